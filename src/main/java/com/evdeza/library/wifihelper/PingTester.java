/*
 * Runs the system ping binary twice and turns its text summary into one shared PingResult: first a
 * short run against the latency host read from the QoS preferences, then a longer run against the
 * host passed in. Each run starts a process, busy-waits for its first output up to a deadline,
 * waits for exit, reads all output and parses the statistics lines. A successful second parse
 * overwrites what the first stored; a run that times out, fails or gets no replies leaves the
 * result as it was.
 */
package com.evdeza.library.wifihelper;

import android.content.Context;

import com.briletia.singtel.utility.LogUtil;
import com.evdeza.prefs.QosPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PingTester {
    private Context context = null;
    private String tag = PingTester.class.getSimpleName();
    private PingResult pingResult = null;
    /**
     * These options send 7 echo requests with a 15-second overall deadline; the target host is
     * appended at call time.
     */
    private String longPingCommand = "/system/bin/ping -c 7 -w 15 ";
    /**
     * 3 requests with a 10-second deadline, used for the preference latency host.
     */
    private String shortPingCommand = "/system/bin/ping -c 3 -w 10 ";

    public PingTester(Context context) {
        this.context = context;
        // One result object is created per tester and returned by every call, so both runs write
        // into it.
        pingResult = new PingResult(this);
    }

    public final PingResult pingHost(String host) {
        // the latency host from the QoS preferences is pinged first
        String latencyUrl = new QosPreferences(context).getLatencyPingUrl();
        shortPingCommand += latencyUrl;

        // The first run waits up to 15 s for output; the second doubles this to 30 s.
        final long timeoutMilli = 15000L;

        String message = "PingCommand : " + shortPingCommand;
        LogUtil.info();

        long startTime = System.currentTimeMillis();

        try {
            long endTime = startTime + timeoutMilli;
            Runtime runtime = Runtime.getRuntime();
            LogUtil.info();

            Process process = runtime.exec(shortPingCommand);
            LogUtil.info();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            message = "Reader is Ready: " + reader.ready();
            LogUtil.info();

            boolean timeOut = false;

            // busy-wait until output is available or the timeout passes
            while (!reader.ready()) {
                if (System.currentTimeMillis() > endTime) {
                    LogUtil.info();
                    timeOut = true;
                    break;
                }
            }

            message = "Time OuT flag = " + timeOut;
            LogUtil.info();

            // On timeout nothing is read or parsed for this run.
            if (!timeOut) {
                LogUtil.info();
                //wait for the ping command to finish
                int read = process.waitFor();

                char[] buf = new char[4096];
                StringBuffer output = new StringBuffer();

                // Reading stops at end of stream, after waitFor has let the process exit.
                while ((read = reader.read(buf)) > 0) {
                    output.append(buf, 0, read);
                    message = "output " + output.toString();
                    LogUtil.info();
                }

                reader.close();

                String pingOutput = output.toString();
                message = "ping result " + pingOutput;
                LogUtil.info();

                // statistics follow the last "---" line of the ping output
                String splitResult = pingOutput.substring(pingOutput.lastIndexOf("---") + 3, pingOutput.length());
                // For a summary such as "--- h ping statistics ---\n3 packets transmitted, 3
                // received, 0% packet loss, time 2003ms\nrtt min/avg/max/mdev = 10.1/12.3/15.0/1.2
                // ms", the text after the last "---" is cut at the first "ms", ending at "time
                // 2003", so the packet counts stay and the rtt line is dropped.
                String packetSummary = splitResult.substring(0, splitResult.indexOf("ms"));

                // Split by commas, index 1 is " 3 received" and index 2 is " 0% packet loss"; too
                // few fields throws and is caught below.
                String[] parts = packetSummary.split(",");
                String received = parts[1];
                received = received.substring(0, received.indexOf("received")).trim();
                message = "Dummy ----> " + received;
                LogUtil.info();
                // With zero replies, latency and loss are left as they were and the host is not
                // marked reachable.
                if (!received.equalsIgnoreCase("0")) {
                    String packetLossString = parts[2];
                    packetLossString = packetLossString.substring(0, packetLossString.indexOf("%")).trim();

                    // The text after "=" is " 10.1/12.3/15.0/1.2 ms", and slash index 1 is the
                    // average, 12.3.
                    String stats = splitResult.substring(splitResult.indexOf("=") + 1);
                    parts = stats.split("/");

                    String latencyString = parts[1];
                    float latency = Float.parseFloat(latencyString);

                    int packetLoss = Integer.parseInt(packetLossString);

                    pingResult.setLatency(latency);
                    pingResult.setPacketLoss(packetLoss);
                    pingResult.markReachable();
                }
            }
        } catch (Exception e) {
            // Any exception from exec, reading or parsing lands here and leaves the result
            // untouched for this run.
            message = "Exception..." + e.toString();
            LogUtil.info();
        }

        LogUtil.info();
        // The second run targets the caller's host with the longer command.
        longPingCommand += host;
        message = "PingCommand : " + longPingCommand;
        LogUtil.info();

        startTime = System.currentTimeMillis();

        try {
            long endTime = startTime + timeoutMilli * 2;
            Runtime runtime = Runtime.getRuntime();
            LogUtil.info();

            Process process = runtime.exec(longPingCommand);
            LogUtil.info();

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            message = "Reader is Ready: " + reader.ready();
            LogUtil.info();

            boolean timeOut = false;

            while (!reader.ready()) {
                if (System.currentTimeMillis() > endTime) {
                    LogUtil.info();
                    timeOut = true;
                    break;
                }
            }

            message = "Time OuT flag = " + timeOut;
            LogUtil.info();

            if (!timeOut) {
                LogUtil.info();
                //wait for the ping command to finish
                process.waitFor();

                char[] buf = new char[4096];
                StringBuffer finalResult = new StringBuffer();

                for (int read; (read = reader.read(buf)) > 0; ) {
                    finalResult.append(buf, 0, read);
                    message = "output " + finalResult.toString();
                    LogUtil.info();
                }

                reader.close();

                String pingOutput = finalResult.toString();

                message = "ping result " + pingOutput;
                LogUtil.info();

                String splitResult = pingOutput.substring(pingOutput.lastIndexOf("---") + 3, pingOutput.length());
                String packetSummary = splitResult.substring(0, splitResult.indexOf("ms"));
                String[] parts = packetSummary.split(",");
                String received = parts[1];
                received = received.substring(0, received.indexOf("received")).trim();
                message = "Dummy ----> " + received;
                LogUtil.info();
                // Parsing is the same as in the first run; on success these values replace those
                // from the latency host.
                if (!received.equalsIgnoreCase("0")) {
                    String packetLossString = parts[2];
                    packetLossString = packetLossString.substring(0, packetLossString.indexOf("%")).trim();

                    String stats = splitResult.substring(splitResult.indexOf("=") + 1);
                    parts = stats.split("/");

                    String latencyString = parts[1];
                    float latency = Float.parseFloat(latencyString);

                    int packetLoss = Integer.parseInt(packetLossString);

                    pingResult.setLatency(latency);
                    pingResult.setPacketLoss(packetLoss);
                    pingResult.markReachable();
                }
            }
        } catch (Exception e) {
            message = "Exception..." + e.toString();
            LogUtil.error();
        }

        // Returns the shared result, reflecting the last run that parsed a nonzero reply count, or
        // the defaults if none did.
        return pingResult;
    }
}
