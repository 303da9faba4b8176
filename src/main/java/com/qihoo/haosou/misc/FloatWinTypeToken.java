/*
 * Gson type token for FloatWinJson, used when parsing the float-window config.
 */
package com.qihoo.haosou.misc;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.json.FloatWinJson;

final class FloatWinTypeToken extends TypeToken<FloatWinJson> {

}
