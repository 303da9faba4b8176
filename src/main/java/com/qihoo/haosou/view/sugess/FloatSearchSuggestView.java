/*
 * Suggestion panel that gathers query suggestions and shows them through a SuggestLabelView. A
 * non-empty query is posted as a SuggestQueryEvent on the shared event bus. The async handler
 * fetches suggestions and query history, merges them into at most eight items with up to two
 * history entries first, and posts a SuggestResultEvent. The main-thread handler then passes that
 * event to the label view. Events are handled only while the view is attached, and neither handler
 * checks the event's owner, so every attached instance processes each event posted on the bus.
 */
package com.qihoo.haosou.view.sugess;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.view.BaseModel;
import com.qihoo.haosou.core.view.FlaggedTextModel;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou._interface.SearchBridge;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.sugess.adapter.SuggestFetcher;

import java.util.ArrayList;
import java.util.List;

public class FloatSearchSuggestView extends LinearLayout {

	private SuggestLabelView labelView;
	private final int maxLabelCount = 8;
	/**
	 * Caps both the number of fetched suggestions considered and the length of the final merged
	 * list.
	 */
	private final int maxCount = 8;
	/**
	 * At most this many history entries are promoted to the front of the list.
	 */
	private int maxHighlightCount = 2;

	public FloatSearchSuggestView( Context context ) {
		super(context);
		initView(context);
	}

	public FloatSearchSuggestView( Context context, AttributeSet attrs ) {
		super(context, attrs);
		initView(context);
	}

	public FloatSearchSuggestView( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering on attach and unregistering on detach ties event delivery to the window
		// lifetime, so a detached view receives no events.
		QEventBus.getEventBus().register(FloatSearchSuggestView.this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		QEventBus.getEventBus().unregister(FloatSearchSuggestView.this);
		super.onDetachedFromWindow();
	}

	private void initView( Context context ) {
		inflate(context, R.layout.sug_label, FloatSearchSuggestView.this);

		labelView = (SuggestLabelView) findViewById(R.id.sug_suglabel);
		labelView.setVisibility(View.VISIBLE);

		// 设置默认主题
		Resources.Theme currentTheme = context.getTheme();
		TypedValue now = new TypedValue();
		// The same TypedValue is reused for each lookup, and each successful resolve overwrites
		// it. The text color is read from data, while the background and selector are read as
		// resource ids.
		if( currentTheme.resolveAttribute(R.attr.cardTextColor, now, true) ) {
			int cardTextColor = now.data;
			labelView.setLabelTextColor(cardTextColor);
		}

		if( currentTheme.resolveAttribute(R.attr.sugLabelBg, now, true) ) {
			int sugLabelBg = now.resourceId;
			setBackgroundResource(sugLabelBg);
		}

		if( currentTheme.resolveAttribute(R.attr.sugLabelSelector, now, true) ) {
			int sugListTextSelector = now.resourceId;
			labelView.setLabelBackgroundResource(sugListTextSelector);
		}
	}

	public void applyAttributes( int theme, TypedArray array ) {
		// The entry at index 56 becomes this panel's background, with 0 used when it is absent;
		// the label view reads its own entries from the same array.
		setBackgroundResource(array.getResourceId(56, 0));
		labelView.applyAttributes(theme, array);
	}

	public void requestSuggestions( String query ) {
		// A null or empty query posts nothing, so the labels keep their previous contents.
		if( !TextUtils.isEmpty(query) ) {
			postSuggestQuery(query);
		}
	}

	private void postSuggestQuery( String query ) {
		QEventBus.getEventBus().post(new SuggestQueryEvent(FloatSearchSuggestView.this, query));
	}

	/**
	 * Does the blocking work of fetching suggestions and history, then hands the merged list back
	 * through a SuggestResultEvent instead of touching views directly.
	 */
	public void onEventAsync( SuggestQueryEvent ev ) {
		if( ev != null ) {
			List<BaseModel> items = new ArrayList<BaseModel>();
			String query = ev.query;

			List<FlaggedTextModel> searchSuggestList = SuggestFetcher.getSuggestions(query);
			// Only the first retCount suggestions are matched or shown; for example, 12 fetched
			// suggestions give a retCount of 8.
			int retCount = searchSuggestList.size() < maxCount ? searchSuggestList.size() : maxCount;

			List<String> historyList = QueryHistoryTask.getHistory();

			int historyCount = historyList.size();

			if( historyCount > 0 ) {
				List<Integer> highlightIndex = new ArrayList<Integer>();
				// Pass one walks the history in order and flags the first suggestion equal to each
				// entry, ignoring case, while recording that history index. Example: query cat,
				// history [Cat, dog food, cats], suggestions [cats, cat video]. Only entry 2
				// matches, so index 2 is recorded and the suggestion cats is flagged.
				for( int i = 0; i < historyCount; ++i ) {
					for( int j = 0; j < retCount; ++j ) {
						FlaggedTextModel model = searchSuggestList.get(j);
						if( historyList.get(i).equalsIgnoreCase(model.text) ) {
							if( highlightIndex.size() < maxHighlightCount ) {
								highlightIndex.add(i);
								model.flag = true;
							}
							// The scan stops at the first equal suggestion even when no slot is
							// left, so each history entry flags at most one suggestion.
							break;
						}
					}
					if( highlightIndex.size() == maxHighlightCount ) {
						break;
					}
				}

				// Pass two fills any remaining slots with history entries that contain the query,
				// ignoring case, and skips those already chosen; these entries flag no suggestion.
				// Continuing the example, entry 0 (Cat) contains cat, so highlightIndex becomes
				// [2, 0].
				if( highlightIndex.size() < maxHighlightCount ) {
					for( int i = 0; i < historyCount; ++i ) {
						if( highlightIndex.contains(i) ) {
							continue;
						} else {
							if( historyList.get(i).toLowerCase().contains(query.toLowerCase()) ) {
								highlightIndex.add(i);
							}
							if( highlightIndex.size() == maxHighlightCount ) {
								break;
							}
						}
					}
				}
				// Chosen history entries come first, in the order they were picked, as TextModels
				// with flag true. In the example this gives cats, then Cat.
				for( int index : highlightIndex ) {
					items.add(new TextModel(historyList.get(index), true));
				}
			}

			if( !searchSuggestList.isEmpty() ) {
				for( int i = 0; i < retCount; ++i ) {
					// Flagged suggestions are skipped because the same text already appears as a
					// history item. In the example only cat video is appended, giving cats, Cat,
					// cat video. The maxCount check counts the history items too.
					if( !searchSuggestList.get(i).flag ) {
						items.add(searchSuggestList.get(i));
						if( items.size() >= maxCount ) {
							break;
						}
					}
				}
			}

			// The query travels with the items so the label view can highlight it in each label.
			QEventBus.getEventBus().post(new SuggestResultEvent(
				FloatSearchSuggestView.this, items, query));
		}
	}

	/**
	 * Hands the merged items and query to the label view, which rebuilds its children; this is a
	 * view change and so belongs on the UI thread.
	 */
	public void onEventMainThread( SuggestResultEvent ev ) {
		if( ev != null ) {
			List<BaseModel> items = ev.items;
			String query = ev.query;
			labelView.setLabels(items, query);
		}
	}

	public void setSearchFloatFragmentController( SearchBridge controller ) {
		// The label view keeps the controller and passes it the chosen query when a label is
		// clicked.
		labelView.setSearchFloatFragmentController(controller);
	}
}
