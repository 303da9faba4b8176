package com.qihoo.haosou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a delete mark at its right end while it holds text; tapping the mark empties
 * the field.
 */
public class EditTextWithDelete extends EditText implements TextWatcher {
    private final Drawable deleteMark;

    public EditTextWithDelete(Context context) {
        super(context);
        deleteMark = context.getResources().getDrawable(android.R.drawable.ic_input_delete);
        deleteMark.setBounds(0, 0, deleteMark.getIntrinsicWidth(), deleteMark.getIntrinsicHeight());
        addTextChangedListener(this);
        showDeleteMark(false);
    }

    private void showDeleteMark(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? deleteMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteMark.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showDeleteMark(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
