/*
 * Posted when a detail request completes with no detail: toasts the request tag as the message
 * text and hides the loading layout.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.view.View;
import android.widget.Toast;

class ErrorToastTask implements Runnable {
  final StudioComicsChapterListFragment fragment;
  private final String requestTag;

  ErrorToastTask(StudioComicsChapterListFragment fragment, String requestTag) {
    this.fragment = fragment;
    this.requestTag = requestTag;
  }

  @Override
  public void run() {
    Toast.makeText(fragment.getActivity(), requestTag, Toast.LENGTH_SHORT).show();
    fragment.loadingLayout.setVisibility(View.GONE);
  }
}
