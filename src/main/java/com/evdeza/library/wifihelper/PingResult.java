/*
 * Carries the outcome of a ping run: average latency, percent packet loss and reachability,
 * starting from pessimistic defaults that stay in place until a reply is parsed.
 */
package com.evdeza.library.wifihelper;

public final class PingResult {
    private float latency;
    private int packetLoss;
    private boolean reachable;
    final PingTester owner;

    public PingResult(PingTester owner) {
        this.owner = owner;
        // The defaults of 100 percent loss and unreachable remain whenever no reply is recorded.
        this.latency = 1010101;
        this.packetLoss = 100;
        this.reachable = false;
    }

    private static String formatEntry(String key, String value) {
        return key + ":" + value + ";";
    }

    public final float getLatency() {
        return latency;
    }

    public final void setLatency(float latency) {
        this.latency = latency;
    }

    public final void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public final int getPacketLoss() {
        return packetLoss;
    }

    public final void markReachable() {
        this.reachable = true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        // With the defaults this gives isReachable:false;latency:1010101.0;packetloss:100;
        sb.append(formatEntry("isReachable", String.valueOf(this.reachable))).append(formatEntry("latency", String.valueOf(this.latency))).append(formatEntry("packetloss", String.valueOf(this.packetLoss)));

        return sb.toString();
    }
}
