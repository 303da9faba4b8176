/*
 * Receives a copy of the report after each finished check, then the final report once every check
 * has run.
 */
package com.qihoo.haosou.core.diagnosis;

public interface DiagnosticListener {
    public void onPartialResult(DiagnosticReport result);
    public void onComplete(DiagnosticReport result);
}
