package com.qihoo.haosou.core.diagnosis;

import android.content.Context;

/**
 * One step of a network diagnosis: checks the host and puts its findings into the report.
 */
public interface DiagnosticCheck {
    void check(Context context, String host, DiagnosticReport report);
}
