/*
 * Plain holder for the album screen's shared data; AblumStateManager.init creates and fills it,
 * and dispatchChanged hands it to observers.
 */
package com.obnevel.comics.activity.tucao.ablum;

import com.obnevel.comics.activity.tucao.ablum.model.AlbumBean;

import java.util.List;

public class AblumState {
        
    final AblumStateManager manager;
    
    public List<String> albumNames;
    
    public AlbumBean dataSource;
    
    /**
     * init sets both this and totalCount to -1.
     */
    public int selectedIndex;
    
    public int totalCount;
    
    public AblumState(AblumStateManager manager) {
        this.manager = manager;
    }
}
