package com.syrovia.view;

/**
 * Confirms the checked choice once the list has shown the tap.
 */
class ItemClickConfirmRunnable implements Runnable {
    final ItemClickDelegate delegate;

    ItemClickConfirmRunnable(ItemClickDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.owner.confirmSelection();
    }
}
