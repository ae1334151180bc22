/*
 * Handles the picture-list reply for one chapter number. A failed or empty reply shows the
 * load-failed state. A reply that arrives when the controller's model check fails is dropped
 * without any message. Otherwise the pictures are stored under that number and the reader is
 * shown.
 */
package com.obnevel.comics.reader.view;

import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.mapping.MapPictureList;

import java.util.Map;

class PictureListListener implements OnRequestListener {

    final ReaderLoadingFragment fragment;

    /**
     * Chapter number that was sent with the request; setPictures receives it together with the
     * data.
     */
    private final int index;

    PictureListListener(ReaderLoadingFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onResponse(String url, int requestCode, Object object, int code,
            Request request, Map<String, String> headers) {
        if (!(object instanceof MapPictureList)) {
            fragment.showLoadFailed();
        } else {
            MapPictureList sectionWrapper = (MapPictureList) object;
            if (object == null || sectionWrapper.data == null) {
                fragment.showLoadFailed();
                return;
            }
            if (!fragment.readerManager.checkModelEnable(false)) {
                return;
            }
            
            fragment.readerManager.setPictures(sectionWrapper.data, index);
            fragment.showPictures();
        }
    }
}
