/*
 * Tab listener that only records usage statistics: position 0 counts as switching to history, and
 * any other position counts as switching to favorites; it does not change tabs itself.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.view.indicator.TabClickedListener;

class FavoritesTabSwitchListener implements TabClickedListener {

    final FavoritesAndHistoryActivity activity;

    FavoritesTabSwitchListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int position) {
        UrlCount.functionCount(position == 0 ? UrlCount.FunctionCount.SwitchHistory : UrlCount.FunctionCount.SwitchFavor);
    }

}
