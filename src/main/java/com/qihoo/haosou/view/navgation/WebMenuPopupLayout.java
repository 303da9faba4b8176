/*
 * Web menu popup: a grid of menu labels over a background view that fades and slides in with show
 * and out with hide. bindViews must run before show or hide, since it finds the grid and the
 * background and installs the adapter and click listeners. The slide listeners keep the animating
 * flag current, and the slide-down listener hides the layout when its animation ends. While
 * attached, a DownloadStateReceiver is registered so that the download icon can follow new
 * downloads.
 */
package com.qihoo.haosou.view.navgation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.ThemeHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.NoScrollGridView;

public class WebMenuPopupLayout extends RelativeLayout {
	
	/**
	 * True from the start to the end of a slide animation; exposed through getIsAnimtion.
	 */
	boolean animating = false;
	NoScrollGridView gridView;
	private WebMenuPopupGridAdapter  menuAdapter;
	View popupBackground;
	String[] menuItems;
	/**
	 * Stays -1 until applyTheme stores the theme index.
	 */
	int selectedPosition = -1;
	View downloadIcon;
	private BroadcastReceiver downloadReceiver;
	Context context;

	public WebMenuPopupLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public WebMenuPopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public WebMenuPopupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	/**
	 * Views are looked up in the given popup but stored on this instance.
	 */
	public void bindViews(WebMenuPopupLayout popup){
		gridView = (NoScrollGridView) popup.findViewById(R.id.web_menu_pop_grid);
		popupBackground = popup.findViewById(R.id.web_menu_popup_bg);
		popupBackground.setOnClickListener(new PopupBackgroundClickListener(this));
		menuItems = context.getResources().getStringArray(R.array.web_menu_popup_items);
        menuAdapter = new WebMenuPopupGridAdapter(this,context,menuItems);
		gridView.setAdapter(menuAdapter);
		if(ThemeHelper.isNightTheme()){
			gridView.setSelector(R.drawable.card_header_selector);
		}
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	public void show(){
		setVisibility(View.VISIBLE);
		animateBackground(true);
		gridView.startAnimation(createSlideAnimation(true));
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		// The receiver is created once and kept, then registered again on every attach.
		if(downloadReceiver == null){
			initReceiver();
		}
		if(downloadReceiver!=null && context!=null)
			context.registerReceiver(downloadReceiver, new IntentFilter("brocast_download"));
		super.onAttachedToWindow();
	}
	@Override
	protected void onDetachedFromWindow() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not currently
		// registered; that case is only logged.
		try {
			context.unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			LogUtil2.logException(e);
		}
		super.onDetachedFromWindow();
	}
	
	private Animation.AnimationListener slideUpListener = new SlideUpListener(this);
	
	private Animation.AnimationListener slideDownListener = new SlideDownListener(this);
	
	/**
	 * Loads a new animation on each call, with a 1.6 decelerate factor in both directions and a
	 * listener chosen by direction.
	 */
	private final Animation createSlideAnimation(boolean show){
		Animation animation =  null;
		if(show){
			animation = AnimationUtils.loadAnimation(context, R.anim.popup_menu_slide_up);
			animation.setInterpolator(new DecelerateInterpolator(1.6f));
			animation.setAnimationListener(slideUpListener);
		}
		else{
			animation = AnimationUtils.loadAnimation(context, R.anim.popup_menu_slide_down);
			animation.setInterpolator(new DecelerateInterpolator(1.6f));
			animation.setAnimationListener(slideDownListener);
		}
		return animation;
	}
	
	/**
	 * The layout stays visible until the slide-down ends and SlideDownListener calls dismiss;
	 * meanwhile the background fades out.
	 */
	public void hide(){
		gridView.startAnimation(createSlideAnimation(false));
		animateBackground(false);
	}
	final void dismiss(){
		setVisibility(View.GONE);
	}
	public boolean getIsAnimtion(){
		return animating;
	}
	
	
	private void animateBackground(boolean show){
		if(popupBackground == null)
			return;
		int duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
		// Show fades in over 360 ms and hide fades out over 200 ms.
		if(show){
			duration = 360;
			Animation alphaAnimation = new AlphaAnimation(0, 1f);
			alphaAnimation.setDuration(duration);
			// clearAnimation cancels a fade still in progress before the new one starts.
			popupBackground.clearAnimation();
			popupBackground.startAnimation(alphaAnimation);
		}else{
			Animation alphaAnimation = new AlphaAnimation(1f, 0);
			alphaAnimation.setDuration(200);
			popupBackground.clearAnimation();
			popupBackground.startAnimation(alphaAnimation);
		}
	}

	public void applyTheme(int index, TypedArray a) {
		gridView.setBackgroundResource(a.getResourceId(44, 0));
		selectedPosition = index;
	}
	
	private void initReceiver(){
		downloadReceiver = new DownloadStateReceiver(this);
	}
	
	
}
