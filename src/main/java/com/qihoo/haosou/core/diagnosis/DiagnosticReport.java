/*
 * Holds check results as a map from string keys to text, and prints them as labeled sections in a
 * fixed label order.
 */
package com.qihoo.haosou.core.diagnosis;

import android.util.Pair;

import java.util.HashMap;

public class DiagnosticReport extends HashMap<String, String> {
    /**
     * Each pair maps a report key (first) to its display heading (second); toString walks them in
     * this order.
     */
    private static final Pair[] LABELS = {
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", ""),
            new Pair("", "")
    };

    @Override
    public String toString(){
        StringBuilder output = new StringBuilder();
        for(int i = 0; i < LABELS.length; ++i) {
            if(this.get(LABELS[i].first) != null) {
                output.append(LABELS[i].second).append("\n");
                output.append(this.get(LABELS[i].first)).append("\n\n");
                if(i == LABELS.length - 1)
                    output.append("---END---");
            } else {
                // Output stops at the first label whose key has no value, so later results are
                // left out even when present; the end marker appears only when every label
                // matched.
                break;
            }
        }
        return output.toString();
    }
}
