/*
 * Holds one key and one value string in public, mutable, unchecked fields.
 */
package com.qihoo.haosou._public.eventbus;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key,String value){
        this.key = key;
        this.value = value;
    }
}
