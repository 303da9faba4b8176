package com.qihoo.haosou._public.push;

import org.json.JSONObject;

/**
 * One push message: the module it is for and its JSON body. The bodies the app reads carry
 * "title", "snippet" and "link".
 */
public class PushMessage {

    public enum module {
        MOD_MNOTIFY("mnotify"),
        MOD_MFLOAT("mfloat"),
        MOD_READER("reader"),
        MOD_CONTROL("control");

        private final String name;

        module(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public final String moduleName;
    public final String body;

    public PushMessage(String module, String body) {
        this.moduleName = module;
        this.body = body;
    }

    /** The body's value for key, or "" when the key or the JSON is missing. */
    public String get(String key) {
        try {
            return new JSONObject(body).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
