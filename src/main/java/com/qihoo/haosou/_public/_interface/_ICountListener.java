package com.qihoo.haosou._public._interface;

/** Told when a count request ends: the URL sent (empty on failure) and whether it got through. */
public interface _ICountListener {
    void OnFinished(String url, boolean ok);
}
