/*
 * Receives the dialog's texts in field order after confirm, and only when none is empty.
 */
package com.qihoo.haosou.view.dialog;

public interface OnInputListener {
    void onInput(String... inputs);
}
