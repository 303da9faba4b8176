/*
 * Flow layout of clickable text labels for search suggestions. setLabels reuses, creates or
 * removes TextView children so they match the item list. Measuring sums the label widths and sizes
 * the height for at most three lines. Layout places labels left to right and wraps to a new line
 * when the running x passes the total width. Each label's width comes from its text's pixel bounds
 * plus padding, capped to the usable width. A click sends the label text to the search bridge,
 * then ignores further clicks until LabelResetHandler re-enables them 500 ms later.
 */
package com.qihoo.haosou.view.sugess;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.core.view.BaseModel;
import com.qihoo.haosou.core.view.FlaggedTextModel;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou._interface.SearchBridge;

import java.util.List;

public class SuggestLabelView extends LinearLayout implements View.OnClickListener {
	/**
	 * Starts as the screen width in pixels and serves as the wrap limit in place of the view's own
	 * measured width.
	 */
	int layoutTotalWidth = 0;
	int itemMargin = 0;
	private int cellWidth = 0;
	private int cellHeight = 0;
	/**
	 * Caps the height reported by measure; labels past the third line are still positioned, below
	 * the reported height.
	 */
	private final int maxLines = 3;
	private int paddingHorizontal = 0;
	private LabelResetHandler handler;
	private SearchBridge fragmentController;
	/**
	 * Package-visible so LabelResetHandler can set it back to true after the post-click pause.
	 */
	boolean clickEnabled;
	private int labelTextColor;
	private int labelBackgroundRes;
	/**
	 * Color used by HighlightUtil to mark the query inside label text.
	 */
	private int highlightColor = Color.parseColor("#14b428");
	/**
	 * Text color for flagged TextModel labels, which are the history entries that
	 * FloatSearchSuggestView puts first.
	 */
	private int suggestTextColor = Color.parseColor("#7777cc");
	/**
	 * Message code that LabelResetHandler treats as the signal to re-enable clicks.
	 */
	private final int msgResetWhat = 1;

	public SuggestLabelView( Context context, AttributeSet attrs ) {
		super(context, attrs);
		clickEnabled = true;
		setOnClickListener(SuggestLabelView.this);
		initResources();
	}

	public SuggestLabelView( Context context ) {
		super(context);
		clickEnabled = true;
		setOnClickListener(SuggestLabelView.this);
		initResources();
	}

	private void initResources() {
		Resources res = QihooApplication.getInstance().getResources();
		layoutTotalWidth = res.getDisplayMetrics().widthPixels;
		itemMargin = res.getDimensionPixelSize(R.dimen.float_fragment_label_margin);

		cellHeight = res.getDimensionPixelSize(R.dimen.float_fragment_label_height);

		handler = new LabelResetHandler(SuggestLabelView.this);
	}

	public int getLayoutTotalWidth() {
		return layoutTotalWidth;
	}

	public void setLayoutTotalWidth( int layoutTotalWidth ) {
		this.layoutTotalWidth = layoutTotalWidth;
	}

	public int getmCellWidth() {
		return cellWidth;
	}

	public void setmCellWidth( int mCellWidth ) {
		this.cellWidth = mCellWidth;
	}

	public int getmCellHeight() {
		return cellHeight;
	}

	public void setmCellHeight( int mCellHeight ) {
		this.cellHeight = mCellHeight;
	}

	public void setLabelTextColor( int labelTextColor ) {
		this.labelTextColor = labelTextColor;
	}

	public void setLabelBackgroundResource( int resId ) {
		this.labelBackgroundRes = resId;
	}

	/**
	 * Each label is placed at (x, y), and x then advances by its width plus a margin; if that
	 * advance passes the total width, the label is placed again at the start of the next line.
	 * Example: total width 1080, margin 20, widths 500, 500, 500. The first label sits at x 20,
	 * leaving x at 540. The second sits at 540, leaving 1060, which still fits. The third would
	 * leave 1580, so it moves to x 20 on the next line.
	 */
	public void layoutChildren() {
		int x = itemMargin;
		int y = itemMargin;

		int count = getChildCount();
		for( int i = 0; i < count; i++ ) {
			LogUtil2.debug("label", "---------------------");
			View tv = getChildAt(i);

			int cellWidth = measureChild(tv);
			int cellHeight = getmCellHeight();

			LogUtil2.debug("label", "autoLayout w=" + cellWidth + ", h=" + cellHeight);

			tv.layout(x, y, x + cellWidth, y + cellHeight);
			LogUtil2.debug("label", "x before=" + x);
			x += (itemMargin + cellWidth);
			LogUtil2.debug("label", "x after=" + x);

			LogUtil2.debug("label", "autoLayout totalWidth=" + x + ", getLayoutTotalWidth=" + getLayoutTotalWidth());

			if( (x > getLayoutTotalWidth()) ) {
				x = itemMargin;
				y += (itemMargin + cellHeight);
				tv.layout(x, y, x + cellWidth, y + cellHeight);
				x += (itemMargin + cellWidth);
			}
		}
	}

	/**
	 * Replays the wrapping rule of layoutChildren to count lines and must stay in step with it, or
	 * the measured height will not match the laid-out rows. It returns 1 even when there are no
	 * children.
	 */
	private int getLineNum() {
		int nTotalHeight = 0;
		int nLineNum = 1;

		int x = itemMargin;
		int y = nTotalHeight;

		int count = getChildCount();

		for( int i = 0; i < count; i++ ) {
			View tv = getChildAt(i);

			int nCellWidth = measureChild(tv);
			int nCellHeight = getmCellHeight();
			x += nCellWidth + itemMargin;

			if( x > getLayoutTotalWidth() ) {
				y += nCellHeight + itemMargin;
				nLineNum++;
				x = itemMargin;
				x += nCellWidth + itemMargin;
			}
		}
		nTotalHeight = y;

		return nLineNum;
	}

	/**
	 * Width is the sum of all label widths without margins, limited by resolveSize. Height is the
	 * line count, capped at three, times the cell height, plus a margin above, between and below
	 * the lines. Example: cell height 90, margin 20, two lines gives 90*2 + 20*3 = 240. With no
	 * children the height is 0.
	 */
	public void measureLabels( int widthMeasureSpec, int heightMeasureSpec ) {
		int count = getChildCount();
		LogUtil2.debug("label", "onMeasure count=" + count);

		int nWidth = 0, nHeight = 0;
		for( int i = 0; i < count; i++ ) {
			View tv = getChildAt(i);

			int cellWidth = measureChild(tv);
			int cellHeight = getmCellHeight();
			nWidth += cellWidth;
			nHeight = cellHeight;
			LogUtil2.debug("label", "onMeasure layoutw="
				+ nWidth + ", h=" + nHeight);
		}

		int nLineNum = getLineNum();

		if( nLineNum > maxLines ) {
			nLineNum = maxLines;
		}
		if( count == 0 ) {
			nHeight = 0;
		} else {
			nHeight = (nHeight * nLineNum) + (itemMargin * (nLineNum + 1));
		}
		setMeasuredDimension(resolveSize(nWidth, widthMeasureSpec), resolveSize(nHeight, heightMeasureSpec));
		LogUtil2.debug("label", "............onMeasure lineNum=" + nLineNum);
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b ) {
		LogUtil2.debug("label", "........onLayout");
		layoutChildren();
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		LogUtil2.debug("label", "........onMeasure");
		measureLabels(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Children must be TextViews or the cast throws ClassCastException. Width is the text's pixel
	 * bounds plus left and right padding plus 10 pixels.
	 */
	private int measureChild( View v ) {
		TextView tv = (TextView) v;
		Paint paint = tv.getPaint();
		String text = tv.getText().toString();
		Rect bounds = new Rect();
		//测量文本的长度
		paint.getTextBounds(text, 0, text.length(), bounds);
		//取得文本的宽度+左右padding
		int cellWidth = bounds.width() + v.getPaddingLeft()
			+ v.getPaddingRight() + 10;
		// Example: total width 1080, margin 20, natural width 1100. Since 1100 + 40 exceeds 1080,
		// the width becomes 1080 - 50 = 1030.
		if( cellWidth + (2 * itemMargin) > layoutTotalWidth ) {//超出总宽度时截断到可用宽度
			cellWidth = layoutTotalWidth - (2 * itemMargin + 10);
		}
		return cellWidth;
	}

	/**
	 * Children are reused by position and new ones are made only past the old count. A shorter
	 * list removes the trailing extras, and a longer one appends new labels. Every label is
	 * rebound and registers this view as its click listener again.
	 */
	public void setLabels( List<BaseModel> items, String query ) {

		int oldSize = getChildCount();
		final int newSize = items.size();

		for( int i = 0; i < newSize; ++i ) {
			TextView tv;
			if( i < oldSize ) {
				tv = (TextView) getChildAt(i);
			} else {
				tv = new TextView(getContext());
				// Styling is applied only to new labels; reused ones keep the height, padding and
				// background they were given when created, unless applyAttributes restyles them.
				setTextViewParams(tv);
			}
			BaseModel model = items.get(i);
			// Items that are not TextModels are cast to FlaggedTextModel, so any other BaseModel
			// subclass throws ClassCastException here.
			if( model instanceof TextModel ) {
				TextModel textModel = (TextModel) model;
				tv.setText(textModel.text);
				// Flagged TextModels get the suggestion color plus the query highlight, while
				// unflagged ones get the plain label color with no highlight. FlaggedTextModels
				// always get the plain color plus the highlight.
				if( textModel.flag ) {
					tv.setTextColor(suggestTextColor);
					HighlightUtil.highlight(tv, query, highlightColor);
				} else {
					tv.setTextColor(labelTextColor);
				}
			} else {
				FlaggedTextModel suggestModel = (FlaggedTextModel) model;
				tv.setText(suggestModel.text);
				tv.setTextColor(labelTextColor);
				HighlightUtil.highlight(tv, query, highlightColor);
			}
			tv.setOnClickListener(this);
			if( i >= oldSize ) {
				addView(tv);
			}
		}
		if( oldSize > newSize ) {
			removeViews(newSize, oldSize - newSize);
		}
	}

	/**
	 * The label height comes from the same dimension as cellHeight, so laid-out cells match each
	 * label's own height. setTextSize(15) uses scaled pixels.
	 */
	private void setTextViewParams( TextView tv ) {
		Resources res = QihooApplication.getInstance().getResources();

		tv.setTextSize(15);
		tv.setHeight(res.getDimensionPixelSize(R.dimen.float_fragment_label_height));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(res.getDimensionPixelSize(R.dimen.float_fragment_label_padding_left),
			res.getDimensionPixelSize(R.dimen.float_fragment_label_padding_top),
			res.getDimensionPixelSize(R.dimen.float_fragment_label_padding_right),
			res.getDimensionPixelSize(R.dimen.float_fragment_label_padding_bottom));
		tv.setBackgroundResource(labelBackgroundRes);
		tv.setTextColor(labelTextColor);
		tv.setSingleLine(true);

	}

	public void setSearchFloatFragmentController( SearchBridge controller ) {
		fragmentController = controller;
	}

	@Override
	public void onClick( View v ) {

		if( v != null && v instanceof TextView && clickEnabled ) {
			String query = ((TextView) v).getText().toString().trim();
			String from = "msearch_czapp_index_sug";
			// The source tag is the result-page one when the bridge already holds a query, and the
			// index one otherwise.
			if( !TextUtils.isEmpty(fragmentController.getQuery()) ) {
				from = "msearch_czapp_result_sug";
			}
			fragmentController.setParam(query, from);
			// The handler is created in initResources, so after construction this branch always
			// runs and blocks clicks for 500 ms.
			if( handler != null ) {
				clickEnabled = false;
				handler.sendEmptyMessageDelayed(msgResetWhat, 500);
			}
		}
	}

	/**
	 * Index 53 sets this container's background, index 1 the label text color and index 57 the
	 * label background, each falling back to 0. Existing labels are restyled at once, and labels
	 * created later pick up the new values in setTextViewParams.
	 */
	public void applyAttributes( int theme, TypedArray array ) {
		setBackgroundResource(array.getResourceId(53, 0));
		labelTextColor = array.getColor(1, 0);
		labelBackgroundRes = array.getResourceId(57, 0);
		int count = getChildCount();
		try {
			for( int i = 0; i < count; ++i ) {
				View v = getChildAt(i);
				if( v != null && v instanceof TextView ) {
					((TextView) v).setTextColor(labelTextColor);
					v.setBackgroundResource(labelBackgroundRes);
				}
			}
		} catch( Exception e ) {
			LogUtil2.error(e);
		}

	}
}
