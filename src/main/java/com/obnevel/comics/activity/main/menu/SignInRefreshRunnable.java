/*
 * Posted by the sign-in listener so that the fragment's portrait and nick are refreshed on the
 * handler's thread.
 */
package com.obnevel.comics.activity.main.menu;

class SignInRefreshRunnable implements Runnable {

    final ComicsMenuFragment.SignInSelfListener listener;

    SignInRefreshRunnable(ComicsMenuFragment.SignInSelfListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.setUserInfoToView();
    }

}
