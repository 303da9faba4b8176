/*
 * Shows a list of wallpapers, passed as JSON in the json intent extra, in a Gallery that opens at
 * the list's index. The buttons act on the gallery's selected item. Download hands the URL to
 * DownloadHelper. Set loads the image through the Volley ImageLoader with a WallpaperSetListener.
 * Preview switches to a horizontal scroll view. saveWallpaper shows a progress dialog and starts a
 * WallpaperSetHandler with the bitmap. setBigImageMode toggles between the gallery and the scroll
 * view, and the back key leaves the scroll view before leaving the activity. A receiver for
 * brocast_download is registered on the application in onCreate and removed in onDestroy.
 */
package com.qihoo.haosou.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.bean.WallpaperBean;
import com.qihoo.haosou.bean.WallpaperBean.WallpaperItem;
import com.qihoo.haosou.download.DownloadHelper;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.List;

public class WallpaperDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Initial gallery position, parsed from the bean; it stays 0 if parsing fails.
     */
    int index = 0;
    List<WallpaperItem> wallpapers;
    Gallery gallery;
    HorizontalScrollView hs;
    TextView backText;
    boolean bigImageMode = false;
    ImageView bigImageView;
    /**
     * dismissLoading clears this together with messageSuppressed. When messageSuppressed is true,
     * showLoading keeps the dialog's previous message.
     */
    boolean loadingFlag = false;

    ProgressDialog loadingDialog;
    ProgressDialog waitDialog;
    boolean messageSuppressed = false;
    private boolean brandChecked = false;
    private LinearLayout titleBar;
    private LinearLayout bottomButtons;
    private View bigImageProgress;

    final void releaseResources() {
    }

    final void applyBrandWorkaround() {
        // Marks the check as done, so the setting button skips its own copy of it.
        brandChecked = true;
        try {
            String brand = Build.BRAND;
            if (brand.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= 14) {
            } else if (brand.equalsIgnoreCase("meizu")) {
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_details);

        findViewById(R.id.back_img).setOnClickListener(new WallpaperDetailsClickListener(this));

        Intent intent = getIntent();
        // The empty default is used if reading the extra throws. Gson returns null for empty or
        // null input, so bean is then null and index and wallpapers keep their defaults.
        String json = "";
        try {
            json = intent.getStringExtra("json");
        } catch (Exception e) {
        }

        Gson gson = new Gson();
        try {
            WallpaperBean bean = gson.fromJson(json, WallpaperBean.class);
            if (bean != null) {
                // parseInt runs before the list is assigned, so a non-numeric or missing index
                // leaves wallpapers null as well.
                index = Integer.parseInt(bean.getIndex());
                wallpapers = bean.getList();
            }
        } catch (JsonSyntaxException e) {
            LogUtil2.error(e);
        } catch (NumberFormatException e) {
            LogUtil2.error(e);
        }

        gallery = (Gallery) findViewById(R.id.gallery_view);
        hs = (HorizontalScrollView) findViewById(R.id.scroll_view);

        // The scroll view stays disabled until the preview button enables it;
        // setBigImageMode(false) disables it again.
        hs.setEnabled(false);

        bigImageView = (ImageView) findViewById(R.id.big_image_view);
        bigImageView.setOnClickListener(this);
        titleBar = (LinearLayout) findViewById(R.id.wallpaper_detail_title_bar);
        bottomButtons = (LinearLayout) findViewById(R.id.bottom_btns);
        backText = (TextView) findViewById(R.id.back);
        applyBrandWorkaround();

        findViewById(R.id.wallpaper_details_delete_or_download_btn);

        gallery.setAdapter(adapter);
        gallery.setSelection(index);

        gallery.setOnItemClickListener(itemClickListener);
        gallery.setOnItemSelectedListener(itemSelectedListener);

        findViewById(R.id.wallpaper_details_delete_or_download_btn).setOnClickListener(this);
        findViewById(R.id.wallpaper_details_preview_btn).setOnClickListener(this);
        findViewById(R.id.wallpaper_details_setting_btn).setOnClickListener(this);
        hs.setOnTouchListener(new WallpaperDetailsTouchListener(this));
        bigImageProgress = findViewById(R.id.big_image_progress_loading);
        // The decor view takes focus so the window receives key events, which onKeyDown handles.
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        vg.setFocusable(true);
        vg.setFocusableInTouchMode(true);
        vg.requestFocus();
        vg.requestFocusFromTouch();
        // Registered on the application rather than the activity, so it stays active until
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("brocast_download");
        QihooApplication.getInstance().registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onPause() {
        // On pause, any showing progress dialog is closed and the loading flags are reset.
        dismissLoading();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Every view handled here, the big image included, needs a selected item; with no list or
        // no selection the click does nothing.
        WallpaperItem item = (WallpaperItem) gallery.getSelectedItem();
        if (item == null)
            return;

        if (v.getId() == R.id.wallpaper_details_delete_or_download_btn) {
            downloadWallpaper(item.getUrl());
        } else if (v.getId() == R.id.wallpaper_details_setting_btn) {
            if (!brandChecked) {
                brandChecked = true;
                try {
                    String brand = Build.BRAND;
                    if (brand.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= 14) {
                    } else if (brand.equalsIgnoreCase("meizu")) {
                    }
                } catch (Exception e) {
                }
            }
            loadImage(item);
        } else if (v.getId() == R.id.wallpaper_details_preview_btn) {
            // When the gallery is showing and the scroll view is not, the gallery's own item-click
            // listener is called with position 0 and null views. Otherwise the scroll view jumps
            // to three quarters of the screen width, for example 810 px on a 1080 px screen.
            // Either way the scroll view is then enabled and the buttons hidden.
            if (!hs.isShown() && gallery.isShown()) {
                gallery.getOnItemClickListener().onItemClick(null, null, 0, 0);
            } else {
                DisplayMetrics dm = QihooApplication.getInstance().getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                hs.scrollTo(3 * width / 4, 0);
            }
            hs.setEnabled(true);
            bottomButtons.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.big_image_view) {
            setBigImageMode(false);
        }
    }

    private void showLoading() {
        // The dialog is created once and reused; show is skipped while it is already on screen.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            if (!messageSuppressed)
                loadingDialog.setMessage(getString(R.string.wallpaper_details_setting));
            loadingDialog.setOnCancelListener(new WallpaperDialogCancelListener(this));
            loadingDialog.show();
        }
    }

    final void dismissLoading() {
        loadingFlag = false;
        messageSuppressed = false;
        // Any exception from dismiss is ignored.
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void loadImage(WallpaperItem item) {
        ImageLoader loader = HttpManager.getInstance().getImageLoader();
        // With no ImageLoader available, no request is made and no dialog appears.
        if (loader != null) {
            loader.get(item.getUrl(), new WallpaperSetListener(this));
        }
    }

    @SuppressLint("NewApi")
    void saveWallpaper(String url, Bitmap bitmap) {
        showLoading();

        // The progress dialog is shown before the handler starts; dismissLoading closes it.
        WallpaperSetHandler handler = new WallpaperSetHandler(this, bitmap);
        handler.start();
    }

    void showError(final Throwable error) {
        // The error is not used. runOnUiThread lets this be called from a background thread.
        runOnUiThread(new WallpaperSetTimeoutRunnable(this));
    }

    /**
     * true hides the gallery and title bar and shows the scroll view. false hides the progress
     * view and restores the gallery, title bar and bottom buttons, while hiding and disabling the
     * scroll view.
     */
    void setBigImageMode(boolean bigImage) {
        bigImageMode = bigImage;
        if (bigImage) {
            gallery.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            hs.setVisibility(View.VISIBLE);
        } else {
            bigImageProgress.setVisibility(View.GONE);
            gallery.setVisibility(View.VISIBLE);

            hs.setEnabled(false);
            hs.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);

            applyBrandWorkaround();
            bottomButtons.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // A GONE gallery means big-image mode, so back returns to the gallery and the key is
            // consumed. Search and menu are also consumed, with no action.
            if (gallery.getVisibility() == View.GONE) {
                setBigImageMode(false);
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else if (KeyEvent.KEYCODE_SEARCH == keyCode) {
        } else if (KeyEvent.KEYCODE_MENU == keyCode) {
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    protected final void closeActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        releaseResources();

        // Clears the selected view's tag and detaches the adapter before the fields below are
        // nulled.
        if (gallery != null) {
            gallery.setFocusable(false);
            gallery.setVisibility(View.GONE);
            gallery.setSelected(false);
            if (gallery.getSelectedItem() != null) {
                gallery.getSelectedView().setTag(null);
            }
            gallery.setAdapter(null);
        }

        gallery = null;
        hs = null;
        titleBar = null;
        backText = null;
        bigImageView = null;
        bigImageProgress = null;
        loadingDialog = null;
        waitDialog = null;
        wallpapers = null;
        adapter = null;
        // Pairs with the registration in onCreate.
        QihooApplication.getInstance().unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * The adapter and both listeners are built when the activity is constructed; onCreate attaches
     * them to the gallery.
     */
    BaseAdapter adapter = new WallpaperGalleryAdapter(this);

    private AdapterView.OnItemSelectedListener itemSelectedListener = new WallpaperSpinnerListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new WallpaperItemClickListener(this);

    /**
     * The last URL passed to DownloadHelper, set before the download starts.
     */
    String pendingUrl = null;

    private void downloadWallpaper(String url) {
        LogUtil2.debug("download:" + url);
        // Empty or null URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            pendingUrl = url;
            if (DownloadHelper.startDownload(WallpaperDetailsActivity.this, url, null, null, "jpg", 0l, null)) {
                LogUtil2.debug("download:" + url);
            }
        }
    }

    BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);
}
