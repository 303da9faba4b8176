/*
 * Relays diagnosis progress to the event bus: each partial report is posted as a DiagnoseEvent
 * carrying the report's text, while completion does nothing.
 */
package com.qihoo.haosou.activity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.diagnosis.DiagnosticListener;
import com.qihoo.haosou.core.diagnosis.DiagnosticReport;

class NetworkDiagnoseCallback implements DiagnosticListener {
  final NetworkDiagnoseActivity activity;
  NetworkDiagnoseCallback(NetworkDiagnoseActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onComplete(DiagnosticReport report) {
    // Completion posts nothing, so subscribers only ever receive the partial reports.
    ;
  }
  @Override
  public void onPartialResult(DiagnosticReport report) {
    QEventBus.getEventBus().post(new DiagnoseEvent(report.toString()));
  }
}
