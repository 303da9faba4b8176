/*
 * Maps a tap in the web menu grid to an action by comparing the tapped label in popup.menuItems
 * with localized strings, so the branches do not depend on a fixed order. Every branch but the
 * image-block one posts an event on QEventBus; that branch flips ImageBlockManager directly. The
 * popup is then closed at once with dismiss, closed by animation with hide, or left open on exit.
 * A label that matches no branch does nothing.
 */
package com.qihoo.haosou.view.navgation;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou._public.event.NightModeToggleEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.broadcast2.ImageBlockManager;
import com.qihoo.haosou.model.OpenHistoryEvent;
import com.qihoo.haosou.model.OpenMsgInfoEvent;
import com.qihoo.haosou.model.OpenSettingsEvent;
import com.qihoo.haosou.event.ShareEvent;
import com.qihoo.haosou.model.ExitEvent;
import com.qihoo.haosou.model.OpenDownloadsEvent;
import com.qihoo.haosou.event.AddFavoriteEvent;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class MenuItemClickListener  implements AdapterView.OnItemClickListener {
	final WebMenuPopupLayout popup;
	
	MenuItemClickListener(WebMenuPopupLayout popup){
		this.popup = popup;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position is used as an index into menuItems, which holds only while the grid shows its
		// items in that array's order.
		if(popup.menuItems[position].equals(popup.context.getString(R.string.setting))){
			//打开setting
			QEventBus.getEventBus().post(new OpenSettingsEvent());
			popup.dismiss();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.favorites_and_history))){
			//打开favorites&history
			QEventBus.getEventBus().post(new OpenHistoryEvent());
			popup.dismiss();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.download_manager))){
			//下载
			QEventBus.getEventBus().post(new OpenDownloadsEvent());
			popup.dismiss();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.my_info))){
			QEventBus.getEventBus().post(new OpenMsgInfoEvent());
			popup.dismiss();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.menu_addlike))){
			QEventBus.getEventBus().post(new AddFavoriteEvent());
			UrlCount.functionCount(UrlCount.FunctionCount.AddFavor);
			popup.dismiss();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.menu_share))){
			QEventBus.getEventBus().post(new ShareEvent());
			// hide plays the slide-down animation, and SlideDownListener dismisses when it ends,
			// unlike the immediate dismiss in the branches above.
			popup.hide();
		}else if(popup.menuItems[position].equals(popup.context.getString(R.string.img_block_mode_no))){
			// Toggles: the new blocking state is the inverse of the current one.
			boolean block = !ImageBlockManager.getInstance().isEnabled();
			ImageBlockManager.getInstance().setImageBlock(block);
			popup.hide();
		}
		else if(popup.menuItems[position].equals(popup.context.getString(R.string.night_mode))){
			QEventBus.getEventBus().post(new NightModeToggleEvent());
			popup.hide();
		}
		else if(popup.menuItems[position].equals(popup.context.getString(R.string.exit))){
			QEventBus.getEventBus().post(new ExitEvent());
		}
	}
}
