/*
 * Holds a text and a flag; the flag starts false and can only be set through the public field.
 */
package com.qihoo.haosou.core.view;

public class FlaggedTextModel extends BaseModel {
	public String text;
	public boolean flag;

	public FlaggedTextModel(String text) {
		super();
		this.text = text;
	}
}
