/*
 * Bus event carrying a suggestion query and the view that posted it.
 */
package com.qihoo.haosou.view.sugess;

class SuggestQueryEvent {
	final FloatSearchSuggestView owner;
	public String query;

	public SuggestQueryEvent( FloatSearchSuggestView owner, String query ) {
		this.owner = owner;
		this.query = query;
	}
}
