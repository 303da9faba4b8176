package com.qihoo.haosou.json;

/**
 * The float-window guide config (Gson, conf/obsatec_floatwin.js): per device, the command whose
 * output must match matchPattern, and the guide page's url and name.
 */
public class FloatWinJson {
    private FloatWinGuide[] open_floatwin_guides;

    public FloatWinGuide[] getOpen_floatwin_guides() {
        return open_floatwin_guides;
    }

    public static class FloatWinGuide {
        private String cmd;
        private String matchPattern;
        private String url;
        private String name;

        public String getCmd() {
            return cmd;
        }

        public String getMatchPattern() {
            return matchPattern;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }
    }
}
