/*
 * Text watcher for the quick-search edit box that passes every callback on to an optional delegate
 * watcher and keeps the side buttons in step with the text. Non-empty text shows the clear and
 * search buttons and hides cancel and voice. Empty text hides clear and search. After each edit,
 * the search button's label switches between a visit label and a search label depending on whether
 * the text yields a valid URL.
 */
package com.qihoo.haosou.view.searchview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class SearchEditWatcher implements TextWatcher {
    final QuickSearchViewEdit edit;

    public SearchEditWatcher( QuickSearchViewEdit browserView ) {
        edit = browserView;
    }

    @Override
    public void afterTextChanged( Editable paramEditable ) {
        // The delegate is notified before the button label changes here, and also in
        // beforeTextChanged.
        if (edit.delegateTextWatcher != null) {
            edit.delegateTextWatcher.afterTextChanged(paramEditable);
        }
        // A non-empty result means the text is treated as a URL, so the button offers to visit it
        // rather than search for it.
        String str = edit.extractValidUrl(paramEditable.toString());
        if (!TextUtils.isEmpty(str))
            edit.searchButton.setText("访问");
        else {
            edit.searchButton.setText("搜索");
        }

    }

    @Override
    public void beforeTextChanged( CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3 ) {
        if (edit.delegateTextWatcher != null) {
            edit.delegateTextWatcher.beforeTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
        }
    }

    @Override
    public void onTextChanged( CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3 ) {
        if (paramCharSequence.toString().length() != 0) {
            edit.cleanButton.setVisibility(View.VISIBLE);
            edit.cancelButton.setVisibility(View.GONE);
            edit.searchButton.setVisibility(View.VISIBLE);
            edit.voiceButton.setVisibility(View.GONE);
        } else {
            edit.cleanButton.setVisibility(View.GONE);
            edit.searchButton.setVisibility(View.GONE);
            // With empty text, cancel replaces voice only when voiceButtonVisible is set;
            // otherwise voice and cancel keep whatever visibility they had.
            if (edit.voiceButtonVisible) {
                edit.voiceButton.setVisibility(View.GONE);
                edit.cancelButton.setVisibility(View.VISIBLE);
            }
        }

        // Unlike the other two callbacks, the delegate is called here only after the buttons have
        // been updated.
        if (edit.delegateTextWatcher != null) {
            edit.delegateTextWatcher.onTextChanged(paramCharSequence, paramInt1, paramInt2, paramInt3);
        }
    }

}
