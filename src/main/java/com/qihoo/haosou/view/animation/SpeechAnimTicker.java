/*
 * Runnable that the view posts to its handler; each run calls SpeechAnimView.tick once.
 */
package com.qihoo.haosou.view.animation;

class SpeechAnimTicker implements Runnable {
    final SpeechAnimView view;
    SpeechAnimTicker(SpeechAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tick();
    }
}
