/*
 * Shows the download list. onCreateView builds the list, its adapter and the clean button. A
 * receiver for the "brocast_download" broadcasts sent by DownloadCallback is registered only
 * between onResume and onPause. Refreshes go through message 0 on uiHandler, which rebuilds the
 * activity's options menu and notifies the adapter. One refresh is sent after the view is created
 * and another on each resume.
 */
package com.qihoo.haosou.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BaseActivity;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.handler.ActivityCallback;
import com.qihoo.haosou.model.StateFlag;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class DownloadFragment extends Fragment {

	ListView listView;
	DownloadManager downloadManager;
	Button cleanButton;
	DownloadListAdapter adapter;
	private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
	ActivityCallback uiHandler;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Made here, once the fragment has its activity. Message 0 refreshes the list.
		uiHandler = new ActivityCallback(getActivity()) {
			@Override
			protected void process(Activity activity, Message msg) {
				((BaseActivity) activity).setupOptionsMenu();
				// msg is ignored, so any message sent to uiHandler triggers the same refresh.
				adapter.notifyDataSetChanged();
			};
		};
		LayoutInflater flater = LayoutInflater.from(getActivity());
		// Inflated with a null parent, so layout parameters on the layout's root are not applied.
		View rootView = flater.inflate(R.layout.fragment_download, null);
		// download content
		listView = (ListView) rootView.findViewById(R.id.download_list);
		listView.setEmptyView(rootView.findViewById(R.id.tips));
		downloadManager = DownloadManager.getInstance();
		cleanButton = (Button) rootView.findViewById(R.id.clean_his_btn);
		cleanButton.setOnClickListener(new ClearAllClickListener(this));
		adapter = new DownloadListAdapter(this);
		listView.setAdapter(adapter);
		uiHandler.sendEmptyMessage(0);

		return rootView;
	}

	@Override
	public void onResume() {
		// Clearing the flag on both resume and pause also drops flags that DownloadCallback set
		// while the list was showing.
		if (downloadManager != null) {
			downloadManager.setHasNew(false);
		}
        QEventBus.getEventBus().post(new StateFlag(false));

		// Must stay paired with the unregister in onPause, since unregisterReceiver throws for a
		// receiver that is not registered.
		getActivity().registerReceiver(downloadReceiver, new IntentFilter("brocast_download"));
		uiHandler.sendEmptyMessage(0);
		super.onResume();
	}

	@Override
	public void onPause() {
		if (downloadManager != null) {
			downloadManager.setHasNew(false);
		}
        QEventBus.getEventBus().post(new StateFlag(false));
        getActivity().unregisterReceiver(downloadReceiver);
		super.onPause();
	}
}
