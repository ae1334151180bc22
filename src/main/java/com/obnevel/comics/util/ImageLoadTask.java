/*
 * Loads one image for an ImageView off the main thread and shows it, or a default drawable, when
 * done. doInBackground calls loadBitmap, which tries the in-memory cache, then the file on disk,
 * then a network fetch through the image loader. saveBitmapToCache writes a fetched image back to
 * the disk cache. onPostExecute passes the result to showBitmap on the main thread.
 */
package com.obnevel.comics.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wdq.sdfknvbhg.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	private ImageView imageView; 
	
	private BitmapLruCache memoryCache;
	
    public ImageLoadTask(ImageView imageView) {  
        super(); 
        // Each task builds its own cache, so a hit happens only within one task. The size is read
        // in KB by sizeOf, so 3*1024*1024 means 3,145,728 KB.
        this.memoryCache = new BitmapLruCache(this, 3 * 1024 * 1024);
        this.imageView = imageView;
    }  
    
    /**
     * 将网络图片保存到本地缓存。
     */
    private Bitmap saveBitmapToCache(String url) {
    	BufferedOutputStream fos = null;
    	if (!TextUtils.isEmpty(url) && (url.contains("http://") || url.contains("https://"))) {
			Bitmap bm = ImageLoader.getInstance().loadImageSync(url);
			File newFile = ImageLoader.getInstance().getDiscCache().get(url);
			try {
				fos = new BufferedOutputStream(new FileOutputStream(newFile));
				// Re-encodes the bitmap as PNG into the loader's disk cache file for this URL; PNG
				// is lossless, so the quality value has no effect.
				bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The bitmap is returned even when writing the file failed.
			return bm;
		}
    	return null;
    }
    
  
    /** 
     * 
     * 根据Url加载图片。
     * 加载顺序为：	1. 根据key在MemoryCache中找该图片	，如果有则返回。
     * 				2.找FileCache尝试获取图片。如果有则返回
     * 				3. 去网络加载图片	。如果没有则返回空。
     * 
     * 
     * @param params  
     * @return the bitmap 
     */  
    protected Bitmap loadBitmap(String... params) {
		String path = params[0];
    	if(path.contains("http://") || path.contains("https://")) {
			path = ImageLoader.getInstance().getDiscCache().get(params[0]).getAbsolutePath();
    	}else if(path.contains("file://")){
    		path = path.replace("file://", "");
    	}
    	Bitmap bmp = memoryCache.get(params[0]);	//在MemoryCache中查找
		if (bmp == null) {
			// decodeFile returns null for a missing or unreadable file, and that null triggers the
			// network fetch.
			bmp = BitmapFactory.decodeFile(path);	
			if (bmp == null) {	//去网络获取
				bmp = saveBitmapToCache(params[0]);
				Log.d("AsyncloadImageTask", "本地没有此张图片");
			} 
			if (bmp != null) {	//获取成功，在MemoryCache中保存
				memoryCache.put(params[0], bmp);
			}
	    }
        return bmp;  
    }
   
    /**
     * 显示图片的逻辑。
     */
    protected void showBitmap(Bitmap bitmap) {
	    if (bitmap != null) {	//如果有效, 则显示出来。
	    	int imageWidth = imageView.getMeasuredWidth();
    		// Both sides are compared with the measured width. With a 300 px wide view, a 400x320
    		// bitmap is centered unscaled, while a 400x200 one is center-cropped.
    		if(bitmap.getWidth() >= imageWidth && bitmap.getHeight() >= imageWidth){
    			imageView.setScaleType(ScaleType.CENTER);
    		}else {
    			imageView.setScaleType(ScaleType.CENTER_CROP);
    		}
    		imageView.setImageBitmap(bitmap);  
		} else {	//没有获取到则显示默认图片。
			imageView.setImageResource(R.drawable.img_bg_default);
		}
    }


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}


	@Override
	protected Bitmap doInBackground(String... params) {	//获取图片的逻辑
		return loadBitmap(params);
	}


	@Override
	protected void onPostExecute(Bitmap result) {	//显示的逻辑。在主线程中运行
		showBitmap(result);
	}  
    
}
