package com.obnevel.comics.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FileUtil {

    /** Adds every file under dirPath, sub-folders included; a missing folder adds nothing. */
    public static void parseFileToList(String dirPath, List<File> out) {
        if (dirPath == null) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                parseFileToList(file.getAbsolutePath(), out);
            } else {
                out.add(file);
            }
        }
    }

    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String readFileFormAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("FileUtil", "readFileFormAsset " + name + ": " + e);
            return null;
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFileAsBytes(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("FileUtil", "readFileAsBytes " + file + ": " + e);
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
