/*
 * Opens the url intent extra in a BrowserWebView, whose chrome and page clients feed a
 * PageProgressView and whose download listener is dialog-based. onCreate runs the launch intent
 * through onNewIntent to read the URL and title options, then loads the page, or shows an error
 * title if no URL came. From onStart on, incoming SMS are received at top priority and handed to a
 * WebViewCodeListener. Back first walks the page history when the intent set webviewGoBack.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.broadcast.SMSBroadcastReceiver;
import com.qihoo.haosou.model.EventMessage;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.webview.BrowserWebView;
import com.qihoo.haosou.view.webview.DialogDownloadListener;
import com.qihoo.haosou.view.webview.PageProgressView;
import com.qihoo.haosou.view.webview.chrome.ProgressChromeClient;
import com.qihoo.haosou.view.webview.client.PageWebViewClient;

/**
 * html浏览窗口
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private String url;
    public BrowserWebView webView;
    TextView titleText;
    String title;
    boolean useWebTitle = false;
    private boolean webviewGoBack = false;//webview是否可以返回
    private boolean hideTitle = false;//webview是否隐藏标题栏
    private View titleLayout;
    private PageProgressView progressView;
    /**
     * Created once in onStart and unregistered only in onDestroy. The codePattern regex below
     * matches a message in which a fixed phrase is followed, somewhere later, by four digits. Its
     * greedy .* makes group 1 the last four-digit run, so 123456 gives 3456. Because . does not
     * match line breaks, the whole message must be on one line.
     */
    private SMSBroadcastReceiver smsReceiver;
    //短信验证码匹配规则
    String codePattern = ".*\u597d\u641c\u9a8c\u8bc1\u7801.*([0-9]{4}).*";
    private boolean loadFlag = false;

    public boolean pageLoading = false;
    private ServiceConnection serviceConnection = new WebViewServiceConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil2.info("yyy", "webview acitvity oncreate-------------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Sticky registration delivers any pending sticky event at once. A second, plain
        // registration goes to the bus keyed by this class name, and onDestroy unregisters from
        // both.
        QEventBus.getEventBus().registerSticky(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).register(this);
        webView = (BrowserWebView) findViewById(R.id.search_web);
        titleLayout = findViewById(R.id.title_activity_layout);
        titleText = (TextView) findViewById(R.id.back);
        progressView = (PageProgressView) findViewById(R.id.progress);

        webView.setErrorBackListener(new WebViewBackListener(this));

        findViewById(R.id.back_img).setOnClickListener(this);
        // The launch intent goes through onNewIntent, so url and the title options are set before
        // the clients are attached and the page is loaded below.
        onNewIntent(getIntent());

        ProgressChromeClient chromeClient = new ProgressChromeClient(webView.getWebview(), progressView);
        webView.setWebChromeClient(chromeClient);
        PageWebViewClient webViewClient = new PageWebViewClient(webView);
        webView.setDownloadListener(new DialogDownloadListener(this, webView));
        webViewClient.setCallback(new WebViewCallback(this));
        webView.setWebViewClient(webViewClient);

        // url is null when the extra was missing or reading it threw. A file URL has already
        // become about:blank, which is loaded.
        if (url == null)
            titleText.setText("链接有误");
        else
            webView.loadUrl(url);
    }

    public void onEventMainThread(EventMessage eventMessage) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the null check keeps the receiver from
        // being registered twice.
        if (smsReceiver != null) return;
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, filter);
        smsReceiver.setListener(new WebViewCodeListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            try {
                url = intent.getStringExtra("url");
                // A file: URL is swapped for about:blank, and the method returns before the title
                // and flags are read.
                if (url != null && url.trim().toLowerCase().startsWith("file:/")) {
                    url = "about:blank";
                    return;
                }
                title = intent.getStringExtra("title");
                useWebTitle = intent.getBooleanExtra("useWebTitle", false);
                hideTitle = intent.getBooleanExtra("hideTitle", false);
                webviewGoBack = intent.getBooleanExtra("webviewGoBack", false);
            } catch (Exception e) {
                Log.error(e);
                titleText.setText("链接有误");
                return;
            }

            titleText.setText(title);
            // Hiding the title bar also gives the progress view full width, wrapped height and no
            // margins.
            if (hideTitle) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                titleLayout.setVisibility(View.GONE);
                progressView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            webView.destory();
            webView = null;
        }

        // Any exception from unregistering is logged, and teardown continues.
        try {
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            Log.error(e);
        }

        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(WebViewActivity.class.getName()).unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }


    private boolean goBackInWebView() {
        boolean goBack = false;
        // Going back inside the page happens only when the intent set webviewGoBack and the view
        // has history; otherwise back leaves the activity as usual.
        if (webviewGoBack) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                goBack = true;
            }
        }
        return goBack;
    }

    @Override
    public void onBackPressed() {
        if (!goBackInWebView()) {
            super.onBackPressed();
        }
    }
}
