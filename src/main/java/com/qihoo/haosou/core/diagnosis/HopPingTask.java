/*
 * Runs one ping with a given TTL and parses its output into one traceroute hop: the address that
 * answered and the target's resolved address. TraceRouteRunner submits one of these per TTL
 * through a FutureTask and reads either the result or the exception thrown.
 */
package com.qihoo.haosou.core.diagnosis;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.Callable;

class HopPingTask implements Callable {
    private String host;
    private int ttl;

    @Override
    public Object call() {
        return pingOnce();
    }

    HopPingTask(String host, int ttl) {
        this.host = host;
        this.ttl = ttl;
    }


    /**
     * Throws IllegalArgumentException when ping gave no output or no hop address could be parsed;
     * the runner then skips that hop.
     */
    public TraceResult pingOnce() {
        String result = runPing(host, ttl);
        if (TextUtils.isEmpty(result))
            throw new IllegalArgumentException();
        if (TextUtils.isEmpty(parseHopAddress(result)))
            throw new IllegalArgumentException();
        return new TraceResult(ttl, parseHopAddress(result), parseTargetAddress(result));
    }

    /**
     * 执行ping
     */
    private String runPing(final String host, final int ttl) {
        final String ping = String.format("ping -c 1 -t %d ", ttl);
        String result = "";
        // A host starting with "-" would be read by ping as an option, so such a host yields empty
        // output instead.
        if (host == null || host.startsWith("-"))
            return result;
        try {
            String[] options = ping.trim().split("\\s+");
            String[] command = Arrays.copyOf(options, options.length + 1);
            // The host is passed as its own argument rather than formatted into the command text,
            // so spaces in it cannot split into extra arguments.
            command[options.length] = host;
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            // Reads until the process closes its output; if an exception occurs, the text
            // collected so far is returned.
            while ((line = reader.readLine()) != null) {
                result = result + line + "\n";
            }
            process.destroy();
            return result;
        } catch (Exception e) {
        }
        return result;
    }

    private String parseHopAddress(final String result) {
        String hopAddress;
        if (result.contains("From")) {
            String substring = result.substring(result.indexOf("From") + 5);
            if (substring.contains("(")) {
                hopAddress = substring.substring(substring.indexOf("(") + 1, substring.indexOf(")"));
            } else {
                substring = substring.substring(0, substring.indexOf("\n"));
                String delimiter = substring.contains(":") ? ":" : " ";
                hopAddress = substring.substring(0, substring.indexOf(delimiter));
            }
        } else if (result.contains("bytes from")) {
            hopAddress = result.substring(result.indexOf("(") + 1, result.indexOf(")"));
        } else {
            hopAddress = "";
        }
        return hopAddress;
    }

    private String parseTargetAddress(final String result) {
        String targetAddress = "";
        if (result.contains("PING")) {
            targetAddress = result.substring(result.indexOf("(") + 1, result.indexOf(")"));
        }
        return targetAddress;
    }
}
