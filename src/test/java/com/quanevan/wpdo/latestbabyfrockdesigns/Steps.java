/*
 * Lets Robolectric tests wait for asynchronous work such as network replies and image loads. Each
 * pass runs the tasks queued on the main looper, then sleeps so background threads can post their
 * results.
 */
package com.quanevan.wpdo.latestbabyfrockdesigns;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

public class Steps {
    /** Runs the main looper until done holds, for ten seconds at most; returns done's last value. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 passes of 20 ms give about ten seconds plus the idle time. A condition that turns
        // true after three passes stops the loop after three idles.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
