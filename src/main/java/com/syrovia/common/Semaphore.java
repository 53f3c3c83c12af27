package com.syrovia.common;

/**
 * A simple semaphore implementation.
 */
public class Semaphore {

    protected int permits;

    public Semaphore() {}

    /**
     * Obtain one permit, waiting once if none is available. Returns false if still no permit is available.
     */
    public synchronized boolean acquire() {
        try {
            if (permits <= 0) {
                // Waits at most once. Returns false if a wakeup finds no permit, for example when
                // another thread took it first.
                super.wait();
            }
            if (permits > 0) {
                permits--;
                return true;
            }
        } catch (InterruptedException e) {
            // An interrupt also returns false. The thread's interrupt flag is not restored.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Release a permit, returning it to the semaphore. Threads blocked in acquire() are woken up when no permit was available.
     */
    public synchronized void release() {
        // From zero or a negative count, release sets exactly 1 and wakes waiters; it adds only
        // when permits are already positive.
        if (permits > 0) {
            permits++;
        } else {
            permits = 1;
            super.notifyAll();
        }
    }

    /**
     * Sets one permit if none is available and wakes up threads blocked in acquire().
     */
    public synchronized void signal() {
        // Never adds a second permit: at most one permit is made available, and only when none is
        // left.
        if (permits <= 0) {
            permits = 1;
            super.notifyAll();
        }
    }
}
