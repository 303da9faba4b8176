/*
 * Bus event carrying the merged suggestion items, the query they were built for and the posting
 * view.
 */
package com.qihoo.haosou.view.sugess;

import com.qihoo.haosou.core.view.BaseModel;

import java.util.List;

class SuggestResultEvent {
	public List<BaseModel> items;
	public String query;
	final FloatSearchSuggestView owner;

	public SuggestResultEvent( FloatSearchSuggestView owner, List<BaseModel> items, String query ) {
		this.owner = owner;
		this.items = items;
		this.query = query;
	}
}
