package com.qihoo.haosou._public._interface;

/**
 * What a search bar tells its screen.
 */
public interface _ISearchListener {
	/** Search for text; source names where it was typed. */
	void onSearch(String text, String source);

	void onSearch(String query);

	/** The query text changed. */
	void onQuery(String query);

	/** Back was pressed in the bar. */
	void onBack();

	/** The clear button emptied the field. */
	void onInputClean();
}
