package utils;

/**
 * The debug switch for the scripts the app puts into pages (InjectJsType); on until turned off,
 * for the life of the process.
 */
public class JavaScriptFilter {
    private static final JavaScriptFilter instance = new JavaScriptFilter();
    private volatile boolean jsInjectOn = true;

    public static JavaScriptFilter getInstance() {
        return instance;
    }

    public boolean isJsInjectOn() {
        return jsInjectOn;
    }

    public void setJsInjectOn(boolean on) {
        jsInjectOn = on;
    }
}
