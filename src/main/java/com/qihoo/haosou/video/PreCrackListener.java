package com.qihoo.haosou.video;

/**
 * Told by the player SDK whether it could open ("pre-crack") a video before it is played.
 */
public abstract class PreCrackListener {
    public abstract void onPreCrackSuccess();

    public abstract void onPreCrackFailed();
}
