/*
 * Runnable that quits the Looper it was built with; Looper.quit() discards messages still queued
 * there.
 */
package com.syrovia.common;

import android.os.Looper;

class LooperQuitter implements Runnable {

    final WorkThread owner;
    final Looper looper;

    LooperQuitter(WorkThread owner, Looper looper) {
        this.owner = owner;
        this.looper = looper;
    }

    @Override
    public void run() { this.looper.quit(); }
}
