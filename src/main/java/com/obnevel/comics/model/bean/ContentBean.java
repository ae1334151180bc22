/*
 * Serializable data holder for an id, a title, a text body, a count and a list of loader models.
 */
package com.obnevel.comics.model.bean;

import com.obnevel.comics.core.bean.LoaderModel;

import java.io.Serializable;
import java.util.List;

public class ContentBean implements Serializable {

    public long id;
    public String content;
    public List<LoaderModel> loaderModels;
    public String title;
    public int count;
}
