/*
 * Forwards a back-button tap to the fragment's onBackPressed, reaching the fragment through the
 * item click listener that installed it.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
	final DynamicItemClickListener parent;
	BackButtonClickListener(DynamicItemClickListener dynamicItemClickListener) {
		parent = dynamicItemClickListener;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.onBackPressed();
	}

}
