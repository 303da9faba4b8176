/*
 * Suggestion list model whose payload is a ContactTriple.
 */
package com.qihoo.haosou.view.sugess;

import com.qihoo.haosou.core.info.model.ContactTriple;
import com.qihoo.haosou.core.view.BaseModel;

public class SuggestSiteItem extends BaseModel {
	public ContactTriple data;
}
