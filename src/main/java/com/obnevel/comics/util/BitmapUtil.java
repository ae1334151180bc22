package com.obnevel.comics.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {
	/**
	 * 此方法用于大图的适当的缩放。我们并不直接显示一张原始的大图，就如从相册中查看的图片是在缩放后显示的。
	 * 这里是利用options.inSampleSize参数来实现的，是一种很高效适用的方式。
	 * @param path   图片的路径。
	 * @param view   显示的ImageView控件，即长款的参考。
	 * @return
	 */
	public static Bitmap loadScaledBitmap(String path,ImageView view){
		try {
			long startTime = System.currentTimeMillis();
			Point point = BitmapUtil.getImageSize(path);
			float imageSizeRatio = (float) (point.x*1.0/point.y);
			// Uses the layout params' width and height, not the measured size.
			int mWidth = view.getLayoutParams().width;
			int mHeigth = view.getLayoutParams().height;
			// match_parent and wrap_content are negative; fall back to the screen size then.
			if (mWidth <= 0) mWidth = view.getResources().getDisplayMetrics().widthPixels;
			if (mHeigth <= 0) mHeigth = view.getResources().getDisplayMetrics().heightPixels;
			Bitmap btp = null;
			// Example: a 2000x3000 image in a 500x600 view gives yRatio 5.0 and xRatio 4.0.
			// Sampling happens only when a ratio exceeds 1, and it uses the larger ratio truncated
			// to int, here 5.
			float yRatio = (float) (point.y*1.0f/mHeigth);
			float xRatio = (float) (point.x*1.0f/mWidth);
			if (yRatio > 1 || xRatio > 1) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (yRatio > xRatio) {
					options.inSampleSize = (int) yRatio;
				}else{
					options.inSampleSize = (int) xRatio;
				}
				btp = BitmapFactory.decodeFile(path, options);
			}else {
				btp = BitmapFactory.decodeFile(path);
			}
			return btp;
		} catch (Exception e) {
		}
		return null;
	};
	
	 /**读取图片的宽高，不加载像素。      
     * @param path      
     * @return      
     */      
    public static Point getImageSize(String path) {      
        BitmapFactory.Options options = new BitmapFactory.Options();      
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. If the file cannot be read, both stay -1.
        options.inJustDecodeBounds = true;      
        BitmapFactory.decodeFile(path, options);
        Point point = new Point();
        point.x = options.outWidth;
        point.y = options.outHeight;
        return point;      
    }
	
	/**
	 * 此方法用于压缩图片，使图片满足上传的要求。
	 * @param file   要压缩的图片的文件。
	 * @return
	 */
	public static byte[] compressToSizeLimit(File file) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Starts at JPEG quality 80 and lowers it by 10 per pass. The loop stops once the size in
		// whole KB is at most 30, which means up to 31743 bytes, or once quality 0 is reached.
		int options = 80; 
		Bitmap bit = BitmapFactory.decodeFile(file.getAbsolutePath());	//将文件转化成Bitmap对象。
		bit.compress(Bitmap.CompressFormat.JPEG, options, bos);	//用 JPEG的方式压缩图片。
		//最终的大小要小于等于30K
		while(bos.toByteArray().length/1024 > 30 && options > 0) { 
			// The stream must be cleared so that each pass measures only the latest compression.
			bos.reset();	//默认清空输出流中的所有内容
            options -= 10;
            bit.compress(Bitmap.CompressFormat.JPEG, options, bos); 
		}
		return bos.toByteArray();
	}

}
