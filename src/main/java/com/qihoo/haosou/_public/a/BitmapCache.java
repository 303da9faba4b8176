/*
 * Two-level image cache for Volley's ImageLoader: an in-memory LRU measured in kilobytes,
 * optionally backed by a Volley DiskBasedCache. Lookups check memory first, then decode the disk
 * entry's bytes. Stores go to memory at once and, when disk is configured, are queued as messages
 * to a handler running on a dedicated background thread, skipping keys whose file already exists.
 * The disk-backed constructor starts that thread and sends message 1 to the handler before any
 * write can be queued.
 */
package com.qihoo.haosou._public.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache{

	/**
	 * All three stay null with the memory-only constructors, which makes getBitmap and putBitmap
	 * skip the disk paths.
	 */
	DiskBasedCache diskCache = null;
	HandlerThread diskThread = null;
	Handler diskHandler = null;
	
	@Override
    protected int sizeOf(String key, Bitmap value) {
        // Routing sizes through bitmapSize makes the LRU maximum a kilobyte count, not an entry
        // count.
        return bitmapSize(key, value);
    }
	
    // cache size in kilobytes
    public BitmapCache(int cacheSize) {
        super(cacheSize);
        
    }
    
    public static int defaultSize() {
    	final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in KB; e.g. a 256 MB heap gives 262144 KB and a 32768 KB
        // cache.
        return maxMemory / 8;
    }
    
    public BitmapCache() {
    	this(defaultSize());
    }
    
    public static long availableDiskMb() {
    	  StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
    	  long blockSize = stat.getBlockSize();
    	  long availableBlocks = stat.getAvailableBlocks();
    	  // Free blocks times block size gives bytes, then two divisions by 1024 give MB; e.g.
    	  // 1000 blocks of 4096 bytes is 4096000 bytes, truncated to 3 MB.
    	  return availableBlocks*blockSize/1024/1024;
    	}
    
    public BitmapCache(File dir) {
    	this(defaultSize());
    	if (!dir.exists()) dir.mkdirs();
    	diskCache = new DiskBasedCache(dir);
    	diskThread = new HandlerThread("disk_cache_thread");
    	// The thread must be started before getLooper, which would otherwise have no looper to
    	// return.
    	diskThread.setPriority(Thread.MAX_PRIORITY);
    	diskThread.start();
    	diskHandler = new DiskHandler(this, diskThread.getLooper());
    	diskHandler.sendEmptyMessage(1);
    }

	protected int bitmapSize(String key, Bitmap value) { // approximate size in kilobytes
        // Row bytes times height, truncated to KB; e.g. a 100x100 ARGB_8888 bitmap is 400 * 100 =
        // 40000 bytes, giving 39, and bitmaps under 1024 bytes count as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

	@Override
	public Bitmap getBitmap(String url) {
		Bitmap b = get(url);
		if (b == null && diskCache != null) {
			Cache.Entry e = diskCache.get(url);
			// A disk miss or an entry without data returns null; a decoded hit is returned without
			// being put back into memory.
			if (e == null || e.data == null) return null;
			b = BitmapFactory.decodeByteArray(e.data, 0, e.data.length);
		}
		return b;
	}
	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
		if (diskHandler != null && diskCache != null) {
			// A null bitmap or a key whose disk file already exists is not queued; the memory put
			// above has already run.
			if (bitmap == null || diskCache.getFileForKey(url).exists()) return;
			PendingWrite p = new PendingWrite(this);
			p.key = url;
			p.bitmap = bitmap;
			Message m = Message.obtain();
			m.what = 2;
			m.obj = p;
			// The write travels as message 2 carrying key and bitmap, so it is handled on the disk
			// thread's looper instead of the caller's thread.
			diskHandler.sendMessage(m);
		}
	}
	
	public static byte[] toPngBytes(final Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value of 100.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
