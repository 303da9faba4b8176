/*
 * Gson type token so JSON is parsed as ArrayList<String> rather than a raw list.
 */
package com.qihoo.haosou.broadcast2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken extends TypeToken<ArrayList<String>>{
	final ShortcutManager outer;
	
	StringListTypeToken(ShortcutManager manager){
		super();
		outer = manager;
	}
}
