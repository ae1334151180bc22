/*
 * Runnable that, when run, has the held ComicClassifyFragment load its native cache through
 * getNativeCache.
 */
package com.obnevel.comics.activity.comicbook;

class ClassifyCacheTask implements Runnable {
    final ComicClassifyFragment fragment;

    ClassifyCacheTask(ComicClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getNativeCache();
    }
}
