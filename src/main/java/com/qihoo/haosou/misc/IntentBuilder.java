package com.qihoo.haosou.misc;

import android.content.Context;
import android.content.Intent;

/** Builds an activity intent step by step and starts it from the given context. */
public class IntentBuilder {
    private final Context context;
    private final Intent intent = new Intent();

    public IntentBuilder(Context context) {
        this.context = context;
    }

    /** The activity to start. */
    public IntentBuilder setTarget(Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder setClass(Class<?> target) { return setTarget(target); }
    public IntentBuilder setTargetClass(Class<?> target) { return setTarget(target); }
    public IntentBuilder target(Class<?> target) { return setTarget(target); }

    public IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public IntentBuilder extra(String name, String value) { return putExtra(name, value); }

    public IntentBuilder setFlags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
