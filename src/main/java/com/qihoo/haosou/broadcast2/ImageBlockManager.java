/*
 * Holds the app's image-blocking switch. A single lazily created instance reads the saved mode
 * once at construction. On an actual change, setImageBlock saves the mode, posts a sticky
 * FlagHolder with the new value, shows a long toast and records two usage counts.
 */
package com.qihoo.haosou.broadcast2;

import android.content.res.Resources;
import android.widget.Toast;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.c.FlagHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class ImageBlockManager {
	
	/**
	 * volatile, together with the synchronized second null check in getInstance, lets all threads
	 * share one fully constructed instance.
	 */
	private volatile static ImageBlockManager instance;
	
	private boolean enabled = false;

	private ImageBlockManager() {
		enabled = AppSettings.isImageBlockMode();
	}
	
	public static ImageBlockManager getInstance() {
		if(instance == null) {
			synchronized (ImageBlockManager.class) {
				if(instance == null) {
					instance = new ImageBlockManager();
				}
			}
		}
		
		return instance;
	}
	
	public void setImageBlock(boolean enabled) {
		// Passing the current value does nothing: no save, event, toast or count. The field is set
		// first, so isEnabled already returns the new value when the event goes out.
		if(enabled != this.enabled) {
			this.enabled = enabled;
			AppSettings.setImageBlockMode(enabled);
			QEventBus.getEventBus().postSticky(new FlagHolder(this.enabled));
			Resources res = QihooApplication.getInstance().getResources();
			String str;
        	if(enabled) {
        		str = res.getString(R.string.change_img_block_on_mode);
        	} else {
        		str = res.getString(R.string.change_img_block_off_mode);
        	}
        	Toast.makeText(QihooApplication.getInstance(), str, Toast.LENGTH_LONG).show();
        	UrlCount.functionCount(FunctionCount.ImageBlock);
        	UrlCount.functionCount(FunctionCount.ImageBlockStat, this.enabled);
		}
	}
	
	public boolean isEnabled() {
		return enabled;
	}

}
