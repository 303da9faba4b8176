/*
 * EditText that calls an OnPasteListener when the paste menu item is chosen, then lets the normal
 * paste run.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditViewWithPasteAction extends EditText {
	private OnPasteListener pasteAction;
	public EditViewWithPasteAction(Context context) {
		super(context);
	}

	public EditViewWithPasteAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditViewWithPasteAction(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// The listener runs before super, so the pasted text is not yet in the field; the return
		// value is still super's.
		if (id == android.R.id.paste) {
			if (pasteAction != null) {
				pasteAction.onPaste();
			}
		}
		return super.onTextContextMenuItem(id);
	}

	public void setPasteAction(OnPasteListener pasteAction) {
		this.pasteAction = pasteAction;
	}
}
