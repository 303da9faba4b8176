/*
 * Suggestion list model whose payload is an AppInfo.
 */
package com.qihoo.haosou.view.sugess;

import com.qihoo.haosou.core.info.model.AppInfo;
import com.qihoo.haosou.core.view.BaseModel;

public class SuggestAppItem extends BaseModel {
	public AppInfo data;
}
