/*
 * BaseModel subtype holding only a public text string, with no flag.
 */
package com.qihoo.haosou.core.view;

public class TextOnlyModel extends BaseModel {
	public String text;

	public TextOnlyModel(String text) {
		super();
		this.text = text;
	}
}
