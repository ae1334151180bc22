/*
 * Declares a single no-argument callback for changes in download list state.
 */
package com.obnevel.comics.base.utils.downloadmanager;

public abstract interface IDownloadListListener
{
  public abstract void onDownloadListStateChanged();
}
