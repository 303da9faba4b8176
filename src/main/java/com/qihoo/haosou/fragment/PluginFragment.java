/*
 * Hosts the home tab's topic plugins: a title naming the current topic and a child container with
 * one visible fragment per topic, tagged by topic name. Creating the view posts
 * TopicsChangedEvent; a TopicList event then stores and sorts the topics, picks a default and
 * passes its name to the LabelHolder handler, which reuses a tagged fragment, builds a
 * PluginWebviewFragment for web topics, or posts TopicHolder and lets the HomeTopic handler switch
 * once a service supplies the fragment. switchPluginFragment records the shown topic on the
 * application object, which the LabelHolder and FragmentTab handlers read to skip repeats and
 * build the find page address.
 */
package com.qihoo.haosou.fragment;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Spinner;
import android.widget.TextView;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.misc.TopicPluginTagger;
import com.qihoo.haosou.model.DismissOverlayEvent;
import com.qihoo.haosou.model.FragmentTab;
import com.qihoo.haosou.model.HomeTopic;
import com.qihoo.haosou.model.LabelHolder;
import com.qihoo.haosou.model.OptionalText;
import com.qihoo.haosou.model.TopicsChangedEvent;
import com.qihoo.haosou.model.SubtitleHolder;
import com.qihoo.haosou.model.TitleHolder;
import com.qihoo.haosou.model.TopicHolder;
import com.qihoo.haosou.model.TopicList;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.plugin.bridge.IHomeService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.FragmentQueryPopupLayout;
import com.qihoo.haosou.view.dialog.TopicSelectListener;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 概述：主界面第一个Fragment,负责展示Fragment列表，默认为Topic的第一个
 */
public class PluginFragment extends BaseFragment {
    private Spinner pluginSpinner;
    
    /**
     * Replaced by both the TopicList and OptionalText handlers; while null, the LabelHolder
     * handler does nothing.
     */
    List<FragmentTopicInfo> topics = null;

    private ViewStub queryStub;
    /**
     * Inflated from queryStub on the first showQueryPopup; while null, hideQueryPopup has nothing
     * to hide.
     */
    private FragmentQueryPopupLayout queryPopup;

    private String homeSearchUrl = "http://m.search.example/s?q=%1$s&src=home_input&srcg=home&cs_app_home=1";
    /**
     * Format template whose %1$s slot receives a topic's find value when that value is neither an
     * address nor an encoded address.
     */
    private String fallbackSearchUrl = "http://m.search.example/s?q=%1$s&src=home_input&srcg=home&cs_app_home=2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QEventBus.getEventBus().register(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plugin_container_layout, null);
        pluginSpinner = (Spinner) rootView.findViewById(R.id.plugins_spinner);
        queryStub = (ViewStub) rootView.findViewById(R.id.stub_fragment_query);
        titleView = (TextView)rootView.findViewById(R.id.plugins_title);
        // titleView is assigned only here, so handlers that touch it depend on the view having
        // been created.
        titleView.setOnClickListener(new PluginClickListener(this));

        // Requests a topic refresh each time the view is created.
        QEventBus.getEventBus().post(new TopicsChangedEvent());
        return rootView;
    }
    
    /**
     * 从数据库重新读取topic列表，更新标题的下拉箭头
     */
    public void onEventMainThread(OptionalText event) {
        SQLiteDatabase mDatabase = null;
        try{
            // A new helper opens a readable database for each event; the finally block closes it
            // even when the query throws.
            mDatabase = new FragmentPluginsDBHelper(getActivity().getApplicationContext()).getReadableDatabase();
            // Null selection and arguments read every stored topic row, and the result replaces
            // the in-memory list.
            topics = DatabaseQuery.queryList(mDatabase, FragmentTopicInfo.class, null, null);
            // The down arrow appears only with more than one topic to switch between; bounds are
            // set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
            // draws nothing without them.
            if (topics.size() > 1 && titleView != null) {
                Drawable rightdraw = getResources().getDrawable(R.drawable.arraw_down_action);
                rightdraw.setBounds(0, 0, rightdraw.getMinimumWidth(), rightdraw.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, rightdraw, null);

            } else {
                titleView.setCompoundDrawables(null, null, null, null);

            }
            String title = titleView.getText().toString();
            
            // A full TopicsChangedEvent refresh is requested only when the title still shows the
            // topic named by the event keyword.
            if (titleView.getText().toString().equals(event.keyword)) {
                QEventBus.getEventBus().post(new TopicsChangedEvent());
            }
        }catch (Exception e){
            // Any failure, including a missing activity, is only logged.
            LogUtil2.logException(e);
        }finally {
            if(mDatabase != null){
                mDatabase.close();
            }
        }
    }


    TextView titleView;


    /**
     * 修改图切换的topic列表
     */
    public void onEventMainThread(TopicList event) {
        // A null or empty list changes neither title nor shown fragment, although the field
        // already holds the new list.
        if (event == null)
            return;
        topics = event.getTopics();
        if (topics == null)
            return;
        int count = topics.size();
        if (count == 0) {
            return;
        }

        // Sorts the received list in place with TopicSoftComparator, so the default topic is the
        // first in that order.
        Collections.sort(topics,new TopicSoftComparator(this));
        String[] nameArray = new String[count];
        {
            // The default is the first topic after sorting, replaced by one whose name equals the
            // shortcut query; with several matches the last wins. Example: sorted A, B, C and
            // shortcut query B give title B and a LabelHolder for B.
            String inputText = BrowserActivity.getShortcutQuery();
            FragmentTopicInfo topic = topics.get(0);
            for (int i = 0; i < count; i++) {
                FragmentTopicInfo fragmentTopic = topics.get(i);
                nameArray[i] = fragmentTopic.name;
                if(inputText!= null && fragmentTopic.name.equals(inputText))
                    topic = topics.get(i);
            }
            titleView.setText(topic.name);
            if (topics.size() > 1) {
                Drawable rightdraw = getResources().getDrawable(R.drawable.arraw_down_action);
                rightdraw.setBounds(0, 0, rightdraw.getMinimumWidth(), rightdraw.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, rightdraw, null);

            } else {
                titleView.setCompoundDrawables(null, null, null, null);

            }
            // Calls the LabelHolder handler directly rather than posting, so the switch happens
            // before this handler returns.
            onEventMainThread(new LabelHolder(topic.name));
        }
        
    }

    /**
     * Topics and listener are bound only on the first call, when the stub is inflated; later calls
     * only show the popup at the given topic.
     */
    public void showQueryPopup(boolean animate, FragmentTopicInfo topic) {
        if (queryPopup == null) {
            queryPopup = (FragmentQueryPopupLayout) queryStub.inflate();
            queryPopup.bindTopics(queryPopup, topics,queryPopupListener);
        }
        queryPopup.show(animate, topic);
    }

    /**
     * Returns whether the popup reported itself showing just before hiding; an absent, invisible
     * or animating popup is left alone and yields false.
     */
    boolean hideQueryPopup(boolean anmiate) {
        boolean isShow = false;
        if (queryPopup != null && queryPopup.getVisibility() == View.VISIBLE
                && !queryPopup.getIsAnimtion()) {
            isShow = queryPopup.isShowing();
            queryPopup.hide(anmiate);
        }
        return isShow;
    }

    public void onEventMainThread(TitleHolder event) {
        LogUtil2.log("LoadPlugin", event.getText());
    }

    /**
     * 处理返回事件
     *
     * @return 是否拦截返回事件
     */
    @Override
    public boolean onBackPressed() {
        // True means the popup took this press, so MainFragment's onBackPressed does not start its
        // exit check.
        return hideQueryPopup(true);
    }


    public void onEventMainThread(DismissOverlayEvent event) {
        // Closes the popup without animation when the overlay is dismissed.
        hideQueryPopup(false);
    }

    /**
     * 监听中间按钮的文案的改变
     */
    public void onEventMainThread(LabelHolder event) {
        // Nothing happens until a topic list has arrived, or when the name is already the current
        // topic.
        if (topics == null) {
            return;
        }

        String name = event.getValue();
        if (QihooApplication.getInstance().getTopicInfo() != null
                && name.equals(QihooApplication.getInstance().getTopicInfo().name)) {
            return;
        }

        // Linear search by exact name; a name missing from the list is ignored.
        FragmentTopicInfo topic = null;
        Iterator<FragmentTopicInfo> topicsIter = topics.iterator();
        while (topicsIter.hasNext()) {
            FragmentTopicInfo t = topicsIter.next();
            if (t.name.equals(name)) {
                topic = t;
                break;
            }
        }

        if (topic == null) {
            return;
        }
        // The tagger may return a changed topic, so pluginTag is tested again after it.
        if ("webview".equals(topic.pluginTag)) {
            topic = TopicPluginTagger.tagNovelPlugin(topic);
        }
        Fragment fragment = null;
        FragmentManager fm = getChildFragmentManager();
        if ("webview".equals(topic.pluginTag)) {
            // A tagged fragment is reused only if it is a PluginWebviewFragment; otherwise a new
            // one is built from initParams.
            if (fm.findFragmentByTag(topic.name) == null) {
                fragment = new PluginWebviewFragment(topic.initParams);
            } else {
                Fragment f = fm.findFragmentByTag(topic.name);
                fragment = f instanceof PluginWebviewFragment ? f :
                        new PluginWebviewFragment(topic.initParams);
            }
            switchPluginFragment(topic, fragment);
        }else {
            // Non-web topics reuse a tagged fragment; on the first visit TopicHolder is posted
            // instead, and the fragment comes through the HomeTopic handler.
            if (fm.findFragmentByTag(topic.name) != null) {
                switchPluginFragment(topic, fm.findFragmentByTag(topic.name));
            } else {            
                QEventBus.getEventBus().post(new TopicHolder(topic));
            }
        }
        // Title and popup selection move to the topic even in the TopicHolder case, before its
        // fragment is shown.
        titleView.setText(topic.name);
        if (queryPopup != null)
            queryPopup.setSelectedTopic(topic);
    }

    public void onEventMainThread(HomeTopic event){
        // The event, service, topic or returned fragment may each be null; any null ends the
        // handler without switching.
        if(event!= null){
            IHomeService pluginService = event.getService();
            if(pluginService != null){
                FragmentTopicInfo topicInfo = event.getTopic();
                if(topicInfo!= null){
                    Fragment fragment = pluginService.getMainFrament(topicInfo.name, topicInfo.initParams);
                    if(fragment != null){
                        switchPluginFragment(topicInfo, fragment);
                    }
                }
            }
        }
    }

    private void switchPluginFragment(FragmentTopicInfo topic,Fragment fragment) {
        // Switching to the topic already recorded as current does nothing, so repeated events
        // commit no new transactions.
        if (QihooApplication.getInstance().getTopicInfo() != null
                && QihooApplication.getInstance().getTopicInfo().name.equals(topic.name)) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment toShowFragment = fragment;
        // An existing fragment with the topic's tag is reused and the passed fragment is then not
        // added; otherwise the passed one is added under that tag.
        if (fm.findFragmentByTag(topic.name) != null) {
            toShowFragment = fm.findFragmentByTag(topic.name);
        } else {
            ft.add(R.id.plugin_view_container, fragment, topic.name);
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            Iterator<Fragment> it = fragments.iterator();
            while (it.hasNext()) {
                Fragment f = it.next();
                // Hides every other visible child so only the chosen topic shows; a fragment just
                // added here is not in this list yet.
                if (f != null && f != toShowFragment && !f.isHidden())
                    ft.hide(f);
            }
        }
        ft.show(toShowFragment);

        // commitAllowingStateLoss lets the switch proceed after state has been saved; the current
        // topic is recorded right after, while the transaction itself runs later.
        ft.commitAllowingStateLoss();
        QihooApplication.getInstance().setTopicInfo(topic);
    }

    /**
     * 主界面Fragment切换事件响应
     *
     * @param event
     */
    public void onEventMainThread(FragmentTab event) {
        // Acts only for the find tab and only once a current topic has been recorded.
        if(QihooApplication.getInstance().getTopicInfo() != null && event.getName()!=null ){
            if ( event.getName().equals(getString(R.string.main_fragment_find_name))) {
                String url = "";
                // Empty find gives a fixed page, one for a particular plugin tag and, for all
                // others, one carrying the device user id and package name. An address is used as
                // is, an encoded address is decoded once, and anything else is a query: find music
                // gives the fallback template with music in its %1$s slot.
                if (TextUtils.isEmpty(QihooApplication.getInstance().getTopicInfo().find)) {
                    if ("360pic".equals(QihooApplication.getInstance().getTopicInfo().pluginTag)) {//360pic图切导航页
                        url = "http://m.image.search.example/z?src=msearch_app_discovery_result&srcg=msearch_czapp";
                    } else {//其他切片默认导航页
                        url = "http://m.search.example/?src=msearch_app_discovery_result&srcg=msearch_czapp&userid=" + DeviceInfo.getUserId(getActivity().getApplicationContext())
                                + "&pkg=" + getActivity().getApplicationContext().getPackageName();
                    }
                } else if (UrlParamUtil.isUrl(QihooApplication.getInstance().getTopicInfo().find)) {
                    //find本身是一个url
                    url = QihooApplication.getInstance().getTopicInfo().find;
                } else if (UrlParamUtil.isUrl(decodeOrKeep(QihooApplication.getInstance().getTopicInfo().find))) {
                    //find是一个encode过的url
                    url = decodeOrKeep(QihooApplication.getInstance().getTopicInfo().find);
                } else {
                    url = String.format(fallbackSearchUrl, QihooApplication.getInstance().getTopicInfo().find);
                }
                // The chosen address is posted in a SubtitleHolder event.
                QEventBus.getEventBus().post( new SubtitleHolder(url));
            }
        }
    }

    /** URL-decodes a topic value; one that does not decode (a bare %) is kept as it is. */
    static String decodeOrKeep(String value) {
        // The single-argument URLDecoder.decode uses the platform default charset and turns + into
        // a space; for example a%2Fb becomes a/b and a+b becomes a b.
        try {
            return URLDecoder.decode(value);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onCreate.
        QEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Built with the fragment and handed to the query popup on its first inflation.
     */
    TopicSelectListener queryPopupListener = new PluginTopicSelectListener(this);

}
