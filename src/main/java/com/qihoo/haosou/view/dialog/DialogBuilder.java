/*
 * Chained setters only store texts, listeners and options, and buildView turns them into a
 * dialog_alert layout inside a new dialog. Each button is shown only when its text was set. A
 * click goes to a listener class that calls the stored callback, if there is one, with this
 * builder's dialog, then dismisses that dialog. show builds and shows in one step. Because each
 * build replaces the dialog field, dismiss and the button listeners act on whichever dialog the
 * last build created.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class DialogBuilder {

	/**
	 * Nothing stored here reaches a dialog until buildView, so a change made after show applies
	 * only to the next build.
	 */
	private String title, message, ensureText, cancelText, neutralText;

	private boolean cancelable = true;
	private View customView;
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * The click listener classes in this package read these, together with dialog, at the moment a
	 * button is pressed.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
	private Context context;
	private View rootView;
	/**
	 * Used for the content area's layout params in buildView; nothing in this class changes it
	 * from CENTER.
	 */
	private int messageGravity = Gravity.CENTER;
	private int gravity = Gravity.CENTER;
	private boolean systemWindow = false;

	/**
	 * Null until the first buildView, which is why dismiss checks it.
	 */
	ThemeDialog dialog;

	public DialogBuilder(Context context) {
		this.context = context;

	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setMessage(int message) {
		// When context is null, the int overloads of setMessage and setTitle leave the stored text
		// unchanged.
		if (context != null) this.message = (String)context.getText(message);
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setTitle(int resId) {
		if (context != null) this.title = (String)context.getText(resId);
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
		this.ensureText = (String)context.getText(text);
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		this.ensureText = text;
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
		this.cancelText = (String)context.getText(text);
		negativeListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		this.cancelText = text;
		negativeListener = listener;
		return this;
	}

	public DialogBuilder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
		this.neutralText = (String)context.getText(text);
		neutralListener = listener;
		return this;
	}

	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	public DialogBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public void dismiss() {
		if (dialog != null) dialog.dismiss();
	}

	/**
	 * Each call creates a fresh dialog and inflates a fresh root view, so calling it again
	 * replaces the dialog that dismiss and the button listeners act on.
	 */
	public View buildView() {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new ThemeDialog(context, R.style.QihooDialog);
		dialog.setCancelable(cancelable);
		rootView = inflater.inflate(R.layout.dialog_alert, null);

		// from theme
		Resources.Theme theme = context.getTheme();
		TypedValue typedValue = new TypedValue();
		// If the current theme defines shareDialogBg, that resource replaces the layout's
		// background. If resolveAttribute returns false, the inflated background stays.
		if (theme.resolveAttribute(R.attr.shareDialogBg, typedValue, true)) {
			rootView.setBackgroundResource(typedValue.resourceId);
		}

		LinearLayout.LayoutParams alertDialogLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gravity places the full-width, wrap-height root inside the dialog window.
		alertDialogLayoutParams.gravity = gravity;
		dialog.addContentView(rootView, alertDialogLayoutParams);

		if (systemWindow) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}

		// isEmpty is true for both null and "", so an unset or blank title hides the whole title
		// bar.
		if (TextUtils.isEmpty(title)) {
			rootView.findViewById(R.id.title_bar).setVisibility(View.GONE);
		} else {
			((TextView)rootView.findViewById(R.id.textView_title)).setText(title);
		}

		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}

		// A null text hides the button. A text with no listener still gives a working button, one
		// that only dismisses.
		if (ensureText != null) {
			((Button)rootView.findViewById(R.id.button_ensure)).setText(ensureText);

			if (positiveListener != null) {
				((Button)rootView.findViewById(R.id.button_ensure)).setOnClickListener(new PositiveClickListener(this));
			} else {
				((Button)rootView.findViewById(R.id.button_ensure)).setOnClickListener(new PositiveDismissListener(this));
			}
		} else {
			// The divider is hidden along with the button; the cancel branch below hides no
			// divider.
			rootView.findViewById(R.id.button_ensure).setVisibility(View.GONE);
			rootView.findViewById(R.id.button_ensure_divider).setVisibility(View.GONE);
		}

		if (cancelText != null) {
			((Button)rootView.findViewById(R.id.button_cancel)).setText(cancelText);

			if (negativeListener != null) {
				((Button)rootView.findViewById(R.id.button_cancel)).setOnClickListener(new NegativeClickListener(this));
			} else {
				((Button)rootView.findViewById(R.id.button_cancel)).setOnClickListener(new NegativeDismissListener(this));
			}
		} else {
			rootView.findViewById(R.id.button_cancel).setVisibility(View.GONE);
		}

		// Unlike the other two buttons, the neutral button and its divider are set visible
		// explicitly here.
		if (neutralText != null) {
			((Button)rootView.findViewById(R.id.button_neutral)).setText(neutralText);
			rootView.findViewById(R.id.button_neutral).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button_neutral_divider).setVisibility(View.VISIBLE);

			if (neutralListener != null) {
				((Button)rootView.findViewById(R.id.button_neutral)).setOnClickListener(new NeutralClickListener(this));
			} else {
				((Button)rootView.findViewById(R.id.button_neutral)).setOnClickListener(new NeutralDismissListener(this));
			}
		} else {
			rootView.findViewById(R.id.button_neutral).setVisibility(View.GONE);
			rootView.findViewById(R.id.button_neutral_divider).setVisibility(View.GONE);
		}

		LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageLayoutParams.gravity = messageGravity;
		// A message takes precedence over a custom view. The custom view is used only when message
		// is null, and it replaces every child of the content area.
		if (message != null) {
			((TextView)rootView.findViewById(R.id.textView_message)).setText(message);

		} else if (customView != null) {
			((LinearLayout)rootView.findViewById(R.id.content)).removeAllViews();
			((LinearLayout)rootView.findViewById(R.id.content)).addView(customView, messageLayoutParams);

		}
		// The content area gets these params in every case, including when neither a message nor a
		// view was set.
		rootView.findViewById(R.id.content).setLayoutParams(messageLayoutParams);

		dialog.setContentView(rootView);

		return rootView;
	}

	/**
	 * Nothing is built or shown without a context, or when the context is an Activity that is
	 * already finishing; any other Context type passes.
	 */
	public void show() {
		if (context != null && (!(context instanceof Activity) || !((Activity)context).isFinishing())) {
			buildView();
			dialog.show();
		}
	}
}
