/*
 * Callback pair reporting when the item at a position becomes selected or deselected.
 */
package com.obnevel.comics.base.widget;

public interface SelectionListener {

    public void onSelected(int position);
    
    public void onDeselected(int position);
}
