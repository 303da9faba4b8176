package com.qihoo.haosou.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.bean.DynamicDDLData;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter with two modes. When fragment.mode is 1 it lists topics, one row each. Otherwise it
 * lists the entries of the topic at fragment.selectedIndex.
 */
class DynamicAdapter extends BaseAdapter {

    final DynamicFragment fragment;

    DynamicAdapter(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }

    /**
     * Outside mode 1, a null or empty entry list still counts as 1 so the placeholder row from
     * getView can show. Any exception, such as a null topicList or an out-of-range selectedIndex,
     * is logged and gives 0 rows.
     */
    public int getCount() {
        int i = 0;
        try {
            if (fragment.mode == 1) {
                if (fragment.topicList != null) {
                    i = fragment.topicList.size();
                }
            } else if (fragment.topicList.get(fragment.selectedIndex).getDynamicList() != null
                    && fragment.topicList.get(fragment.selectedIndex).getDynamicList().size() == 0) {
                i = 1;
            } else if (fragment.topicList.get(fragment.selectedIndex).getDynamicList() != null) {
                i = fragment.topicList.get(fragment.selectedIndex).getDynamicList().size();
            } else {
                i = 1;
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return i;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        String topic;
        String time = null;
        String subtitle = null;
        String name = null;
        if (fragment.mode == 1) {

            DynamicViewHolder dynamicViewHolder;
            // Both modes share one list. A recycled view is only reused when its tag matches this
            // mode's holder; otherwise a fresh row is inflated.
            if (view != null && view.getTag() instanceof DynamicViewHolder) {
                dynamicViewHolder = (DynamicViewHolder) view.getTag();
            } else {
                view = View.inflate(this.fragment.getActivity(), R.layout.fragment_dynamic_item, null);

                dynamicViewHolder = new DynamicViewHolder(fragment);

                dynamicViewHolder.subtitle = (TextView) view.findViewById(R.id.subTitle);
                dynamicViewHolder.title = (TextView) view.findViewById(R.id.title);
                dynamicViewHolder.time = (TextView) view.findViewById(R.id.time);
                dynamicViewHolder.count = (TextView) view.findViewById(R.id.number);
                dynamicViewHolder.icon = (ImageView) view.findViewById(R.id.image);
                view.setTag(dynamicViewHolder);
            }

            // The subtitle and time show the first entry of the topic. A null or empty entry list
            // clears both, so a recycled row keeps no stale text.
            if (fragment.topicList != null) {
                topic = fragment.topicList.get(position).getTopic();
                if (fragment.topicList.get(position).getDynamicList() == null) {
                    name = null;
                    time = null;
                } else if (!fragment.topicList.get(position).getDynamicList().isEmpty()) {
                    name = fragment.topicList.get(position).getDynamicList().get(0).getTitle();
                    time = formatTime(fragment.topicList.get(position).getDynamicList().get(0).getTime());
                } else {
                    name = null;
                    time = null;
                }
                dynamicViewHolder.title.setText(topic);
                dynamicViewHolder.subtitle.setText(name);
                dynamicViewHolder.time.setText(time);
                // For seen topics the badge is GONE. Otherwise it counts entries whose look flag
                // is 0. A null list or a count of zero makes it INVISIBLE, which keeps its space
                // in the row.
                if (fragment.topicList.get(position).isLook()) {
                    dynamicViewHolder.count.setVisibility(View.GONE);
                } else {
                    dynamicViewHolder.count.setVisibility(View.VISIBLE);
                    int notReadedNum = 0;
                    if (fragment.topicList.get(position).getDynamicList() == null) {
                        dynamicViewHolder.count.setVisibility(View.INVISIBLE);
                    } else {
                        for (DynamicDDLData d : fragment.topicList.get(position).getDynamicList()) {
                            if (d.getLook() == 0) {
                                notReadedNum++;
                            }
                        }
                        dynamicViewHolder.count.setText("" + notReadedNum);
                        if (notReadedNum == 0) {
                            dynamicViewHolder.count.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // The icon comes from the first stored topic info whose name equals the topic.
                // With no match, the icon is left as it is.
                String topicEqualName = fragment.topicList.get(position).getTopic();
                List<FragmentTopicInfo> infos = fragment.queryTopicInfos("name=?", new String[]{topicEqualName});

                if (null == infos || infos.size() == 0) {
                    return view;
                }

                // Icon sources are tried in order: local file, bundled asset, network URL, then
                // the launcher icon. Each return skips the later sources, and finally still closes
                // the asset stream.
                FragmentTopicInfo fInfo = infos.get(0);
                InputStream is = null;
                try {
                    if (!TextUtils.isEmpty(fInfo.shortcutIconTargerPath)) {
                        File fImage = new File(fInfo.shortcutIconTargerPath);
                        if (fImage.exists()) {
                            Bitmap b = BitmapFactory.decodeFile(fInfo.shortcutIconTargerPath);
                            if (null != b) {
                                dynamicViewHolder.icon.setImageBitmap(b);
                                return view;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(fInfo.shortcutIcon)) {
                        is = fragment.getActivity().getAssets().open(fInfo.shortcutIcon);
                        if (null != is) {
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            if (null != bitmap) {
                                dynamicViewHolder.icon.setImageBitmap(bitmap);
                                return view;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(fInfo.shortcutIconUrl)) {
                        ImageLoader.ImageListener imageListener = new DynamicImageListener(this, dynamicViewHolder);
                        // The stored URL is decoded before the request is made.
                        HttpManager.getInstance().get(URLDecoder.decode(fInfo.shortcutIconUrl), imageListener);
                    } else {
                        dynamicViewHolder.icon.setImageResource(R.drawable.ic_launcher);
                    }
                } catch (Exception e) {
                    LogUtil2.logException(e);
                } finally {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // An empty or null entry list returns a fresh placeholder view with no tag. It will
            // not pass the holder check if it is recycled.
            if (fragment.topicList.get(fragment.selectedIndex).getDynamicList() == null
                    || fragment.topicList.get(fragment.selectedIndex).getDynamicList().size() == 0) {
                return View.inflate(fragment.getActivity(), R.layout.empty_image, null);
            }
            DynamicSimpleViewHolder subViewHolder;
            if ((view != null) && ((view.getTag() instanceof DynamicSimpleViewHolder))) {
                subViewHolder = (DynamicSimpleViewHolder) view.getTag();
            } else {
                view = View.inflate(fragment.getActivity(), R.layout.fragment_dynamic_second_item, null);

                subViewHolder = new DynamicSimpleViewHolder(fragment);

                subViewHolder.icon = (ImageView) view.findViewById(R.id.redDot);
                subViewHolder.badge = (ImageView) view.findViewById(R.id.delete);
                subViewHolder.subtitle = (TextView) view.findViewById(R.id.subTitle);
                subViewHolder.title = (TextView) view.findViewById(R.id.title);
                subViewHolder.time = (TextView) view.findViewById(R.id.time);

                view.setTag(subViewHolder);
            }
            name = fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getTitle();
            subtitle = fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getSnippet();
            time = formatTime(fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getTime());

            subViewHolder.title.setText(name);

            // Snippets over 38 characters are cut. A 50-character snippet shows its first 38
            // characters followed by "...". A null snippet throws here.
            if (subtitle.length() > 38) {
                subViewHolder.subtitle.setText(subtitle.substring(0, 38) + "...");
            } else {
                subViewHolder.subtitle.setText(subtitle);
            }

            // Seen entries (look == 1) get a title in black at alpha 0x60, and the red dot is
            // hidden.
            if (fragment.topicList.get(fragment.selectedIndex).getDynamicList().get(position).getLook() == 1) {
                subViewHolder.title.setTextColor(0x60000000);
                subViewHolder.icon.setVisibility(View.GONE);
            } else {
                subViewHolder.title.setTextColor(0xFF000000);
                subViewHolder.icon.setVisibility(View.VISIBLE);
            }
            subViewHolder.time.setText(time);

            // A new listener is made on every bind, so it holds the position of the row's current
            // entry.
            subViewHolder.badge.setOnClickListener(new DynamicDeleteClickListener(this, position));
        }

        return view;
    }

    /**
     * Takes epoch seconds as a decimal string. "90" becomes 90000 ms, a null value (an item stored
     * without its time) shows no time, and a non-numeric value throws NumberFormatException. The
     * day gap compares day-of-year ("D") in the default time zone. A gap of 0 shows HH:mm; 1 and 2
     * get their own labels. Any other gap, including a negative one across a year boundary, gets
     * the default label.
     */
    private String formatTime(String seconds) {
        if (seconds == null) {
            return null;
        }
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        SimpleDateFormat today = new SimpleDateFormat("D");

        Date dateSource = new Date(Long.parseLong(seconds) * 1000);
        Date date = new Date(System.currentTimeMillis());
        int day = Integer.parseInt(today.format(date))- Integer.parseInt(today.format(dateSource));
        switch (day){
            case 0:
                return time.format(dateSource);
            case 1:
                return "昨天";
            case 2:
                return "前天";
            default:
                return "三天前";
        }

    }
}
