package com.qihoo.haosou.core.diagnosis;

/**
 * One traceroute hop: the ttl, the address that answered and the address of the target.
 */
class TraceResult {
    private final int ttl;
    private final String hopAddress;
    private final String targetAddress;

    TraceResult(int ttl, String hopAddress, String targetAddress) {
        this.ttl = ttl;
        this.hopAddress = hopAddress;
        this.targetAddress = targetAddress;
    }

    String getHopAddress() {
        return hopAddress;
    }

    String getTargetAddress() {
        return targetAddress;
    }

    /** One line of the trace. */
    @Override
    public String toString() {
        return ttl + "\t" + hopAddress + "\n";
    }
}
