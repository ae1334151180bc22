package com.obnevel.comics.config;

import android.app.Application;

import com.obnevel.comics.base.ApplicationHolder;

import java.io.File;

/**
 * Folders in the app's own storage (its external files folder, else its internal one). Folder
 * paths end with "/" and exist once asked for; all are null before the Application has started.
 */
public class CachePaths {

    public static String getImagePath() {
        return folder("image");
    }

    public static String getLogPath() {
        return folder("log");
    }

    public static String getSendTmpPath() {
        return folder("tmp");
    }

    public static String getDownloadPath() {
        return folder("download");
    }

    /** A file: while it exists, debug logging is on. */
    public static String getDebugConfigPath() {
        File base = base();
        return base == null ? null : new File(base, "debug.cfg").getAbsolutePath();
    }

    private static String folder(String name) {
        File base = base();
        if (base == null) {
            return null;
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    private static File base() {
        Application app = ApplicationHolder.getApplication();
        if (app == null) {
            return null;
        }
        File dir = app.getExternalFilesDir(null);
        return dir != null ? dir : app.getFilesDir();
    }
}
