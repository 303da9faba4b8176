/*
 * States of voice input: error, listening, recognizing and completed.
 */
package com.qihoo.haosou.activity;

public enum VoiceState {
    ERROR, LISTEN, RECOGNIZE, COMPLETE
}
