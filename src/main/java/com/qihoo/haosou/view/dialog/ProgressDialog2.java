/*
 * A dialog with the progressdialog layout whose progress bar and percentage label are looked up
 * once in the constructor and then updated together.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class ProgressDialog2 extends Dialog {
	private ProgressBar progressBar;
	private TextView messageView;
	private TextView progressText;

	public ProgressDialog2(Context context,boolean isCancelable) {
		super(context, R.style.QihooDialog);
		setCancelable(isCancelable);
		setContentView(R.layout.progressdialog);
		// These lookups must come after setContentView; before it, findViewById has no views to
		// search.
		progressBar = (ProgressBar) findViewById(R.id.progressdialog_progressbar);
		messageView = (TextView) findViewById(R.id.progrssdialog_message);
		progressText = (TextView) findViewById(R.id.progressdialog_progress);
	}

	public void setProgress(int progress){
		// Both views get the same value: setProgress(42) sets the bar to 42 and the label to
		// "42%".
		progressBar.setProgress(progress);
		progressText.setText(progress + "%");
	}

}
