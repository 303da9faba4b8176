/*
 * Empty abstract base shared by the text-holding and empty model classes.
 */
package com.qihoo.haosou.core.view;

public abstract class BaseModel {
	
}
