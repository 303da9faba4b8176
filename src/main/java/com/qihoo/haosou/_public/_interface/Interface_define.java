package com.qihoo.haosou._public._interface;

/**
 * The commands the settings screens send to PushService: the intent's action is a Cmd_Action
 * name, and its "switch" extra a BOOL_VALUE name.
 */
public class Interface_define {

    public enum Cmd_Action {
        ACT_CMD_SETPUSH,
        ACT_CMD_SET_QUICK_SEARCH_BAR,
        ACT_CMD_SET_FLOAT_WIN_ON,
        ACT_CMD_SET_FLOAT_WIN_ONLY_DESK,
        ACT_CMD_SET_MOZI_COPY,
        ACT_CMD_SET_MOZI_SCREEN_SHOT,
        ACT_CMD_RECEIVE_USER_PRESENT,
        ACT_CMD_START_DOWNLOAD_APK,
        ACT_CMD_SET_SHORTCUT;

        public String getName() {
            return name();
        }

        /** The command with this name, or null for any other text. */
        public static Cmd_Action GetAction(String name) {
            for (Cmd_Action action : values()) {
                if (action.getName().equals(name)) {
                    return action;
                }
            }
            return null;
        }
    }

    public enum BOOL_VALUE {
        BOOL_TRUE("true", true),
        BOOL_FALSE("false", false);

        private final String name;
        private final boolean value;

        BOOL_VALUE(String name, boolean value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public boolean getValue() {
            return value;
        }

        public static BOOL_VALUE GetAction(boolean value) {
            return value ? BOOL_TRUE : BOOL_FALSE;
        }

        /** The value with this name, or null for any other text. */
        public static BOOL_VALUE GetAction(String name) {
            for (BOOL_VALUE v : values()) {
                if (v.name.equals(name)) {
                    return v;
                }
            }
            return null;
        }
    }
}
