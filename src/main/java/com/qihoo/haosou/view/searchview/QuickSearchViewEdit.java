package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public._interface._ISearchListener;
import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.DomainTrie;
import com.qihoo.haosou.core.view.EditViewWithPasteAction;
import com.qihoo.haosou.core.view.OnPasteListener;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.PerfTracer;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.sugess.adapter.DomainLoadTask;

import java.net.MalformedURLException;

public class QuickSearchViewEdit extends RelativeLayout {

    EditViewWithPasteAction searchEditText;
    ImageView cleanButton;
    TextView searchButton;
    ImageView voiceButton;
    TextView cancelButton;
    _ISearchListener searchListener;
    private ImageView leftButton;
    private LinearLayout rightLayout;
    private RelativeLayout editLayout;
    View.OnClickListener closeClickListener;
    /**
     * When false, the text and clean handlers never touch the voice button, so a caller that hid
     * it keeps it hidden.
     */
    boolean voiceButtonVisible = false;
    TextWatcher delegateTextWatcher = null;
    private boolean editable = true;
    /**
     * Replaced in initView by the trie handed to DomainLoadTask; extractValidUrl only treats input
     * as a link when its last label is found here.
     */
    private DomainTrie domainTrie = new DomainTrie();

    String inputWindowName = "msearch_app_window_input";

    public QuickSearchViewEdit(Context context) {
        super(context);
        initView(context);
    }

    public QuickSearchViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QuickSearchViewEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Registration happens at construction, before the view is attached; onDetachedFromWindow
        // unregisters and onAttachedToWindow registers again only if needed, so a reattached view
        // still gets theme events.
        QEventBus.getEventBus("theme_event").register(this);
        inflate(context, R.layout.quick_search_view_edit, this);
        // In the layout editor's preview, lookups, listeners, theming and domain loading are all
        // skipped, so every child field stays null there.
        if (!isInEditMode()) {
            searchEditText = (EditViewWithPasteAction) findViewById(R.id.quick_search_view_edit);
            cleanButton = (ImageView) findViewById(R.id.quick_search_view_clean);
            searchButton = (TextView) findViewById(R.id.quick_search_view_btn);
            voiceButton = (ImageView) findViewById(R.id.quick_search_voice_btn);
            cancelButton = (TextView) findViewById(R.id.quick_search_cancel_btn);
            rightLayout = (LinearLayout)findViewById(R.id.quick_search_view_right_layout);
            editLayout = (RelativeLayout)findViewById(R.id.quick_search_view_edit_layout);
            leftButton = (ImageView)findViewById(R.id.quick_search_left_btn);

            searchEditText.setFocusable(true);
            searchEditText.setFocusableInTouchMode(true);
            searchButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // All three handlers that change input or search check this flag first.
                    if (!editable) {
                        return;
                    }
                    // Whitespace-only input trims to "" and returns here, so blank text never
                    // reaches the listener.
                    String query = searchEditText.getText().toString().trim();
                    if (query == null || query.length() <= 0) {
                        return;
                    }
                    if (searchListener != null) {
                        // 如果用户输入了有效的域名，则使用补全http://前缀后的URL
                        String validUrl = null;
                        if((validUrl = extractValidUrl(query)) != null) {
                            query = validUrl;
                        }
                        searchListener.onSearch(query);
                    } else {
                        LogUtil2.error("error! searchListener is null!");
                    }
                }
            });

            leftButton.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(searchListener != null) {
                        searchListener.onBack();
                    }
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!editable) {
                        return;
                    }
                    // Visibility depends on the trimmed text, so "   " counts as empty: clean is
                    // hidden and cancel is shown.
                    String query = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(query)) {
                        cleanButton.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        if(cleanButton != null) {
                            cleanButton.setVisibility(View.VISIBLE);
                        }

                        if(cancelButton != null) {
                            cancelButton.setVisibility(View.GONE);
                        }
                    }

                    // On blank text the method returns before the delegate, so the delegate only
                    // hears about changes that leave non-blank text; the search button is not
                    // hidden here.
                    if (query == null || query.length() <= 0) {
                        return;
                    } else {
                        if (searchButton != null) {
                            searchButton.setVisibility(View.VISIBLE);
                        }
                        if (voiceButtonVisible) {
                            voiceButton.setVisibility(View.GONE);
                        }
                    }
                    if (delegateTextWatcher != null) {
                        delegateTextWatcher.onTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            cleanButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!editable) {
                        return;
                    }
                    // Not trimmed, so whitespace-only text is cleared too; setText("") runs the
                    // watcher above, which swaps clean for cancel.
                    String query = searchEditText.getText().toString();
                    if (query != null && !"".equals(query)) {
                        searchEditText.setText("");
                        searchButton.setVisibility(View.GONE);
                        if (voiceButtonVisible) {
                            voiceButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // onInputClean is called even when the field was already empty.
                    if (searchListener != null) {
                        searchListener.onInputClean();
                    }
                }
            });


            // MODE_MULTI_PROCESS makes the preferences re-read the file, so a value written by
            // another process is seen; 0 gives the day look and any other value the night look.
            int theme = context.getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS).getInt("themeId", 0);
            Resources res = getResources();
            if(theme == 0){
                setBackgroundResource(R.drawable.quick_msearch_corner);
                rightLayout.setBackgroundResource(R.drawable.quick_msearch_corner);
                searchEditText.setBackgroundResource(R.drawable.quick_msearch_corner);
                searchEditText.setTextColor(Color.parseColor("#000000"));
                cleanButton.setBackgroundResource(R.drawable.float_item_selector);
                voiceButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                searchButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                cancelButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                leftButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
            }
            else{
                setBackgroundResource(R.drawable.quick_msearch_corner_night);
                rightLayout.setBackgroundResource(R.drawable.quick_msearch_corner_night);
                searchEditText.setBackgroundResource(R.drawable.quick_msearch_corner_night);
                searchEditText.setTextColor(res.getColor(R.color.text2_night));
                cleanButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                voiceButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                searchButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                cancelButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                leftButton.setBackgroundResource(R.drawable.setting_item_night_selector);
            }

            // Domain detection in extractValidUrl depends on what DomainLoadTask has put into this
            // trie.
            domainTrie = new DomainTrie();
            new DomainLoadTask(getContext(), domainTrie).execute();
        }
    }
    /**
     * Receives IntHolder posts from the "theme_event" bus: 0 applies the day look, 1 the night
     * look, and any other value changes nothing. The drawables match the branches in initView, so
     * a style change must be made in both places.
     */
    public void onEventMainThread(IntHolder holder) {
        if (holder != null) {
            if(holder.value == 0) {
                setBackgroundResource(R.drawable.quick_msearch_corner);
                rightLayout.setBackgroundResource(R.drawable.quick_msearch_corner);
                searchEditText.setBackgroundResource(R.drawable.quick_msearch_corner);
                searchEditText.setTextColor(Color.parseColor("#000000"));
                cleanButton.setBackgroundResource(R.drawable.float_item_selector);
                voiceButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                searchButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                cancelButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
                leftButton.setBackgroundResource(R.drawable.setting_item_opposite_selector);
            } else if(holder.value == 1){
                setBackgroundResource(R.drawable.quick_msearch_corner_night);
                rightLayout.setBackgroundResource(R.drawable.quick_msearch_corner_night);
                searchEditText.setBackgroundResource(R.drawable.quick_msearch_corner_night);
                searchEditText.setTextColor(getResources().getColor(R.color.text2_night));
                cleanButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                voiceButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                searchButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                cancelButton.setBackgroundResource(R.drawable.setting_item_night_selector);
                leftButton.setBackgroundResource(R.drawable.setting_item_night_selector);
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!QEventBus.getEventBus("theme_event").isRegistered(this)) {
            QEventBus.getEventBus("theme_event").register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        QEventBus.getEventBus("theme_event").unregister(this);
        super.onDetachedFromWindow();
    }

    public void setPasteAction(OnPasteListener pasteAction) {
        searchEditText.setPasteAction(pasteAction);
    }

    /**
     * Only records the flag and, when hiding is requested or the text is empty, sets the voice
     * button to GONE; with the flag true and no text, the button reappears only after the clean
     * button is pressed.
     */
    public void setButtonVoiceVisiable(boolean isVisable) {
        voiceButtonVisible = isVisable;
        if (!isVisable) {
            voiceButton.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(getText())) {
                voiceButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置代理TextWatcher，输入变化时转发onTextChanged
     */
    public void setDelegateTextWatcher(TextWatcher tw) {
        delegateTextWatcher = tw;
    }

    /**
     * 设置Button显示/隐藏
     */
    public void setSearchButtonVisiable(boolean isVisable) {
        // Showing takes effect only while the text is empty; with text present, the text watcher
        // has already made the button visible.
        if (!isVisable) {
            searchButton.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(getText())) {
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the caret in the field and opens the keyboard, ready for typing.
     */
    public void initInput() {
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void focusSearchEdit() {
        searchEditText.requestFocus();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        searchEditText.setOnEditorActionListener(l);
    }

    public void setCancelButtonClickListener(OnClickListener l) {
        cancelButton.setOnClickListener(l);
    }

    /**
     * setText runs the text watcher before the caret is moved to the end, so the button states
     * follow the new text.
     */
    public void setText(String text) {
        searchEditText.setText(text);
        Editable ea = searchEditText.getText();
        searchEditText.setSelection(ea.length());
    }

    /**
     * Returns "" rather than null when the field is empty, which the visibility setters rely on
     * through TextUtils.isEmpty.
     */
    public String getText() {
        String res = "";
        Editable ea = searchEditText.getText();
        if (ea != null && ea.length() > 0) {
            res = ea.toString();
        }
        return res;
    }

    public EditText getEditText() {
        return searchEditText;
    }

    public Editable getEditable() {
        return searchEditText.getText();
    }

    public void setOnSearchListener(_ISearchListener l) {
        searchListener = l;
    }

    public void setOnEdittextTouchListener(OnTouchListener l) {
        searchEditText.setOnTouchListener(l);
    }

    public void setOnEdittextClickListener(OnClickListener l) {
        searchEditText.setOnClickListener(l);
    }

    public void setOnCloseClickListener(OnClickListener l) {
        closeClickListener = l;
    }

    public void setOnVoiceButtonClickListener(OnClickListener l) {
        voiceButton.setOnClickListener(l);
    }

    public View getVoiceImageView() {
        return voiceButton;
    }

    @Override
    public void setEnabled(boolean enable) {
        // Only the edit field is enabled or disabled; the buttons stay clickable, and super is not
        // called, so the layout's own enabled state is unchanged.
        searchEditText.setEnabled(enable);
    }

    /**
     * 设置输入框不可编辑
     */
    public void setEditable(boolean editable) {
        // The argument is not read: each call sets TYPE_NULL, which stops the soft keyboard from
        // typing into the field, and leaves the editable flag that the handlers check unchanged.
        searchEditText.setInputType(InputType.TYPE_NULL);
    }

    public void setHint(int resId) {
        searchEditText.setHint(resId);
    }

    public void setHint(String str) {
        searchEditText.setHint(str);
    }


    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        LogUtil2.debug("dispatchKeyEventPreIme...................");
        if(event != null) {
            // Seen before the input method handles the key, so back reaches the listener even
            // while the keyboard is open; acting only on ACTION_UP gives one onBack per press, and
            // super still receives the event.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                if (searchListener != null) {
                    searchListener.onBack();
                } else {
                    LogUtil2.error("error! mOnBackListener is null!");
                }
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }


    String extractValidUrl(String str){//传入的参数str为URL或是查询词
        String res = null;

        PerfTracer perfTracer = PerfTracer.getInstance();//性能统计


        str = str.trim();
        if(!str.startsWith("https://") && !str.startsWith("http://")){
            str = "http://"+str;
        }

        // After trimming, any inner space marks the text as a query, and null is returned.
        if(str.contains(" ")){
            return res;
        }

        try {
            java.net.URL url = new java.net.URL(str);
            // getHost drops the port and path, so "a.com:80/x" is checked as "a.com".
            String domain = url.getHost();
            if(TextUtils.isEmpty(domain)){
                return res;
            }else {
                int len = domain.length();
                for(int i=0;i<len;++i){
                    char c = domain.charAt(i);
                    if(i == len-1){
                        if(!( (c>='a'&&c<='z')||(c>='A'&&c<='Z'))) {
                            return res;
                        }
                    }else{
                        if(!((c>='a'&&c<='z') || (c>='A'&&c<='Z') || (c>='0'&&c<='9')
                                || c=='-' || c=='_' || c=='.')){
                            return res;
                        }
                    }
                }

                //按"."分段，至少两段且每段都不能为空
                String [] sectionDomain = domain.split("\\.");
                if(sectionDomain.length>=2){
                    for(String s: sectionDomain){
                        if(TextUtils.isEmpty(s)){
                            return res;
                        }
                    }
                }else {
                    return res;
                }

                // For "news.so.com" this is "com"; only this last label is looked up, and the
                // timer runs around the lookup, stopping only on a hit.
                String lastlevelDomain = sectionDomain[sectionDomain.length-1];//最后一级域名
                perfTracer.start();
                if(domainTrie.search(lastlevelDomain)){
                    perfTracer.stop();
                    res = str;
                    return res;
                }
            }


        } catch (MalformedURLException e) {
            // Text the URL parser rejects is treated as a plain query, and null is returned.
            e.printStackTrace();
            return res;
        }

        // Reached when the last label is not in the trie, so the caller sends the raw query.
        res = null;

        return res;
    }

}
