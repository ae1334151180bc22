/*
 * Declares notification hooks: one dismisses a notification for a Context, the other reacts to a
 * download state change given the Context and an IDownloadService.
 */
package com.obnevel.comics.base.utils.downloadmanager;

import android.content.Context;

public abstract interface IDownloadNotifier
{
  public abstract void dismissNotification(Context paramContext);

  public abstract void onDownloadStateChanged(Context paramContext, IDownloadService paramIDownloadService);
}
