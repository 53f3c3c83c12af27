/*
 * Lets a DeferredTask run as a Runnable; run only calls its execute method.
 */
package com.syrovia.view;

class DeferredCallTwo implements Runnable {
    final DeferredTask target;

    DeferredCallTwo(DeferredTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.execute();
    }
}
