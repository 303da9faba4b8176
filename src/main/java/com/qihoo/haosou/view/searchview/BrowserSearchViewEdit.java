/*
 * Builds the editable search bar: a text field with clear, cancel, search, voice and left buttons
 * whose visibility follows the field's text and a few flags. Clicks, text changes and key presses
 * go to small helper objects, each handed this view. The listener, watcher and callback fields
 * they sit beside are package-visible and set through the setters, so callers can assign them
 * after construction. refreshEditState recomputes button visibility from the current text, and
 * updateTheme picks backgrounds from QihooApplication state.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.view.EditViewWithPasteAction;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class BrowserSearchViewEdit extends RelativeLayout {
	private final int style = 1;
	private RelativeLayout background;
	EditViewWithPasteAction searchEdit;
	ImageView cleanButton;
	ImageView cancelButton;
	TextView searchButton;
	ImageView voiceButton;
	private ImageView leftButton;
	TextWatcher textWatcher;
	View.OnClickListener cleanClickListener;
	View.OnClickListener cancelClickListener;
	View.OnClickListener searchClickListener;
	View.OnClickListener voiceClickListener;
	private OnClickListener menuClickListener;
	/**
	 * Remembered so refreshEditState can reapply the last requested search-button setting after
	 * the text changes.
	 */
	boolean searchButtonVisible = false;
	EditColorResetHandler searchButtonResetHandler;
	boolean pendingFlag = false;
	/**
	 * Tracks whether the last String hint was null or empty; setHint(int) leaves it unchanged.
	 */
	private boolean hintEmpty = true;
	View buttonSplit;
	/** With a split button, typed text shows the split instead of the clear button. */
	boolean hasSplitButton = false;

	public BrowserSearchViewEdit(Context context) {
		super(context);
		initViews(context);
	}

	public BrowserSearchViewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public BrowserSearchViewEdit(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.browser_search_view_edit, this);
		// In a layout-editor preview only the layout is inflated; child lookup, theming and
		// listener wiring are skipped.
		if (isInEditMode()) {
			return;
		}
		background = (RelativeLayout)findViewById(R.id.search_view_edit_bg);
		searchEdit = (EditViewWithPasteAction) findViewById(R.id.search_view_edit);
		cleanButton = (ImageView) findViewById(R.id.search_view_clean);
		cancelButton = (ImageView) findViewById(R.id.cancel_btn);
		searchButton = (TextView) findViewById(R.id.search_btn);
		voiceButton = (ImageView) findViewById(R.id.search_voice_btn);
		leftButton = (ImageView) findViewById(R.id.search_left_btn);
		buttonSplit = findViewById(R.id.button_split1);
		updateTheme();
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(true);
		searchButtonResetHandler = new EditColorResetHandler(this);
		cleanButton.setOnClickListener(new EditCleanClickListener(this));
		cancelButton.setOnClickListener(new EditClickForwarder(this));
		searchButton.setOnClickListener(new EditSearchClickListener(this));
		leftButton.setOnClickListener(new EditExtraClickForwarder(this));
		voiceButton.setOnClickListener(new EditVoiceClickListener(this));
		searchEdit.addTextChangedListener(new EditTextWatcher(this));
		searchEdit.setOnKeyListener(new EditEnterKeyListener(this));
	}

	public void setCancelButtonOnClickListener(OnClickListener onClickListener) {
		cancelClickListener = onClickListener;
	}

	public void setCleanButtonOnClickListener(OnClickListener onClickListener) {
		cleanClickListener = onClickListener;
	}

	public void setSearchButtonOnClickListener(OnClickListener onClickListener) {
		searchClickListener = onClickListener;
	}

	public void setVoickButtonOnClickListener(OnClickListener onClickListener) {
		voiceClickListener = onClickListener;
	}

	public void setMenuButtonOnClickListener(OnClickListener onClickListener) {
		menuClickListener = onClickListener;
	}

	public void setEditTextWatcher(TextWatcher textWatcher) {
		this.textWatcher = textWatcher;
	}

	/**
	 * With false, search and cancel both hide. With true, cancel always shows and search shows
	 * only when there is text: empty text gives cancel alone, and any text gives both.
	 */
	public void setSearchButtonVisiable(boolean visible) {
		this.searchButtonVisible = visible;
		if (!visible) {
			searchButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(getText())) {
				cancelButton.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.GONE);
			} else {
				searchButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the search, cancel and clear buttons for the text now in the field.
	 */
	public void refreshEditState() {
		setSearchButtonVisiable(searchButtonVisible);
		// The clear button shows only for non-empty text when there is no split button; with
		// hasSplitButton true it stays hidden even with text.
		cleanButton.setVisibility(TextUtils.isEmpty(getText()) || hasSplitButton ? View.GONE : View.VISIBLE);
	}

	public void requestEditFocus() {
		searchEdit.requestFocus();
	}

	public void setText(String text) {
		// The caret is moved past the last character so further typing continues the new text.
		searchEdit.setText(text);
		Editable editable = searchEdit.getText();
		int pos = editable.length();
		searchEdit.setSelection(pos);
	}

	public String getText() {
		Editable editable = searchEdit.getText();
		// Never returns null: a null Editable and an empty one both become the empty string.
		if (editable == null || editable.length() <= 0) {
			return "";
		} else {
			return editable.toString();
		}
	}

	public EditText getEditText() {
		return searchEdit;
	}

	public Editable getEditable() {
		return searchEdit.getText();
	}

	public View getVoiceImageView() {
		return voiceButton;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the text field's enabled state changes, because super is not called; the layout and
		// its buttons keep theirs.
		searchEdit.setEnabled(enabled);
	}

	public void setEditable(boolean isEditable) {
		searchEdit.setInputType(InputType.TYPE_NULL);
	}

	public void setHint(int hint) {
		searchEdit.setHint(hint);
	}

	public void setHint(String hint) {
		// The hint is set first, then the flag follows whether the string was null or empty.
		searchEdit.setHint(hint);
		if (TextUtils.isEmpty(hint)) {
			hintEmpty = true;
		} else {
			hintEmpty = false;
		}

	}

	/**
	 * Reads fixed attribute indices from the caller's TypedArray, falling back to 0 when an index
	 * has no value. One index styles all four image buttons. The null checks cover views left
	 * unset in a layout-editor preview.
	 */
	public void applyStyle(int mDefStyle, TypedArray ta) {
		if (background != null) {
			background.setBackgroundResource(ta.getResourceId(36, 0));
		}
		if (searchEdit != null) {
			searchEdit.setTextColor(ta.getColor(1, 0));
			searchEdit.setHintTextColor(ta.getColor(8, 0));
		}
		if (cancelButton != null) {
			cancelButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		if (voiceButton != null) {
			voiceButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		if (cleanButton != null) {
			cleanButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		if (leftButton != null) {
			leftButton.setBackgroundResource(ta.getResourceId(13, 0));
		}
		setBackgroundResource(ta.getResourceId(35, 0));
	}

	/**
	 * A state of 0 gives the outer view the search_box drawable; any other value gives it a solid
	 * night menu colour. The inner background is the same either way. Called from initViews, so
	 * background must be found before it runs.
	 */
	public void updateTheme() {
		Resources r = QihooApplication.getInstance().getResources();
		int state = QihooApplication.getInstance().getState();
		if (state == 0) {
			setBackgroundResource(R.drawable.search_box);
			background.setBackgroundResource(R.drawable.search_view_bg);
		} else {
			setBackgroundColor(r.getColor(R.color.card_menu_bg_night));
			background.setBackgroundResource(R.drawable.search_view_bg);
		}
	}

	/**
	 * Showing works only when the field is empty, and then also hides the split; with text present
	 * the call changes nothing. Hiding leaves the split as it is.
	 */
	public void setEditStateVoiceVisible(boolean visible) {
		if (!visible) {
			voiceButton.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(getText())) {
				voiceButton.setVisibility(View.VISIBLE);
				buttonSplit.setVisibility(View.GONE);
			}
		}
	}


	EnterKeyCallback enterKeyCallback;

	public void setEnterKeyCallback(EnterKeyCallback enterKeyCallback) {
		this.enterKeyCallback = enterKeyCallback;
	}

	/**
	 * Same rule as setEditStateVoiceVisible, but the split view is never touched.
	 */
	public void setButtonVoiceVisiable(boolean visiable) {
		if (!visiable) {
			voiceButton.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(getText())) {
				voiceButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
