/*
 * Runnable posted by DateTimeTicker; each run calls refresh(false), which schedules the next run.
 */
package com.syrovia.editor.label.utils;

class ClockTickTask implements Runnable {
    ClockTickTask(DateTimeTicker instance) { this.owner = instance; }
    final DateTimeTicker owner;
    @Override
    public void run() {
        owner.refresh(false);
    }
}
