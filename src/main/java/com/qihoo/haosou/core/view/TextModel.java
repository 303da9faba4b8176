/*
 * Holds display text and a boolean flag; the flag stays false when the one-argument constructor is
 * used.
 */
package com.qihoo.haosou.core.view;

public class TextModel extends BaseModel {
	public String text;
	public boolean flag;

	public TextModel(String text) {
		super();
		this.text = text;
	}
	
	public TextModel(String text, boolean flag) {
		super();
		this.text = text;
		this.flag = flag;
	}
}
