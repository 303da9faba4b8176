/*
 * Caches findViewById results per parent in a SparseArray kept as the parent's tag, so a found
 * view is looked up only once.
 */
package com.qihoo.haosou.core.net;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findViewCached(View parent, int viewId) {
		// The parent's tag must be unused or already this cache, or the cast fails; a null lookup
		// result is searched for again on the next call.
		SparseArray<View> vViews = (SparseArray<View>) parent.getTag();
		if (vViews == null) {
			vViews = new SparseArray<View>();
			parent.setTag(vViews);
		}

		View vcTarget = vViews.get(viewId);
		if (vcTarget == null) {
			vcTarget = parent.findViewById(viewId);
			vViews.put(viewId, vcTarget);
		}

		return (T) vcTarget;
	}
}
