package com.qihoo.haosou.broadcast;

/**
 * Receives the text of each incoming SMS.
 */
public interface SmsListener {
    void onSmsReceived(String msg);
}
