package com.obnevel.comics.base;

import android.app.Application;

/** The running Application, for code that has no Context at hand; null before it starts. */
public class ApplicationHolder {

    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
