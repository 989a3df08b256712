package com.jd.lib.airticket;

/**
 * Posted one second after the passenger-limit dialog; lets the add-passenger button work again.
 */
final class AddPersonUnlockRunnable implements Runnable {

    final IntFlightDetailActivity activity;

    AddPersonUnlockRunnable(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        IntFlightDetailActivity.unblockAddPerson(activity);
    }
}
