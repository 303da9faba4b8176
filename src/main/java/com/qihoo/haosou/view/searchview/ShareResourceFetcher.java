/*
 * Supplies share content to the share service over AIDL: the class is the binder stub the service
 * calls back into for the title, summary, URL and images of the current share. share stores those
 * four values. It then either asks an already connected share core to open the share panel with
 * this instance, or binds the share service through a connection object built with this instance.
 * When the service later requests an asynchronous share, the URL is tagged with a per-channel
 * source parameter and registered with a short-URL endpoint through the shared Volley queue, with
 * listeners that report back through the service callback.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.sharecore.ShareService;
import com.qihoo.haosou.sharecore.aidl.IOnShareCallback;
import com.qihoo.haosou.sharecore.aidl.IShareCore;
import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShareResourceFetcher extends IShareResourceFetcher.Stub {

    private String shareTitle;
    private String shareSummary;
    private Bitmap shareImage;
    String shareUrl;

    Context context;
    IShareCore shareCore;
    /**
     * Created once per fetcher, so repeated binds reuse the same connection object.
     */
    private ServiceConnection serviceConnection = new ShareServiceConnection(this);

    public ShareResourceFetcher(Context context) {
        this.context = context;
    }

    public void share(final String mShareTitle, final String mShareSummary, final String mShareUrl, final Bitmap mShareImage){
        UrlCount.functionCount(UrlCount.FunctionCount.Total_share);

        shareTitle = mShareTitle;
        shareSummary = mShareSummary;
        shareUrl = mShareUrl;
        shareImage = mShareImage;

        // When there is no core yet, this call only requests the bind; it does not open the share
        // panel itself.
        if (shareCore != null) {
            try {
                shareCore.openSubscribeShare(this, true);
            } catch (RemoteException e) {
                e.printStackTrace();
                Toast.makeText(context, "打开分享失败", Toast.LENGTH_LONG).show();
                // Dropping the core makes the next share call rebind instead of calling the failed
                // binder again.
                shareCore = null;
            }
        } else {
            try {
                Intent intent = new Intent(context, ShareService.class);
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type must be non-null, because switching on a null enum throws NullPointerException. Types
     * absent from the switch (Others, Website, Game, Tickets) and an encoding failure all return
     * the default address. The query is percent-encoded once before it is substituted into the
     * format.
     */
    public String buildSearchUrl(final String query, final SearchType type) {
        String url = "http://m.search.example";
        try {
            String strQuery;
            strQuery = URLEncoder.encode(query, "utf-8");
            switch (type) {
                case WebPage: url = String.format(SearchUrls.WEB_SEARCH_FORMAT, strQuery); break;
                case News: url = String.format(SearchUrls.NEWS_Q_FORMAT, strQuery); break;
                case App: url = String.format(SearchUrls.SOFT_SEARCH_FORMAT, strQuery); break;
                case Movie: url = String.format(SearchUrls.VIDEO_MINI_FORMAT, strQuery); break;
                case Wallpaper: url = String.format(SearchUrls.WALLPAPER_SEARCH_URL, strQuery); break;
                case Theme: url = String.format(SearchUrls.THEME_SEARCH_URL, strQuery); break;
                case Image: url = String.format(SearchUrls.IMAGE_SEARCH_FORMAT, strQuery); break;
                case Music: url = String.format(SearchUrls.MUSIC_SEARCH_URL, strQuery); break;
                case Map: url = String.format(SearchUrls.MAP_SEARCH_FORMAT, strQuery); break;
                case Ask: url = String.format(SearchUrls.WENDA_SEARCH_FORMAT, strQuery); break;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil2.error(e);
        }

        return url;
    }

    @Override
    public String getShareTitle(String type) {
        return shareTitle;
    }
    @Override
    public String getShareSummary(String type) {
        if ("weibo".equals(type)) {
            String weiboShareUrl = shareUrl;
            // Both a null URL and the literal text "null" are blanked, so a summary of "Hi" with
            // no URL gives "Hi " with a trailing space.
            if (weiboShareUrl == null || weiboShareUrl.equals("null")) {
                weiboShareUrl = "";
            }
            return shareSummary + " " + weiboShareUrl;
        } else {
            return shareSummary;
        }
    }
    @Override
    public String getShareUrl(String type) {
        return shareUrl;
    }
    @Override
    public Uri getShareUri(String type) {
        return null;
    }
    @Override
    public Bitmap getShareThumbImg(String type) {
        return shareImage;
    }
    @Override
    public Bitmap getShareImg(String type) {
        return shareImage;
    }
    @Override
    public String getShareImgUrl(String type) {
        // Every share type gets this same fixed image address, whatever image was passed to share.
        return "http://img.search.example/t01a1342bb65cb15360.png";
    }
    @Override
    public String[] getShareWebImgs(String type) {
        return new String[]{"http://img.search.example/t01a1342bb65cb15360.png"};
    }
    @Override
    public String getShareLocalImg(String type) {
        return null;
    }
    @Override
    public String[] getShareLocalImgs(String type) {
        return null;
    }

    @Override
    public void onAsyncShare(String type, final IOnShareCallback callback) throws RemoteException {
        // shareUrl is overwritten with the tagged URL, so later getShareUrl calls for this share
        // return it with the src parameter set.
        if ("weibo".equals(type)){
            shareUrl = UrlParamUtil.setParam(shareUrl, "src", "m_so_share_weibo");
        } else if ("weixinfriends".equals(type) || "weixintimeline".equals(type)) {
            shareUrl = UrlParamUtil.setParam(shareUrl, "src", "m_so_share_wechat");
        }

        // Copying a link reports success at once, with no registration and no src tag added.
        if ("copy_link".equals(type)) {
            callback.onSuccess();
        } else {
            try {
                // Both listeners wrap the service callback, so the short-URL response or error is
                // reported back to the share service.
                registerShare(shareUrl, new ShortUrlListener(this, callback), new ShortUrlErrorListener(this, callback));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public String getShareFrom(String type) {
        return "";
    }

    public void registerShare(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) throws UnsupportedEncodingException {
        // The request receives both the raw and the encoded URL. The shared queue sends it as a
        // POST asynchronously, so this method returns before any listener runs.
        String encodedUrl = URLEncoder.encode(url, "utf-8");

        ShortUrlRequest request = new ShortUrlRequest(this, Request.Method.POST, "http://s.search.example/url/register",
                listener, errorListener, url, encodedUrl);
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, which is 32 characters for the 16
     * digest bytes.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            byte[] messageDigest = digest.digest(s.getBytes("UTF-8"));

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length*2);
            for (byte aMessageDigest : messageDigest) {
                // toHexString drops leading zeros, so a byte of 0x0A would become "a"; the padding
                // turns it into "0a" and keeps two characters per byte.
                if ((aMessageDigest & 0xFF) < 0x10)
                    hexString.append("0");
                hexString.append(Integer.toHexString(aMessageDigest & 0xFF));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, since the Java platform requires MD5
            // and UTF-8 to be available.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }
}
