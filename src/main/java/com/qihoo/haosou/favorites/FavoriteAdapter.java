/*
 * List adapter for favorites that builds each row from one of two layouts, chosen by fromBrowser,
 * and wires the row's delete icon and row tap to DeleteClickListener and ItemClickListener. The
 * title is always shown, the url only outside the browser layout. applyStyle loads theme colors
 * and resources and redraws; getView applies them only when a positive item background was found.
 * The helper listeners read items, type, context and selectedBean directly.
 */
package com.qihoo.haosou.favorites;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseAdapter{

    /**
     * setItems stores the caller's list itself, so later changes to that list show after
     * notifyDataSetChanged.
     */
    List<FavoriteBean> items;
    int type;
    /**
     * -1 means no theme is applied; the styled branches in getView test itemBackgroundRes > 0.
     */
    private int itemBackgroundRes=-1;
    private int titleColor=-1;
    private int urlColor=-1;
    private int highlightRes=-1;
    private int deleteBackgroundRes=-1;
    private int iconRes=-1;
    Context context;
    FavoriteBean selectedBean;
    /**
     * True selects the second row layout, leaves the url unset, and makes row taps broadcast the
     * url instead of starting BrowserActivity.
     */
    boolean fromBrowser=false;

    public FavoriteAdapter(Context context){
        this.context=context;
        items=new ArrayList<FavoriteBean>();
    }

    public void setItems(List<FavoriteBean> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the beans' own id values.
        return items.get(i).id;
    }

    public void setFromBrowser(boolean fromBrowser) {
        this.fromBrowser = fromBrowser;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        // A recycled view is reused as it is, so fromBrowser must be set before rows are first
        // created or a row may keep the other layout.
        if(view==null) {
            if(fromBrowser)
                view = LayoutInflater.from(context).inflate(R.layout.favourite_list_item2, null);
            else
                view = LayoutInflater.from(context).inflate(R.layout.favourite_list_item, null);
        }
        if(!fromBrowser) {
            TextView url = (TextView) view.findViewById(R.id.favorite_list_url);
            url.setText(items.get(i).url);
            // Gated on itemBackgroundRes rather than urlColor, so the url color applies only once
            // a theme background was found.
            if (itemBackgroundRes > 0) {
                url.setTextColor(urlColor);
            }
        }
        TextView title = (TextView) view.findViewById(R.id.favorite_list_title);
        title.setText(items.get(i).title);
        ImageView delete = (ImageView) view.findViewById(R.id.favorite_list_delete);
        // The position goes into the tag for DeleteClickListener; listeners are created on every
        // bind, so they always use the row's current position.
        delete.setTag(i);
        delete.setOnClickListener(new DeleteClickListener(this));

        view.setOnClickListener(new ItemClickListener(this, i));

        if(itemBackgroundRes>0) {
            view.setBackgroundResource(itemBackgroundRes);
            delete.setBackgroundResource(deleteBackgroundRes);
            title.setTextColor(titleColor);
            ImageView icon= (ImageView) view.findViewById(R.id.favorite_list_icon);
            icon.setImageResource(iconRes);
        }


        return view;
    }
    /**
     * mode is not read; missing resources default to -1 and missing colors to 0, and
     * notifyDataSetChanged redraws visible rows with the new style.
     */
    @SuppressWarnings("deprecation")
    public void applyStyle(int mode,TypedArray a){
        // indices into the theme's styled attribute array
        itemBackgroundRes=a.getResourceId(54, -1);
        titleColor = a.getColor(1,0);
        urlColor = a.getColor(6,0);
        highlightRes=a.getResourceId(68,-1);
        deleteBackgroundRes=a.getResourceId(13,-1);
        iconRes=a.getResourceId(32, -1);
        notifyDataSetChanged();
    }
}
