/*
 * An EditText that lets a caller run a PasteAction whenever the context-menu paste item is chosen.
 */
package com.qihoo.haosou.sharecore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditViewWithPaste extends EditText {
    private PasteAction pasteAction;

    public EditViewWithPaste(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditViewWithPaste(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditViewWithPaste(Context context) {
        super(context);
    }

    /**
     * The action runs before the default handling, and super is always called, so the text is
     * still pasted; with no action set, paste works as in a plain EditText.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && pasteAction != null) {
            pasteAction.paste();
        }
        return super.onTextContextMenuItem(id);
    }

    public void setPasteAction(PasteAction pasteAction) {
        this.pasteAction = pasteAction;
    }

    public static interface PasteAction {
        void paste();
    }
}
