/*
 * BaseModel subtype that holds no fields.
 */
package com.qihoo.haosou.core.view;

public class EmptyModel extends BaseModel {

	public EmptyModel() {
		super();
	}
}
