/*
 * Loads comic pages through Universal Image Loader, passing each page's ImageParam to the
 * downloader inside a ReaderImageConfig carried as the options' downloader extra. loadBitmap
 * fetches one picture synchronously on the calling thread with disk caching only. displayImage
 * loads asynchronously into an ImageView, sized to the screen by ScreenSizeImageAware and cached
 * both in memory and on disk. A null param makes both methods do nothing.
 */
package com.obnevel.comics.reader.callback;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.manhuaserver.spider.image.ImageParam;

public class ImageLoadHelper {
    /**
     * Mode values passed through displayImage into ReaderImageConfig; 0 is also the mode
     * loadBitmap uses.
     */
    public static int MODE_DEFAULT = 0;
    public static int MODE_SMALL = 1;
    public static int MODE_LARGE = 2;

    /**
     * Blocks until the picture is decoded, so it belongs off the main thread; returns null when
     * param is null. Memory caching is off, so the result is not kept in the loader's memory
     * cache.
     */
    public static Bitmap loadBitmap(ImageParam param) {
        Bitmap bitmap = null;
        if (param == null) {
            // empty
        } else {
            ReaderImageConfig imageConfig = new ReaderImageConfig(ComicsApplication.getAppContext(),
                    0, param, null);
            // build the display options
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false).cacheOnDisk(true)
                    .extraForDownloader(imageConfig)
                    .build();
            bitmap = ImageLoader.getInstance().loadImageSync(param.pictureUrl, (ImageSize) null, options);
        }
        return bitmap;

    }

    /**
     * Starts an asynchronous load of param's picture into imageView, reporting through
     * loadListener and progressListener. mode and size reach the downloader in the
     * ReaderImageConfig, and mode also changes the cache key. The options create a Handler on the
     * calling thread, so that thread must have a Looper, such as the main thread.
     */
    public static void displayImage(ImageParam param, ImageView imageView, int mode, int size,
            com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer,
            com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener progressListener, CutEditor editer) {
        if (param == null) {
            // empty
        } else {
            ScreenSizeImageAware imageAware = new ScreenSizeImageAware(imageView);

            String url = param.pictureUrl;
            // An empty url reports failure at once with a null FailReason, so listeners must
            // accept null there; no load starts.
            if (TextUtils.isEmpty(url)) {
                if (loadListener != null) {
                    loadListener.onLoadingFailed(url, (View) imageView, (com.nostra13.universalimageloader.core.assist.FailReason) null);
                }
            } else {
                ReaderImageConfig imageConfig = new ReaderImageConfig(ComicsApplication
                        .getAppContext(), mode, param, editer);

                // size is not part of the cache key, so two sizes of the same url and mode share
                // one cached entry.
                imageConfig.setSize(size);
                imageConfig.setAppKey(AppConstants.appKey);

                // build the display options
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .extraForDownloader(imageConfig)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .displayer(displayer)
                        .handler(new Handler())
                        .build();

                // The loader keys its caches by uri, so a half, or a picture that may get cut, is
                // asked for under its own uri; the downloader fetches param.pictureUrl.
                String uri = mode != 0 || param.isAuto ? url + "#" + mode + (param.isAuto ? "a" : "") : url;
                // For example, url "p.jpg" with mode 2 and isAuto set gives the key "p.jpg#2a";
                // mode 0 without isAuto keeps "p.jpg".
                ImageLoader.getInstance().displayImage(uri, imageAware, options, loadListener, progressListener);
            }

        }
    }
}
