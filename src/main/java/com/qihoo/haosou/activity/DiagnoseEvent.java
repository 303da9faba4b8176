/*
 * Wraps a diagnosis report's text so it can be posted on the event bus.
 */
package com.qihoo.haosou.activity;

class DiagnoseEvent {
  String text;

  DiagnoseEvent(String text) {
    this.text = text;
  }
}
