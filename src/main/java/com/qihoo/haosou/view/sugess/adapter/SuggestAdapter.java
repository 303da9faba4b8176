/*
 * Backs the search suggestion list. loadSuggestions and loadUrlSuggestions fill a result list from
 * fetched suggestions, query history and the URL trie, all keyed by the keyword field, and
 * getFilter hands out one SuggestFilter built around this adapter. getView maps each model class
 * to one of eight row types, inflates or reuses a layout with a cached holder, then binds text,
 * highlight and click listeners from this package that call back into the adapter's context and
 * listener fields. applyStyle swaps in themed resources and redraws; until then most resource
 * fields hold -1 and the bind code skips them.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._interface.SearchBridge;
import com.qihoo.haosou.bean.CsvTrie;
import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.info.ContactHelper;
import com.qihoo.haosou.core.info.ContactNameLookup;
import com.qihoo.haosou.core.info.model.AppInfo;
import com.qihoo.haosou.core.info.model.ContactInfo;
import com.qihoo.haosou.core.info.model.ContactTriple;
import com.qihoo.haosou.core.info.model.HotSearchItem;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.core.view.BaseModel;
import com.qihoo.haosou.core.view.EmptyModel;
import com.qihoo.haosou.core.view.FlaggedTextModel;
import com.qihoo.haosou.core.view.HotItem;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou.core.view.TextOnlyModel;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.misc.ViewAlphaUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.sugess.FavouriteItem;
import com.qihoo.haosou.view.sugess.SuggestAppItem;
import com.qihoo.haosou.view.sugess.SuggestSiteItem;
import com.qihoo.haosou.view.sugess.SuggestWebItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends BaseAdapter implements Filterable {

    /**
     * Package-private fields like this one are read directly by the click listeners in this
     * package, e.g. context for casting or starting activities.
     */
    Context context;
    CsvTrie trie;
    /**
     * Highlighted in every bound row and matched against history in loadSuggestions; starts empty,
     * and an empty keyword makes every history entry pass the substring test.
     */
    String keyword = "";
    /**
     * Rows currently shown; getItemViewType and getView index straight into it, so positions must
     * stay below its size.
     */
    List<BaseModel> items = new ArrayList<BaseModel>();
    boolean enabled = true;
    /**
     * Caps both the suggestions taken from the fetcher and the total size of results in
     * loadSuggestions.
     */
    private int maxItems = 8;
    int visibleLimit = maxItems;
    /**
     * At most this many history rows lead the suggestion list.
     */
    private int maxHotItems = 2;
    boolean quickSearchMode;
    private int padding = 0;
    /**
     * Keyword highlight and history text colors are fixed here; applyStyle does not change them.
     */
    private int keywordColor = Color.parseColor("#14b428");
    private int historyColor = Color.parseColor("#7777cc");
    /**
     * Resource ids use -1 as unset; bind code applies one only when it is positive, so they stay
     * inactive until applyStyle runs.
     */
    private int itemBackgroundRes = -1;
    private int titleBackgroundRes = -1;
    private int appBackgroundRes = -1;
    private int textColor = -1;
    private int colorRes = -1;
    private int actionRes = -1;
    private int iconRes = -1;
    private int deleteIconRes = -1;
    private int dividerColor = -1;
    private int cleanBackgroundRes = -1;
    private int emptyBackgroundRes = -1;
    private float iconAlpha = -1;
    SearchBridge listener;
    /**
     * Created once, so getFilter returns the same instance for the adapter's whole life.
     */
    private Filter filter = new SuggestFilter(this);

    public SuggestAdapter(Context context) {
        this.context = context;
        Resources.Theme theme = context.getTheme();
        TypedValue color = new TypedValue();
        // Seeds textColor from the theme's cardTextColor attribute; if it does not resolve, the -1
        // default stays until applyStyle sets a color.
        if (theme.resolveAttribute(R.attr.cardTextColor, color, true)) {
            textColor = color.data;
        }
    }

    /**
     * Read only when rows are inflated or bound, so existing rows change on their next bind, and
     * the row-4 delete icon and margin only on fresh inflation.
     */
    public void setQuickSearchMode(boolean quickSearchEnabled) {
        quickSearchMode = quickSearchEnabled;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in this order and the first match wins; anything unmatched falls through to
        // 7, which getView binds only when it is a FavouriteItem.
        if (items.get(position) instanceof TextOnlyModel) {
            return 0;
        } else if (items.get(position) instanceof FlaggedTextModel || items.get(position) instanceof HotItem) {
            return 1;
        } else if (items.get(position) instanceof SuggestWebItem) {
            return 2;
        } else if (items.get(position) instanceof EmptyModel) {
            return 3;
        } else if (items.get(position) instanceof TextModel) {
            return 4;
        } else if (items.get(position) instanceof SuggestAppItem || items.get(position) instanceof SuggestSiteItem) {
            return 5;
        } else if (items.get(position) instanceof EmptyHistoryItem) {
            return 6;
        } else {
            return 7;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 7) so the list keeps a recycle pool
        // per type.
        return 8;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type gets assigned; the others stay null, and each bind
        // case below touches only its own holder.
        ThumbTextHolder holderText = null;
        TextViewHolder holderTxt = null;
        IconTextHolder holderIconTxt = null;
        ImageTextActionHolder holderMs = null;
        IconTextActionHolder holderIcon = null;
        TitleOnlyHolder holderTitle = null;
        BasicViewHolder holderEmpty = null;
        ViewHolderWithButton holderBtn = null;
        int type = getItemViewType(position);

        // A null convertView means a fresh row: inflate the type's layout and keep a holder in the
        // view tag. Otherwise the recycled view comes from the same type's pool, so its tag holds
        // the matching holder class.
        if (convertView == null) {

            switch (type) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_title, null);
                holderTitle = new TitleOnlyHolder(this);
                holderTitle.itemView = convertView;
                holderTitle.title = (TextView) convertView.findViewById(R.id.sug_title);
                convertView.setTag(holderTitle);
                break;
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_contact, null);
                holderMs = new ImageTextActionHolder(this);
                holderMs.itemView = convertView;
                holderMs.icon = (ImageView) convertView.findViewById(R.id.sugesstion_local_list_img);
                holderMs.actionIcon = (ImageView) convertView.findViewById(R.id.sugesstion_local_icon);
                holderMs.title = (TextView) convertView.findViewById(R.id.sugesstion_local_list_title);
                holderMs.subtitle = (TextView) convertView.findViewById(R.id.sugesstion_local_list_desc);
                convertView.setTag(holderMs);
                break;
            case 4:
                convertView = LayoutInflater.from(context).inflate(R.layout.sug_history_item, null);
                holderIcon = new IconTextActionHolder(this);
                holderIcon.itemView = convertView;
                holderIcon.title = (TextView) convertView.findViewById(R.id.sug_history_title);
                holderIcon.icon = (ImageView) convertView.findViewById(R.id.sug_history_del_img);
                // Fixed at inflation: quick search mode shows the delete icon; otherwise the title
                // gets a 10dp right margin instead.
                if (quickSearchMode) {
                    holderIcon.icon.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderIcon.title.getLayoutParams();
                    layoutParams.rightMargin = DensityUtil.dipToPx(context, 10);
                }
                holderIcon.actionIcon = (ImageView) convertView.findViewById(R.id.sug_history_img);
                convertView.setTag(holderIcon);
                break;
            case 5:
                convertView = LayoutInflater.from(context).inflate(R.layout.sugesstion_local_list_item, null);
                holderBtn = new ViewHolderWithButton(this);
                holderBtn.itemView = convertView;
                holderBtn.icon = (ImageView) convertView.findViewById(R.id.sugesstion_local_list_img);
                holderBtn.button = (Button) convertView.findViewById(R.id.sugesstion_local_icon);
                holderBtn.title = (TextView) convertView.findViewById(R.id.sugesstion_local_list_title);
                holderBtn.subtitle = (TextView) convertView.findViewById(R.id.sugesstion_local_list_desc);
                convertView.setTag(holderBtn);
                break;
            case 1:
                convertView = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_item, null);
                holderIconTxt = new IconTextHolder(this);
                holderIconTxt.itemView = convertView;
                holderIconTxt.title = (TextView) convertView.findViewById(R.id.sugesstion_list_title);
                holderIconTxt.icon = (ImageView) convertView.findViewById(R.id.sugesstion_list_img);
                convertView.setTag(holderIconTxt);
                break;
            case 3:
                convertView = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_clean, null);
                holderTxt = new TextViewHolder(this);
                holderTxt.title = (TextView) convertView.findViewById(R.id.sug_history_clean);
                holderTxt.subtitle = (TextView) convertView.findViewById(R.id.sug_history_more);
                convertView.setTag(holderTxt);
                break;
            case 6:
                convertView = LayoutInflater.from(context).inflate(R.layout.sug_history_empty, null);
                holderEmpty = new BasicViewHolder(this);
                holderEmpty.itemView = convertView;
                convertView.setTag(holderEmpty);
                break;
            case 7:
                convertView = LayoutInflater.from(context).inflate(R.layout.favourite_list_item, null);
                // The favourite layout's delete button is hidden but keeps its space, since
                // INVISIBLE still takes part in layout.
                View deleteButton = convertView.findViewById(R.id.favorite_list_delete);
                deleteButton.setVisibility(View.INVISIBLE);
                holderText = new ThumbTextHolder(this);
                holderText.itemView = convertView;
                holderText.icon = (ImageView) convertView.findViewById(R.id.favorite_list_icon);
                holderText.icon.setImageResource(R.drawable.ic_website);
                holderText.icon.setPadding(0, 0, 0, 0);

                // Centers the icon vertically with 10dp side margins, converted to pixels through
                // the application context.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderText.icon.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                int mg = DensityUtil.dipToPx(QihooApplication.getInstance(), 10);
                layoutParams.setMargins(mg, 0, mg, 0);
                holderText.title = (TextView) convertView.findViewById(R.id.favorite_list_title);
                holderText.subtitle = (TextView) convertView.findViewById(R.id.favorite_list_url);
                convertView.setTag(holderText);
                break;
            }
        } else {
            switch (type) {
            case 0:
                holderTitle = (TitleOnlyHolder) convertView.getTag();
                break;
            case 2:
                holderMs = (ImageTextActionHolder) convertView.getTag();
                break;
            case 4:
                holderIcon = (IconTextActionHolder) convertView.getTag();
                break;
            case 5:
                holderBtn = (ViewHolderWithButton) convertView.getTag();
                break;
            case 1:
                holderIconTxt = (IconTextHolder) convertView.getTag();
                break;
            case 3:
                holderTxt = (TextViewHolder) convertView.getTag();
                break;
            case 6:
                holderEmpty = (BasicViewHolder) convertView.getTag();
                break;
            case 7:
                holderText = (ThumbTextHolder) convertView.getTag();
                break;
            }
        }

        switch (type) {
        case 0:
            TextOnlyModel textOnlyModel = (TextOnlyModel) items.get(position);
            String title = textOnlyModel.text;
            holderTitle.title.setText(title);
            if (itemBackgroundRes > 0) {

                holderTitle.title.setBackgroundResource(titleBackgroundRes);
                holderTitle.itemView.setBackgroundResource(titleBackgroundRes);
            }
            break;
        case 2:
            SuggestWebItem suggestWebItem = ((SuggestWebItem) items.get(position));
            final ContactInfo webItem = suggestWebItem.data;
            // Tapping the row goes to the contact listener; the action icon gets a separate call
            // listener.
            final ContactClickListener webItemOnClickHandler = new ContactClickListener(this, webItem);
            holderMs.actionIcon.setOnClickListener(new CallClickListener(this, webItem));
            if (itemBackgroundRes > 0) {
                holderMs.itemView.setBackgroundResource(itemBackgroundRes);
                holderMs.title.setTextColor(textColor);
                holderMs.subtitle.setTextColor(textColor);
            }
            holderMs.title.setText(webItem.name);
            HighlightUtil.highlight(holderMs.title, keyword, keywordColor);
            holderMs.subtitle.setText(webItem.phoneNumber);
            HighlightUtil.highlight(holderMs.subtitle, keyword, keywordColor);
            // The photo is fetched from contacts on every bind and stored back on the model; a
            // null result shows the default photo.
            webItem.photo = ContactHelper.getPhoto(context, webItem.photoId);
            if (webItem.photo != null) {
                // Decodes the raw photo bytes into a bitmap on the calling thread.
                Bitmap bitmap = BitmapFactory.decodeByteArray(webItem.photo, 0, webItem.photo.length);
                holderMs.icon.setImageBitmap(bitmap);
            } else {
                holderMs.icon.setImageResource(R.drawable.default_photo);
            }
            holderMs.itemView.setOnClickListener(webItemOnClickHandler);
            break;
        case 4:
            if (items.get(position) instanceof TextModel) {
                TextModel txtModel = (TextModel) items.get(position);
                String txt = txtModel.text;

                holderIcon.title.setText(txt);
                if (itemBackgroundRes > 0) {
                    holderIcon.itemView.setBackgroundResource(itemBackgroundRes);
                    holderIcon.icon.setBackgroundResource(deleteIconRes);
                    ViewAlphaUtil.setViewAlpha(holderIcon.actionIcon, iconAlpha);
                }
                // Flagged entries are history rows from loadSuggestions: they get the history
                // color plus keyword highlight, while others use textColor without highlight.
                if (txtModel.flag) {
                    holderIcon.title.setTextColor(historyColor);
                    HighlightUtil.highlight(holderIcon.title, keyword, keywordColor);
                } else {
                    holderIcon.title.setTextColor(textColor);
                }
                // New listeners on every bind, so a recycled row never keeps the previous item's
                // text or position.
                holderIcon.icon.setOnClickListener(new DeleteHistoryItemListener(this, txt, position));
                holderIcon.itemView.setOnClickListener(new HistoryItemClickListener(this, txt));
            }
            break;
        case 5:
            if (items.get(position) instanceof SuggestAppItem) {
                SuggestAppItem appItem = (SuggestAppItem) items.get(position);
                AppInfo appInfo = appItem.data;
                final LaunchAppClickListener appOnClickHandler = new LaunchAppClickListener(this, appInfo);

                // Themed row and button backgrounds are applied only when both resources are set.
                if (itemBackgroundRes > 0 && appBackgroundRes > 0) {
                    holderBtn.itemView.setBackgroundResource(itemBackgroundRes);
                    holderBtn.button.setBackgroundResource(appBackgroundRes);
                }
                // Without an app icon the image is GONE; a recycled row becomes VISIBLE again when
                // the next app has one.
                if (appInfo.icon != null) {
                    holderBtn.icon.setImageDrawable(appInfo.icon);
                    holderBtn.icon.setVisibility(View.VISIBLE);
                } else {
                    holderBtn.icon.setVisibility(View.GONE);
                }

                holderBtn.button.setOnClickListener(appOnClickHandler);
                holderBtn.title.setText(appInfo.appName);
                HighlightUtil.highlight(holderBtn.title, keyword, keywordColor);
                holderBtn.subtitle.setText(R.string.application);
                holderBtn.itemView.setOnClickListener(appOnClickHandler);
            } else if (items.get(position) instanceof SuggestSiteItem) {
                SuggestSiteItem siteItem = (SuggestSiteItem) items.get(position);
                ContactTriple siteInfo = siteItem.data;
                final SmsClickListener clickItem = new SmsClickListener(this, siteInfo);
                holderBtn.icon.setImageResource(R.drawable.default_message);
                holderBtn.button.setOnClickListener(clickItem);
                // A missing name is looked up from the primary number once and cached on the
                // model, so later binds of the same item skip the lookup.
                if (TextUtils.isEmpty(siteInfo.secondary)) {
                    siteInfo.secondary = ContactNameLookup.getNameByNumber(context, siteInfo.primary);
                }

                holderBtn.title.setText(siteInfo.secondary);
                holderBtn.subtitle.setText(siteInfo.tertiary);
                HighlightUtil.highlight(holderBtn.subtitle, keyword, keywordColor);

                holderBtn.itemView.setOnClickListener(clickItem);
            }
            break;
        case 1:
            if (itemBackgroundRes > 0 && (items.get(position) instanceof FlaggedTextModel || items.get(position) instanceof HotItem)) {
                holderIconTxt.title.setTextColor(textColor);
                holderIconTxt.itemView.setBackgroundResource(itemBackgroundRes);
                holderIconTxt.icon.setImageResource(iconRes);
                ViewAlphaUtil.setViewAlpha(holderIconTxt.icon, iconAlpha);
            }
            if (items.get(position) instanceof FlaggedTextModel) {
                String txt = ((FlaggedTextModel) items.get(position)).text;
                holderIconTxt.title.setText(txt);
                // Type 1 rows are shared by keywords and hot items, so in quick search mode a
                // recycled row may still carry a hot item's arrow; clearing it and resetting the
                // icon avoids that.
                if (quickSearchMode) {
                    holderIconTxt.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holderIconTxt.icon.setImageResource(R.drawable.ic_sug_search);
                }
                HighlightUtil.highlight(holderIconTxt.title, keyword, keywordColor);
                holderIconTxt.itemView.setOnClickListener(new KeywordClickListener(this, txt));
            } else if (items.get(position) instanceof HotItem) {
                HotItem hotItem = (HotItem) items.get(position);
                String text = hotItem.text;
                boolean flag = hotItem.flag;
                String url = hotItem.url;
                int index = hotItem.getRank();
                holderIconTxt.title.setText(text);
                if (quickSearchMode) {
                    // A true flag puts the up arrow right of the title; false clears it so
                    // recycled rows don't keep it.
                    if (flag) {
                        holderIconTxt.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
                    } else {
                        holderIconTxt.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
                // Rank icons are looked up by name: ic_sug_hot_<rank>
                int resId = context.getResources().getIdentifier("ic_sug_hot_" + index, "drawable", "com.qihoo.haosou.subscribe.v_yuletoutiao");
                // getIdentifier returns 0 when no drawable has that name; the icon is then left as
                // it was, possibly from a previously bound row.
                if (resId != 0) {
                    holderIconTxt.icon.setImageResource(resId);
                }
                holderIconTxt.itemView.setOnClickListener(new HotWordClickListener(this, url));
            }
            break;
        case 3:
            // Attaches the clear-history and favourites listeners to the row's two text views,
            // each themed only when cleanBackgroundRes is set.
            if (cleanBackgroundRes > 0) {
                holderTxt.title.setBackgroundResource(cleanBackgroundRes);
                holderTxt.subtitle.setBackgroundResource(cleanBackgroundRes);
            }
            holderTxt.title.setOnClickListener(new ClearHistoryClickListener(this));
            holderTxt.subtitle.setOnClickListener(new FavoritesClickListener(this));
            break;
        case 6:
            if (emptyBackgroundRes > 0) {
                holderEmpty.itemView.setBackgroundResource(emptyBackgroundRes);
            }
            break;
        case 7:
            // Type 7 is the fallback type, so only FavouriteItem models are bound; any other model
            // shows whatever the reused view already holds.
            if (items.get(position) instanceof FavouriteItem) {
                FavouriteItem favouritieItem = (FavouriteItem) items.get(position);
                if (itemBackgroundRes > 0) {
                    holderText.itemView.setBackgroundResource(itemBackgroundRes);
                }
                holderText.title.setText(favouritieItem.title);
                holderText.subtitle.setText(favouritieItem.url);
                HighlightUtil.highlight(holderText.title, keyword, keywordColor);
                HighlightUtil.highlight(holderText.subtitle, keyword, favouritieItem.extra, keywordColor);
                String url = favouritieItem.url;

                holderText.itemView.setOnClickListener(new UrlClickListener(this, url));
            }
            break;
        }
        
        return convertView;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Puts up to maxHotItems matching history entries first, then the remaining suggestions.
     */
    @SuppressLint("DefaultLocale")
    void loadSuggestions(List<BaseModel> results) {
        // This local items list shadows the adapter's items field; output goes into the caller's
        // results list and the adapter's own list is untouched here.
        List<FlaggedTextModel> items = SuggestFetcher.getSuggestions(keyword);
        int maxSugItems;
        
        // maxSugItems is the smaller of the fetched count and maxItems, e.g. 3 fetched with
        // maxItems 8 gives 3.
        if (items.size() < maxItems) {
            maxSugItems = items.size();
        } else {
            maxSugItems = maxItems;
        }
        List<String> history = QueryHistoryTask.getHistory();
        
        int len = history.size();
        if (len > 0) {
            String hotWord;
            List<Integer> match = new ArrayList<Integer>();
            // First pass: walk history in order; an entry equal, ignoring case, to one of the
            // first maxSugItems suggestions has its index recorded and that suggestion flagged so
            // it is not listed twice. Stops once maxHotItems indices are collected.
            for (int x = 0; x < len; x++) {
                for (int i = 0; i < maxSugItems; i++) {
                    FlaggedTextModel sugItem = items.get(i);
                    hotWord = history.get(x);
                    if (hotWord.equalsIgnoreCase(sugItem.text)) {
                        if (match.size() < maxHotItems) {
                            match.add(x);
                            sugItem.flag = true;
                        }
                        break;
                    }
                }

                if (match.size() == maxHotItems) {
                    break;
                }
            }

            // Second pass fills remaining slots with unmatched history entries containing the
            // keyword, case-insensitively; with an empty keyword every entry qualifies, so the
            // earliest ones fill the gap.
            if (match.size() < maxHotItems) {
                for (int i = 0; i < len; i++) {
                    if (!match.contains(i)) {
                        hotWord = history.get(i);
                        if (hotWord.toLowerCase().contains(this.keyword.toLowerCase())) {
                            match.add(i);
                        }
                        if (match.size() == maxHotItems) {
                            break;
                        }
                    }
                }
            }
            // Example: keyword "ab", suggestions [abc, abd, abe], history [abd, xyz, abz]. The
            // first pass matches abd (index 0) and flags it, the second adds abz (index 2), so
            // results get history rows abd, abz followed by suggestions abc, abe.
            for (int index : match) {
                results.add(new TextModel(history.get(index), true));
            }
        }

        // Flagged suggestions are skipped because they already appear as history rows; the size
        // check counts everything in results, history rows and anything the caller put there
        // included, so the loop stops at maxItems.
        if (!items.isEmpty()) {
            for (int i = 0; i < maxSugItems; i++) {
                FlaggedTextModel item = items.get(i);
                if (!item.flag) {
                    results.add(items.get(i));
                    if (results.size() >= maxItems) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns a copy of data without hot searches whose searchWord exactly equals a history entry;
     * each history entry removes only the first such item, e.g. history [a] on [a, b, a] leaves
     * [b, a]. Neither input list is changed.
     */
    public List<HotSearchItem> excludeHistory(List<String> history, List<HotSearchItem> data) {
        List<HotSearchItem> hotWords = new ArrayList<HotSearchItem>(data);

        for (String item : history) {
            for (int x = 0; x < hotWords.size(); x++) {
                if (item.equals(hotWords.get(x).searchWord)) {
                    hotWords.remove(x);
                    break;
                }
            }
        }
        return hotWords;
    }

    void loadUrlSuggestions(List<BaseModel> results) {
        // Does nothing without a trie; otherwise the trie appends URL suggestions for the current
        // keyword to results.
        if (trie != null) {
            trie.addUrlSuggestions(results, keyword);
        }
    }

    public void setTrie(CsvTrie trie) {
        this.trie = trie;
    }

    public void setListener(SearchBridge listener) {
        this.listener = listener;
    }

    /**
     * Reads themed values from the style array by fixed index, falling back to -1 or 0 when an
     * index is absent, then calls notifyDataSetChanged so visible rows rebind with the new look.
     */
    public void applyStyle(int themeIndex, TypedArray style) {

        itemBackgroundRes = style.getResourceId(54, -1);
        appBackgroundRes = style.getResourceId(23, -1);
        textColor = style.getColor(1, 0);
        iconAlpha = style.getFloat(58, 0);
        iconRes = style.getResourceId(67, -1);
        deleteIconRes = style.getResourceId(13, -1);
        titleBackgroundRes = style.getResourceId(53, -1);
        dividerColor = style.getColor(3, 0);
        cleanBackgroundRes = style.getResourceId(11, 0);
        emptyBackgroundRes = style.getResourceId(53, 0);
        notifyDataSetChanged();
        
    }
}
