package com.evdeza.library.wifihelper;

import com.briletia.singtel.utility.LogUtil;

public final class ThreadUtil {
    /**
     * Current thread sleeps for specified amount of milliseconds.
     *
     * @param millis time to sleep, in milliseconds
     */
    public static void sleep(long millis) {
        // An interrupt ends the sleep early and is only logged; the thread's interrupt status is
        // left cleared.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            LogUtil.error();
        }
    }
}
