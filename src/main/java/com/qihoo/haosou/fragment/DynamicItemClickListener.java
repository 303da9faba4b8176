/*
 * Handles taps in the fragment's two-level list. In mode 1 a tap opens the tapped topic's items.
 * In mode 2 a tap loads the item's address through HostBridge, sets its look flag, deletes it
 * through the fragment and redraws. The fragment's mode, selectedIndex, topicList and rootView are
 * shared state read and written here.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.subscribe.v_yuletoutiao.HostBridge;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class DynamicItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicFragment fragment;

    DynamicItemClickListener(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mode 1 lists the topics, mode 2 lists the dynamics of the selected topic
        if (fragment.mode == 1) {
            // Mode and selectedIndex are set first, and every later step of this click reads the
            // topic through selectedIndex.
            fragment.mode = 2;
            fragment.selectedIndex = position;
            TextView textView = (TextView) fragment.rootView.findViewById(R.id.titleBar);
            textView.setText(fragment.topicList.get(fragment.selectedIndex).getTopic());
            ImageView backbutton = (ImageView) fragment.rootView.findViewById(R.id.back);
            backbutton.setVisibility(View.VISIBLE);
            backbutton.setOnClickListener(new BackButtonClickListener(this));

            fragment.topicList.get(position).setLook(true);
            fragment.refreshList();
        } else if (fragment.mode == 2 && fragment.topicList.get(fragment.selectedIndex).getDynamicList() != null &&
                fragment.topicList.get(fragment.selectedIndex).getDynamicList().size() != 0) {
            // This runs only in mode 2 when the selected topic has a non-empty item list, and
            // position indexes that list.
            UrlCount.functionCount(UrlCount.FunctionCount.Dynamic_gotoUrl);
            // The address depends on the module. reader_notifybar uses getUri, mod_notifybar uses
            // getLink, and any other module leaves url null when it is passed to loadUrl.
            String url = null;
            if (fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getModule().equals("reader_notifybar")) {
                url = fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getUri();
            } else if (fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getModule().equals("mod_notifybar")) {
                url = fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getLink();
            }
            HostBridge.getInstance().loadUrl(url);
            fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).setLook(1);

            // The item's id is wrapped in a one-element key array, and deleteDynamic receives both
            // the array and the item itself.
            String[] key = {fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getId()};
            fragment.deleteDynamic(fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position), key);

            fragment.refreshList();


        }
    }
}
