/*
 * Mutable box around one boolean, so a flag can be shared and changed.
 */
package com.qihoo.haosou._public.c;

public class FlagHolder {
    public boolean value = false;
    
    public FlagHolder(boolean _value) {
    	value = _value;
    }
}
