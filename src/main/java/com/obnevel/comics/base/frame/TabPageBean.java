package com.obnevel.comics.base.frame;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One tab of a module page. The asset gives pageModuleId; the frame fills in the class name and
 * title, and the tab adapter keeps the created fragment.
 */
public class TabPageBean {

    public int pageModuleId;
    public String fragmentName;
    public String fragmentTitle;
    @JsonIgnore
    public PageFragment fragment;
}
