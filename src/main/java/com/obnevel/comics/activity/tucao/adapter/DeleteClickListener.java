/*
 * Removes the picture at the tapped grid slot from both the adapter's list and TucaoController's
 * photo model, then rebinds the adapter.
 */
package com.obnevel.comics.activity.tucao.adapter;

import android.view.View;

import com.obnevel.comics.core.controller.TucaoController;

class DeleteClickListener implements View.OnClickListener {

    final PictureGridAdapter adapter;

    DeleteClickListener(PictureGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position set in PictureGridAdapter.getView; with an int argument, remove
        // deletes by index, so both lists must keep the same order.
        int position = (Integer) view.getTag();
        adapter.pictures.remove(position);
        TucaoController.getInstance().getPhotoModel().picture.remove(position);
        // setPictures recounts the list and refreshes the grid; removing from the list alone would
        // leave the adapter's count stale.
        adapter.setPictures(adapter.pictures, adapter.mode);
    }
}
