/*
 * Popup layout that lists fragment topics over a tappable background, sliding the list down to
 * show it and up to hide it. bindTopics must run before show, hide or setSelectedTopic, because it
 * finds the list and background and creates the adapter those methods use. While attached, the
 * view is registered on QEventBus, where OptionalText events reload topics from the database, and
 * it also has a download broadcast receiver registered. The two animation listeners keep the
 * animating flag true while a slide runs, and the hide listener sets the view GONE once the
 * slide-up ends. show and hide can post overlay events for other code.
 */
package com.qihoo.haosou.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.model.DismissOverlayEvent;
import com.qihoo.haosou.model.ShowOverlayEvent;
import com.qihoo.haosou.model.OptionalText;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.ThemeHelper;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.List;

public class FragmentQueryPopupLayout extends RelativeLayout {

    /**
     * Set and cleared by the show and hide animation listeners. Background taps are ignored while
     * it is true.
     */
    boolean animating = false;
    ListView topicGrid;
    View downloadEntry;
    View popupBackground;
    private TopicGridAdapter adapter;
    int selectedPosition = -1;
    /**
     * TopicGridAdapter draws the row whose name matches this topic in the darker colour. While
     * this is null, every row uses the lighter colour.
     */
    FragmentTopicInfo selectedTopic = null;
    /**
     * This is the logical state. show and hide set it at once, without waiting for the animation
     * to end.
     */
    private boolean showing;
    private Context context;
    private Animation.AnimationListener showAnimListener = new ShowAnimationListener(this);
    private Animation.AnimationListener hideAnimListener = new HideAnimationListener(this);
    private BroadcastReceiver downloadReceiver;

    public FragmentQueryPopupLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FragmentQueryPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FragmentQueryPopupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Views are looked up in the popup argument, while the adapter and the listeners are bound to
     * this instance, so the two only agree when popup is this layout. The same topics list goes to
     * both the adapter and the item click listener.
     */
    public void bindTopics(final FragmentQueryPopupLayout popup, List<FragmentTopicInfo> topics, final TopicSelectListener callback) {
        topicGrid = (ListView) popup.findViewById(R.id.web_menu_pop_grid);
        popupBackground = popup.findViewById(R.id.web_menu_popup_bg);

        popupBackground.setOnClickListener(new PopupBackgroundClickListener(this));

        adapter = new TopicGridAdapter(this, context, topics);
        topicGrid.setAdapter(adapter);
        // A selector is set only in night mode. Otherwise the list keeps its default selector.
        if (ThemeHelper.isNightMode()) {
            topicGrid.setSelector(R.drawable.card_header_selector);
        }
        topicGrid.setOnItemClickListener(new PopupItemClickListener(this, callback, topics));

    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * When the flag is set, a ShowOverlayEvent is posted on the bus. The adapter is refreshed
     * so the selected topic's highlight is redrawn.
     */
    public void show(boolean postShowOverlay, FragmentTopicInfo selected) {
        // The view is made visible before the slide-down starts so the animation can be seen.
        setVisibility(View.VISIBLE);
        setBackgroundVisible(true);
        topicGrid.startAnimation(createAnimation(true));
        if (postShowOverlay) {
            QEventBus.getEventBus().post(new ShowOverlayEvent());
        }
        selectedTopic = selected;
        adapter.notifyDataSetChanged();
        showing = true;
    }

    /**
     * Runs for each OptionalText post while the view is registered on the bus, and reloads every
     * topic from the plugin database.
     */
    public void onEventMainThread(OptionalText event) {
        List<FragmentTopicInfo> topics;
        SQLiteDatabase db = null;

        try {
            FragmentPluginsDBHelper dbHelper = new FragmentPluginsDBHelper(getContext().getApplicationContext());
            db = dbHelper.getReadableDatabase();
            topics = DatabaseQuery.query(db, FragmentTopicInfo.class, null, null);

            // An empty query result leaves the adapter's current topics in place.
            if (topics.size() > 0) {
                // adapter stays null until bindTopics runs, so events that arrive earlier only
                // read the database.
                if (adapter != null) {
                    adapter.setTopics(topics);
                    adapter.notifyDataSetChanged();
                }
            }

            // With exactly one topic the popup hides and posts DismissOverlayEvent. With none it
            // stays as it is.
            if (topics.size() == 1) {
                hide(true);
            }
        } catch (Exception e) {
            // Failures are logged, not thrown back to the event bus.
            LogUtil2.logException(e);
        } finally {
            // The database is closed after an exception too, whenever it was opened.
            if (db != null) {
                db.close();
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {

        // The receiver is created once and reused across attach and detach cycles.
        if (downloadReceiver == null) {
            createReceiver();
        }

        if (downloadReceiver != null && context != null) {
            // Listens for the custom "brocast_download" action. onDetachedFromWindow unregisters
            // it.
            context.registerReceiver(downloadReceiver, new IntentFilter("brocast_download"));
        }

        QEventBus.getEventBus().register(this);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {

        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, for example when context was null at attach. That case is only logged.
            context.unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil2.logException(e);
        }
        QEventBus.getEventBus().unregister(this);

        super.onDetachedFromWindow();
    }

    /**
     * Loads the slide-down or slide-up resource, sets the decelerate factor to 1.6 and attaches
     * the matching listener. A fresh Animation is loaded on every call.
     */
    private final Animation createAnimation(boolean in) {
        Animation anim;
        if (in) {
            anim = AnimationUtils.loadAnimation(context, R.anim.popup_topic_slide_down);
            anim.setInterpolator(new DecelerateInterpolator(1.6f));
            anim.setAnimationListener(showAnimListener);
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.popup_topic_slide_up);
            anim.setInterpolator(new DecelerateInterpolator(1.6f));
            anim.setAnimationListener(hideAnimListener);
        }
        return anim;
    }

    public void hide(boolean fireEndClosingEvent) {
        // The background disappears at once while the list slides up. The whole view goes GONE
        // only when HideAnimationListener sees the animation end.
        topicGrid.startAnimation(createAnimation(false));
        setBackgroundVisible(false);
        if (fireEndClosingEvent) {
            QEventBus.getEventBus().post(new DismissOverlayEvent());
        }
        showing = false;
    }

    /**
     * Called by HideAnimationListener once the slide-up has finished.
     */
    final void setGone() {
        setVisibility(View.GONE);
    }

    public boolean getIsAnimtion() {
        return animating;
    }

    private void setBackgroundVisible(boolean visible) {
        // Does nothing before bindTopics has found the background. The visibility changes
        // instantly, without any fade.
        if (popupBackground != null) {
            context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            Log.e("test", "test");
            if (visible) {
                popupBackground.setVisibility(View.VISIBLE);
            } else {
                popupBackground.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 如果当前正在下载的话，在显示表层菜单时，需要把下载入口显示出来
     */
    private void createReceiver() {
        downloadReceiver = new PopupDownloadReceiver(this);
    }

    /**
     * Redraws the rows so the topic with this name is highlighted. bindTopics must have run first,
     * because the adapter is used.
     */
    public void setSelectedTopic(FragmentTopicInfo topic) {
        selectedTopic = topic;
        adapter.notifyDataSetChanged();
    }
}
