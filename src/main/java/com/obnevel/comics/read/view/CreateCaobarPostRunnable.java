/*
 * Hides the create-caobar loading state; the create response listener posts it after every reply.
 */
package com.obnevel.comics.read.view;

class CreateCaobarPostRunnable implements Runnable {
    final CreateCaobarResponseListener listener;

    CreateCaobarPostRunnable(CreateCaobarResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.hideLoading();
    }
}
