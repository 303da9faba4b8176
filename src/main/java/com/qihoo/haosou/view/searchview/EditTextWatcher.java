/*
 * Relays every TextWatcher callback to the owner's optional textWatcher and keeps the search bar's
 * buttons in step with the typed text. After each change the search button's label is one of two
 * fixed strings, chosen by whether SearchUrls.normalizeUrl yields a URL for the text. On each
 * change the search button's enabled state and color, and which of the clean, voice, split and
 * cancel buttons are visible, follow whether the field is empty and the owner's hasSplitButton and
 * searchButtonVisible flags.
 */
package com.qihoo.haosou.view.searchview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.config.SearchUrls;

public class EditTextWatcher implements TextWatcher{
    final BrowserSearchViewEdit owner;
    public EditTextWatcher(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // Here the owner's watcher sees the text before the label is updated.
        if (owner.textWatcher != null) {
            owner.textWatcher.afterTextChanged(s);
        }

        //根据是否为URL显示按钮文字
        String url = SearchUrls.normalizeUrl(s.toString());
        // An empty result from normalizeUrl means the text is not taken as a URL, so the first
        // label is used; any non-empty normalized URL selects the second.
        if(TextUtils.isEmpty(url)) {
            owner.searchButton.setText("\u641c\u7d22");
        } else {
            owner.searchButton.setText("\u8bbf\u95ee");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,										int after) {
        if (owner.textWatcher != null) {
            owner.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text: the button is enabled with the card_text4 color, and search and cancel
        // are shown whatever searchButtonVisible says.
        if(s.toString().length() != 0 ) {
            owner.searchButton.setEnabled(true);
            owner.searchButton.setTextColor(owner.searchButton.getResources().getColor(R.color.card_text4));
            if(owner.searchButtonVisible) {
                owner.searchButton.setVisibility(View.VISIBLE);
                owner.cancelButton.setVisibility(View.VISIBLE);
            } else {
                owner.searchButton.setVisibility(View.VISIBLE);
                owner.cancelButton.setVisibility(View.VISIBLE);
            }

            owner.cleanButton.setVisibility(View.VISIBLE);

            // With a split button, the clean button made visible just above is hidden again and
            // the split shown; otherwise voice and split are hidden and clean stays shown.
            if (owner.hasSplitButton) {
                owner.cleanButton.setVisibility(View.GONE);
                owner.buttonSplit.setVisibility(View.VISIBLE);
            } else {
                owner.voiceButton.setVisibility(View.GONE);
                owner.cleanButton.setVisibility(View.VISIBLE);
                owner.buttonSplit.setVisibility(View.GONE);
            }
        } else {
            // Empty text: clean is hidden and the search button disabled and recolored;
            // searchButtonVisible then decides between showing voice with the split hidden, or
            // showing the split while leaving voice as it was.
            owner.cleanButton.setVisibility(View.GONE);
            owner.searchButton.setTextColor(Color.parseColor("#cccccc"));
            owner.searchButton.setEnabled(false);
            if(owner.searchButtonVisible) {
                owner.cancelButton.setVisibility(View.VISIBLE);
                owner.voiceButton.setVisibility(View.VISIBLE);
                owner.buttonSplit.setVisibility(View.GONE);
                owner.searchButton.setVisibility(View.VISIBLE);
            } else {
                owner.cancelButton.setVisibility(View.VISIBLE);
                owner.buttonSplit.setVisibility(View.VISIBLE);
                owner.searchButton.setVisibility(View.VISIBLE);
            }
        }

        // Unlike afterTextChanged, the owner's watcher here runs after the buttons have been
        // updated.
        if (owner.textWatcher != null) {
            owner.textWatcher.onTextChanged(s, start, before, count);
        }
    }



}
