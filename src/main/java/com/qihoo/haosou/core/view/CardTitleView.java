/*
 * Card header that inflates a title, a refresh icon and a more icon, and binds each to its own
 * click-listener object that receives this view. showPopup builds a CardPopupWindow from the card
 * id, the disabled flag (as delete-disabled) and the position (as set-top state). As a result, the
 * card at position 0 gets a greyed set-top button. refreshListener and titleClickListener are only
 * stored here and are package-visible.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.resource.IdRes;
import com.qihoo.haosou.resource.LayoutRes;

public class CardTitleView extends RelativeLayout{
	/**
	 * Stays -1 until setPosition is called; passed to the popup as its set-top state.
	 */
	private int position = -1;
	private boolean disabled = false;
	private TextView titleView;
	ImageView refreshView;
	private ImageView moreView;
	RotateAnimation rotateAnimation;
	private CardPopupWindow popupWindow;
	private String cardId;
	View.OnClickListener refreshListener;
	View.OnClickListener titleClickListener;
	private OnUserActionListener userActionListener;
	
	public CardTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CardTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getPosition() {
		return position;
	}
	public void setCardId(String cardId) {
        this.cardId = cardId;
    }
	/**
	 * Passed to the popup as deleteDisabled, which greys the delete button and leaves it without a
	 * click handler.
	 */
	public void setDisable(boolean disabled) {
		this.disabled = disabled;
	}
	private void initViews() {
		inflate(getContext(), LayoutRes.core_card_index_title, this);
		titleView = (TextView)findViewById(IdRes.card_index_title);
		refreshView = (ImageView)findViewById(IdRes.card_index_refresh);
		moreView = (ImageView)findViewById(IdRes.card_index_more);

		bindClicks();
	}
	private void bindClicks() {
	    titleView.setOnClickListener(new TitleClickListener(this));
	    refreshView.setOnClickListener(new RefreshClickListener(this));
	    moreView.setOnClickListener(new MoreClickListener(this));
	}
	final void showPopup(View anchor) {
		// A new window is built on every call, so an id, position or flag changed since the last
		// popup takes effect.
		popupWindow = new CardPopupWindow(anchor.getContext(), LayoutRes.core_popup_cardbean,cardId,disabled,position);
		// Without a user action listener, the popup is shown with none set.
		if(userActionListener != null) {
			popupWindow.setActionListener(userActionListener);
		}
		if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAt(anchor);
        }
	}
	public void setOnRefreshListener(OnClickListener listener) {
		refreshListener = listener;
	}
	public void setOnTitleClickListener(OnClickListener listener) {
		titleClickListener = listener;
	}
	public void setOnUserActionListener(OnUserActionListener listener) {
		this.userActionListener = listener;
	}
	
	public void setTitleText(CharSequence title) {
		titleView.setText(title);
	}
	
	public void setRefreshButtonVisible(boolean visible) {
		if (visible) {
			refreshView.setVisibility(VISIBLE);
		}
		else {
			refreshView.setVisibility(GONE);
		}
	}

	public ImageView getmRefreshImageView() {
		return refreshView;
	}

	/**
	 * Replacing the view does not move the click listener bound in bindClicks, and the new view is
	 * not added to the layout here.
	 */
	public void setmRefreshImageView(ImageView mRefreshImageView) {
		this.refreshView = mRefreshImageView;
	}
	
}
