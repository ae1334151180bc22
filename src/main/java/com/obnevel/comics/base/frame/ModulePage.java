package com.obnevel.comics.base.frame;

import java.util.List;

/**
 * One module of the main frame, as the asset comics_setting lists it: its page, the tabs inside
 * it, and how the toolbar and menu show it.
 */
public class ModulePage {

    public int moduleId;
    /** 0: a content page whose title and icon come from its PageFragment. */
    public int moduleType;
    /** Modules without one get no toolbar button and no menu row. */
    public ModuleDescription description;
    public List<TabPageBean> tabs;

    public static class ModuleDescription {
        public boolean isShowInfo;
        public String tipInfo;
        /** A scheme URI (string resource or plain text) for rows whose type is not 0. */
        public String titleName;
    }
}
