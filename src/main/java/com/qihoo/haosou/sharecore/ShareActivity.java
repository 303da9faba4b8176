package com.qihoo.haosou.sharecore;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;

/**
 * Shows the share dialog (the subscribe dialog for the SUBSCRIBE style) for the fetcher that
 * ShareService left in ShareManager, and hands the chosen target's share on to Android with an
 * intent. With "is_async" the fetcher first prepares the share (onAsyncShare) and says when it
 * may go.
 */
public class ShareActivity extends Activity implements IShareEvent, DialogInterface.OnCancelListener {
    private IShareResourceFetcher fetcher;
    private boolean isAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetcher = ShareManager.getInstance().getShareCallback();
        Intent intent = getIntent();
        isAsync = intent.getBooleanExtra("is_async", false);
        if (intent.getSerializableExtra("share_stype") == ShareStyle.SUBSCRIBE) {
            new ShareSubscribeDialog(this, this, this).show();
        } else {
            new ShareDialog(this, this, this, intent.getBooleanExtra("is_night_mode", false), false).show();
        }
    }

    @Override
    public void onEventWeixinTimeline() {
        share("weixintimeline");
    }

    @Override
    public void onEventWeixinFriends() {
        share("weixinfriends");
    }

    @Override
    public void onEventWeibo() {
        share("weibo");
    }

    @Override
    public void onEventDouban() {
        share("douban");
    }

    @Override
    public void onEventQQ() {
        share("qq");
    }

    @Override
    public void onEventQZone() {
        share("qzone");
    }

    @Override
    public void onEventClipBoard() {
        share("copy_link");
    }

    @Override
    public void onEventMessage() {
        share("message");
    }

    @Override
    public void onEventShareMore() {
        share("more");
    }

    @Override
    public void onEventCancel() {
        onCancel(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            fetcher.onCancel();
        } catch (RemoteException e) {
            LogUtil2.error(e);
        }
        finish();
    }

    private void share(String target) {
        if (!isAsync) {
            send(target);
            return;
        }
        try {
            fetcher.onAsyncShare(target, new ShareReadyCallback(this, target));
        } catch (RemoteException e) {
            failed();
        }
    }

    /** Hands the share on: the link to the clipboard, a text message, or any app that takes text. */
    void send(String target) {
        try {
            String url = fetcher.getShareUrl(target);
            if ("copy_link".equals(target)) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(fetcher.getShareTitle(target), url));
                Toast.makeText(this, R.string.share_copy_link_successed, Toast.LENGTH_SHORT).show();
            } else {
                String text = fetcher.getShareSummary(target);
                if (TextUtils.isEmpty(text)) {
                    text = url;
                } else if (url != null && !text.contains(url)) {
                    text = text + " " + url;
                }
                Intent intent;
                if ("message".equals(target)) {
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", text);
                } else {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_SUBJECT, fetcher.getShareTitle(target));
                    send.putExtra(Intent.EXTRA_TEXT, text);
                    intent = Intent.createChooser(send, getString(R.string.share_share));
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil2.error(e);
            failed();
            return;
        }
        finish();
    }

    void failed() {
        Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
        finish();
    }
}
