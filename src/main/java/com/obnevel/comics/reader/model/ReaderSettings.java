/*
 * Mutable holder for reader state with public fields and no logic; every field starts at its
 * default except enabled, which starts true.
 */
package com.obnevel.comics.reader.model;

import com.obnevel.comics.core.bean.Source;

public class ReaderSettings {
    public static int MODE_NONE = 0;
    public static int MODE_SINGLE = 1;
    public static int MODE_DOUBLE = 2;

    /**
     * Each flag is a separate bit (8, 16, 32, 64), so several can be combined with | and tested
     * with &.
     */
    public static int FLAG_8 = 0x00000008;
    public static int FLAG_16 = 0x00000010;
    public static int FLAG_32 = 0x00000020;
    public static int FLAG_64 = 0x00000040;

    public boolean enabled = true;
    public int origin;
    public int cutMode;
    public int visibleState;
    public int chapterPosition;
    public int pictureIndex;

    public int updateCode;
    public Source source;
    public boolean loaded;
}
