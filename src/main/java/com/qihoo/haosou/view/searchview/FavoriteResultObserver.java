/*
 * Database observer that reports the result of an add-favorite request as a short toast. It only
 * reacts to the request whose token matches the one the browser view holds when the callback
 * arrives.
 */
package com.qihoo.haosou.view.searchview;

import android.widget.Toast;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.FavoriteBean;
import com.qihoo.haosou.db.DBFrontendObserver;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class FavoriteResultObserver extends DBFrontendObserver {
	final SearchBrowserView browserView;

	FavoriteResultObserver( SearchBrowserView browserView ) {
		this.browserView = browserView;
	}

	@Override
	public void onAddFavorite( int token, FavoriteBean favorite, boolean result ) {
		// Results carrying any other token are ignored, and no toast is shown for them.
		if( token == browserView.favoriteToken ) {
			if( result ) {
				// The toast uses the application context, so it does not depend on the browser
				// view still being attached.
				Toast.makeText(QihooApplication.getInstance(), QihooApplication.getInstance().getText(R.string.add_favorite_sucess), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(QihooApplication.getInstance(), QihooApplication.getInstance().getText(R.string.add_favorite_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
