package com.qihoo.haosou.sharecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import com.qihoo.haosou.sharecore.aidl.IOnShareCallback;
import com.qihoo.haosou.sharecore.aidl.IShareCore;
import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * A page is shared through the bound share service: its activity shows the subscribe dialog, the
 * chosen target is prepared by the fetcher and the share goes out as an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

    /** The page side: prepares each target asynchronously and then lets it go. */
    static class PageFetcher extends IShareResourceFetcher.Stub {
        final List<String> prepared = new ArrayList<String>();

        public String getShareFrom(String key) { return ""; }
        public Bitmap getShareImg(String key) { return null; }
        public String getShareImgUrl(String key) { return null; }
        public String getShareLocalImg(String key) { return null; }
        public String[] getShareLocalImgs(String key) { return null; }
        public String getShareSummary(String key) { return "A page worth reading"; }
        public Bitmap getShareThumbImg(String key) { return null; }
        public String getShareTitle(String key) { return "Page"; }
        public Uri getShareUri(String key) { return null; }
        public String getShareUrl(String key) { return "http://s.search.example/abc"; }
        public String[] getShareWebImgs(String key) { return null; }
        public void onCancel() { }

        public void onAsyncShare(String key, IOnShareCallback callback) throws RemoteException {
            prepared.add(key);
            callback.onSuccess();
        }
    }

    @Test
    public void aChosenTargetGetsTheShareIntent() throws Exception {
        ShareService service = Robolectric.buildService(ShareService.class).create().get();
        PageFetcher fetcher = new PageFetcher();
        IShareCore core = IShareCore.Stub.asInterface(service.onBind(new Intent(service, ShareService.class)));
        core.openSubscribeShare(fetcher, true);

        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        ShareSubscribeDialog dialog = (ShareSubscribeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.share_item_weibo).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("weibo"), fetcher.prepared);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Page", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("A page worth reading http://s.search.example/abc", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
