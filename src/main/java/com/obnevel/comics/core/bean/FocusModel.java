/*
 * Serializable pair of an int count and a list of TucaoModel entries, laid out like FollowModel.
 */
package com.obnevel.comics.core.bean;

import java.io.Serializable;
import java.util.List;

public class FocusModel implements Serializable{
                   
    private static final long serialVersionUID = 1L;

    public int count;
   
    public List<TucaoModel> tucaoList;
}
