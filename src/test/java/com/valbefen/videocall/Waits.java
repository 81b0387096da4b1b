package com.valbefen.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper in short steps, with short real pauses for the servers' and the libraries'
 * own threads, until a condition holds.
 */
final class Waits {
    private Waits() {
    }

    static void until(String what, BooleanSupplier condition) {
        // A 20-second real-time limit; the condition is checked before every step.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Each step moves the looper's clock 50 ms, running tasks due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
