/*
 * Mutable pair of public boolean flags, checked and visible, both set at construction.
 */
package com.qihoo.haosou._public.c;

public class FlagPairHolder {
	
	public boolean checked = false;
	public boolean visible = false;
    
    public FlagPairHolder(boolean _checked, boolean _visible) {
    	checked = _checked;
    	visible = _visible;
    }
}
