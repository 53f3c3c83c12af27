package com.syrovia.view;

/**
 * Runs after the list is shown: the option (confirm) button is enabled only while a choice is
 * checked.
 */
class ChoiceListPostRunnable implements Runnable {
    final ChoiceActivity owner;

    ChoiceListPostRunnable(ChoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setOptionEnabled(owner.listView.getCheckedItemPosition() >= 0);
    }
}
