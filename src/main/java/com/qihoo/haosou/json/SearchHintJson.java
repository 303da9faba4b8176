package com.qihoo.haosou.json;

/** The search box hint (Gson): result.key is the hint word. */
public class SearchHintJson {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
