/*
 * Shows a titled info page taken from the "title" and "url" extras. A url ending in "html1" is
 * read from the app assets and rendered as HTML text in a scroll view. Any other url loads into a
 * WebView that starts invisible. On each WebInfoEvent the WebView is drawn into a 1x1 bitmap, and
 * the view is made visible once that pixel is not white or five white probes have passed.
 * onDestroy unregisters from the default bus and tears down the views, the WebView and the bitmap.
 */
package com.qihoo.haosou.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 设置中的网页信息页面
 * 
 */
public class SettingWebInfoActivity extends BaseActivity
{

    private TextView titleView;
    
    TextView infoTextView = null;//隐私保护指引/相关协议
    WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        QEventBus.getEventBus().register(this);
        setContentView(R.layout.activity_setting_web_info);

        titleView = (TextView)findViewById(R.id.back);
        findViewById(R.id.back_img).setOnClickListener(new WebInfoCloseClickListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String title = null;
            String url = null;
            try
            {
                title = bundle.getString("title");
                url = bundle.getString("url");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Nothing is loaded unless both title and url are present; a title alone only sets the
            // heading.
            if (title != null)
            {
                titleView.setText(title);

                if (url != null)
                {
                    if (url.endsWith("html1"))
                    {
                        loadAssetPage(url);
                    }
                    else
                    {
                        loadWebPage(url);
                    }
                }
            }
        }
    }
    
    private void loadAssetPage(String url)
    {
        ScrollView scrollView = (ScrollView)findViewById(R.id.qihoo_scroll_web_layout);
        scrollView.setVisibility(View.VISIBLE);
        infoTextView = (TextView)findViewById(R.id.qihooTextView_info);
        infoTextView.setVisibility(View.VISIBLE);
        
        InputStream in = null;
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();
        try
        {
            in = getAssets().open(url.replace("file:///android_asset/", ""));
            br = new BufferedReader(new InputStreamReader(in));
            
            String temp;
            // readLine strips line terminators, so the lines are joined with no separator.
            while ((temp = br.readLine()) != null)
            {
                sb.append(temp);
            }
            
            // On an IOException this is never reached, and the exception is only printed.
            infoTextView.setText(Html.fromHtml(sb.toString()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (br != null)
                {
                    br.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private void loadWebPage(String url)
    {
        webView = (WebView)findViewById(R.id.qihooWebview_info);
        // Kept invisible until onEventMainThread sees a non-white pixel or runs out of retries,
        // which hides the blank frame shown while loading.
        webView.setVisibility(View.INVISIBLE);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebInfoWebViewClient(this));
        webView.setWebChromeClient(new WebInfoChromeClient(this));
        webView.loadUrl(url);
    }
    
    @Override
    protected void onDestroy()
    {
        // The clients are nulled and the views removed before destroy, so the WebView is detached
        // from the layout and its callbacks. The bitmap is recycled, but its field stays set.
        super.onDestroy();
        QEventBus.getEventBus().unregister(this);
        ViewGroup rootView = (ViewGroup)findViewById(R.id.rootView);
        if (rootView != null) 
        {
            rootView.removeAllViews();
        }
        
        if(webView != null)
        {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroyDrawingCache();
            webView.removeAllViews();
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        
        if (drawBitmap != null)
        {
            drawBitmap.recycle();
        }
    }
    
    /**
     * Number of white probes so far. Retries run 100 ms apart and stop at 5, about half a second.
     */
    int drawRetryCount = 0;
    private Canvas drawCanvas;
    private Bitmap drawBitmap;
    //当被要求画一帧数据时, 说明网页已经开始加载
    public void onEventMainThread(WebInfoEvent event)
    {
        if (webView != null)
        {
            webView.setDrawingCacheEnabled(false);
            if (drawCanvas == null) 
            {
                try 
                {
                    // Created once and reused by later events. If creation fails, both stay null,
                    // the probe is skipped and the view is shown at once.
                    drawBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
                    drawCanvas = new Canvas(drawBitmap);
                } 
                catch (Exception e) 
                {
                }
            }
            if (drawCanvas != null) {
                webView.draw(drawCanvas);
            }
            
            // Example: white on three events gives counts 1, 2, 3 and three reposts, and a
            // non-white pixel on the fourth shows the view. Five white probes make the count 5,
            // and the next event shows the view anyway.
            if (drawBitmap != null && drawBitmap.getPixel(0, 0) == Color.WHITE && drawRetryCount < 5) //刚刚开始加载，还是一片空白
            {
                drawRetryCount ++;
                Handler handler = new Handler();
                handler.postDelayed(new WebInfoPostEventRunnable(this), 100); //0.1秒后再试
            }
            else if (drawRetryCount >= 5)//已经试了0.5秒还是全白，可能只是某个地方白
            {
                webView.setVisibility(View.VISIBLE);
            }
            else
            {
                webView.setVisibility(View.VISIBLE);
            }
        }
    }
}
