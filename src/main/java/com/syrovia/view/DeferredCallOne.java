/*
 * Runnable adapter: run calls execute on the DeferredTask given at construction.
 */
package com.syrovia.view;

class DeferredCallOne implements Runnable {
    final DeferredTask target;

    DeferredCallOne(DeferredTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.execute();
    }
}
