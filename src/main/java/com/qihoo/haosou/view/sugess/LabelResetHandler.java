/*
 * Handler that re-enables clicks on the label view when it gets message code 1, which the label
 * view sends 500 ms after a click; other codes are ignored.
 */
package com.qihoo.haosou.view.sugess;

import android.os.Handler;
import android.os.Message;

class LabelResetHandler extends Handler {
	final SuggestLabelView labelView;

	LabelResetHandler( SuggestLabelView labelView ) {
		this.labelView = labelView;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch( msg.what ) {
			case 1:
				labelView.clickEnabled = true;
				break;
		}
	}
}
