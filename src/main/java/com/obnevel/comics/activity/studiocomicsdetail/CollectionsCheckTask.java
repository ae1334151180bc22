/*
 * Stores whether the fragment's comic is in the collections, then sends message code 100 to the
 * fragment's handler so the result is handled there.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

class CollectionsCheckTask implements Runnable {
  final StudioComicsDetailFragment fragment;

  CollectionsCheckTask(StudioComicsDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.collected = fragment.collectionsDao.existsCollections(fragment.comicId);
    fragment.handler.sendEmptyMessage(100);
  }
}
