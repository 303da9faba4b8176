/*
 * Deletes one dynamic item of the currently selected topic when its delete control is clicked. It
 * marks the item deleted, hands the item and its id to the fragment's deleteDynamic, then removes
 * it from the topic's list and refreshes the list.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

class DynamicDeleteClickListener implements View.OnClickListener{
	
	final DynamicAdapter adapter;
	final int position;
	
	DynamicDeleteClickListener(DynamicAdapter adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		String[] str = {
			adapter.fragment.topicList.get(adapter.fragment.selectedIndex)
					.getDynamicList().get(position).getId()
		};
		
		adapter.fragment.topicList.get(adapter.fragment.selectedIndex)
				.getDynamicList().get(position).setIsDelete(1);
		adapter.fragment.deleteDynamic(adapter.fragment.topicList
				.get(adapter.fragment.selectedIndex).getDynamicList().get(position), str);
		// Removal comes last because position indexes this list; reading the item after removal
		// would pick up the next entry instead.
		adapter.fragment.topicList.get(adapter.fragment.selectedIndex).deleteData(position);
		adapter.fragment.refreshList();
	}

}
