/*
 * Subclassing Gson's TypeToken captures AppDetail as a runtime Type, which getType() returns for
 * deserialization.
 */
package com.qihoo.haosou.activity;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.bean.AppDetail;

class AppDetailTypeToken extends TypeToken<AppDetail> {
    final AppInfoLoadCallback outer;

    AppDetailTypeToken(AppInfoLoadCallback appInfoLoadCallback) {
        super();
        outer = appInfoLoadCallback;
    }
}
