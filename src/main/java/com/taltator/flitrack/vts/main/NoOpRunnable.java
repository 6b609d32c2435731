/*
 * Runnable whose run method does nothing.
 */
package com.taltator.flitrack.vts.main;

class NoOpRunnable implements Runnable {
    NoOpRunnable() {
    }

    public void run() {
    }
}
