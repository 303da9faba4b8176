package com.qihoo.obsatec.core.diagnosis;

public interface DiagnosticListener {
    public void onPartialResult(DiagnosticReport result);
    public void onComplete(DiagnosticReport result);
}
