package com.obnevel.comics.reader.model;

import com.obnevel.comics.core.bean.Source;

public class ReaderSettings {
    public static int MODE_NONE = 0;
    public static int MODE_SINGLE = 1;
    public static int MODE_DOUBLE = 2;

    /**
     * Bit values 8, 16, 32 and 64, distinct so they can be OR-ed together.
     */
    public static int FLAG_8 = 0x00000008;
    public static int FLAG_16 = 0x00000010;
    public static int FLAG_32 = 0x00000020;
    public static int FLAG_64 = 0x00000040;

    /**
     * Starts enabled.
     */
    public boolean enabled = true;
    public int width;
    public int height;
    public int pageNum;
    public int startPage;
    public int endPage;

    public int chapterIndex;
    public Source source;
    public boolean loaded;
}
