/*
 * Builds a wrap-content popup for a card from a layout that holds set-top and delete buttons.
 * Either button is greyed with the theme's cardTextColorP color when its action is not allowed.
 * The constructor resolves that color and stores the flags before calling initView, so both are
 * ready when the buttons are styled. showAt drops the popup below the anchor, or lifts it over the
 * anchor when little screen height remains below. Each button's click goes to a listener object
 * that receives this window.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.AttrRes;
import com.qihoo.haosou.resource.IdRes;
import com.qihoo.haosou.core.net.DensityUtil;

public class CardPopupWindow extends PopupWindow{
	String cardId;
	private TextView setTopButton;
	private TextView deleteButton;
	public View contentView;
	private LayoutInflater inflater;
	OnUserActionListener actionListener;
	private int layoutRes;
	private Context context;
	private int screenHeight;
	protected final int offset = 10;
	private int textColor;
	private boolean deleteDisabled = false;
	/**
	 * Only 0 disables the set-top button; the default -1 and any other value leave it enabled.
	 */
	private int settopState = -1;
	public CardPopupWindow(Context context,int layoutRes,String cardId,boolean deleteDisabled,int settopState){
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.cardId = cardId;
		this.deleteDisabled = deleteDisabled;
		this.settopState = settopState;
		Resources.Theme theme = context.getTheme();
		TypedValue value = new TypedValue();
		// If the attribute does not resolve, textColor stays 0.
		if (theme.resolveAttribute(AttrRes.cardTextColorP,value, true)) {
			textColor = value.data;
		}
		initView();
	}
	public void setActionListener(OnUserActionListener listener) {
		this.actionListener = listener;
	}
	public void initView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layoutRes, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int screenWidth = getScreenWidth(context);
		screenHeight = getScreenHeight(context);

		setContentView(contentView);
		setTopButton = (TextView) contentView.findViewById(IdRes.popup_btn_settop);
		deleteButton = (TextView) contentView.findViewById(IdRes.popup_btn_delete);

		if (settopState == 0) {
			setTopButton.setEnabled(false);
			setTopButton.setTextColor(textColor);
		}
		setTopButton.setOnClickListener(new SetTopClickListener(this));

		if (deleteDisabled) {
			deleteButton.setTextColor(textColor);
			// No click listener is attached in this branch, so taps on the delete button do
			// nothing.
			deleteButton.setClickable(false);
		}
		else {
			deleteButton.setOnClickListener(new DeleteClickListener(this));
		}

		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Together with setOutsideTouchable, a non-null background lets touches outside the popup
		// dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Focusable in touch mode so the content view receives key events for PopupKeyListener.
		this.contentView.setFocusableInTouchMode(true);
		this.contentView.setOnKeyListener(new PopupKeyListener(this));
	}

	public void showAt(View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int anchorY = location[1];
		// Example: if 120dp comes to 240px, screenHeight is 1920 and anchorY is 1700, then
		// restHeight is 220, which is below 240. The popup is then lifted by 111dp instead of
		// dropping 1dp above the anchor's bottom; both cases shift it 39dp left.
		int restHeight = screenHeight - anchorY;
		int x_offset = DensityUtil.dip2px(anchor.getContext(), 39f);
		int xx_offset = DensityUtil.dip2px(anchor.getContext(), 111f);
		int y_offset = DensityUtil.dip2px(anchor.getContext(), -1f);
		if (restHeight >= DensityUtil.dip2px(anchor.getContext(), 120f)) {
			this.showAsDropDown(anchor, -x_offset, y_offset);
		}else{
			this.showAsDropDown(anchor, -x_offset, -xx_offset);
		}
	}
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
