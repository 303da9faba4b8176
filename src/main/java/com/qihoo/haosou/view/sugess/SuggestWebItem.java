/*
 * Suggestion list model whose payload is a ContactInfo.
 */
package com.qihoo.haosou.view.sugess;

import com.qihoo.haosou.core.info.model.ContactInfo;
import com.qihoo.haosou.core.view.BaseModel;

public class SuggestWebItem extends BaseModel {
	public ContactInfo data;
}
