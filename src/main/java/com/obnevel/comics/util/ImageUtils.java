/*
 * Bitmap, file and view helpers, some of which read display metrics from the application context.
 * compressImage returns files of at most maxFileSizeKb unchanged and re-encodes larger ones as
 * JPEG in the send temp folder. The JPEG quality comes from qualityForSize, based on how many
 * times the file exceeds that limit. Other methods write PNGs, read whole files, show or hide the
 * soft keyboard and place popups.
 */
package com.obnevel.comics.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.config.CachePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.http.util.ByteArrayBuffer;

public class ImageUtils {
	/**
	 * Scales by display density and truncates, e.g. 3 dp at density 1.5 is 4.5, which becomes 4
	 * px.
	 */
	public static int dpToPx(int dp) {
		Resources r = ComicsApplication.getAppContext().getResources();
		return scaleValue(dp, r.getDisplayMetrics().density);
	}
	
	public static int scaleValue(int value, double scale) {
		return (int) (value * scale);
	}
	
	private static float maxFileSizeKb = 200;		
	
	private static int getCompressQuality(Bitmap image, File file) { 
		// Compress by percentages of the max size.
		int quality = qualityForSize(file);
		Log.i("Tools", "file zip radio :" +  quality + "%");
		return quality > 100 ? 100 : quality;		
	}
	
    /**
     * Returns null for a null file, an undecodable image, a missing folder or running out of
     * memory. Otherwise it returns the original file or the new JPEG.
     */
    public static File compressImage(File origFile) {    	
		if (origFile != null) {
			float sizeInKb = origFile.length() / 1024.0f;
			if (sizeInKb > maxFileSizeKb) {
				// Parent folders are created first, since FileOutputStream fails when the
				// directory is missing.
				File pngFile = new File(CachePaths.getSendTmpPath(), System.currentTimeMillis() + ".jpg");
				if (pngFile.getParentFile()!=null && !pngFile.getParentFile().exists()) {
					pngFile.getParentFile().mkdirs();
				}
				BitmapFactory.Options opt = new BitmapFactory.Options();				
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(pngFile);
					// Decodes at full resolution, so only the JPEG quality shrinks the output. A
					// very large image can exhaust memory, which is caught below.
					opt.inSampleSize = 1;
					Bitmap bitmap = BitmapFactory.decodeFile(origFile.getAbsolutePath(), opt);
					if (bitmap == null) {
						return null;
					}
					bitmap.compress(Bitmap.CompressFormat.JPEG, getCompressQuality(bitmap, origFile), out);
					bitmap.recycle();
					return pngFile;
					
				} catch (FileNotFoundException e) {
					// This is thrown if the directory doesn't exist.
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}						
				}
				return null;
			}
			// Small enough files are used as they are.
			return origFile;
		}		
		return null;
	}
    
    /**
     * Rounds the size in units of maxFileSizeKb and maps that to a quality. E.g. 450 KB is 2.25
     * units, which rounds to 2 and gives 80; 500 KB rounds 2.5 up to 3 and gives 60; five or more
     * units give 20.
     */
    private static int qualityForSize(File file) {
		int result = 0;
		float len = file.length() * 1.0f / 1024;
		int round = Math.round(len / maxFileSizeKb);
		switch (round) {
		case 0:
		case 1:
			result = 100;
			break;
		case 2:
			result = 80;
			break;
		case 3:
			result = 60;
			break;
		case 4:
			result = 40;
			break;
		default:
			result = 20;
			break;
		}
			
		return result;
	}
    
    /**
     * Formats as yyyy-MM-dd HH:mm in the default time zone, and returns an empty string if
     * formatting throws.
     */
    public static String formatTime(long timeMillis) {    	
    	SimpleDateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm");    	
    	String dateTime = "";
    	try {
    		dateTime = fmt.format(timeMillis);
    	} catch(Exception e) {
    		
    	}
    	return dateTime;
    }

	public static void showKeyboard(Context context, View fromView) {	
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(fromView, InputMethodManager.SHOW_FORCED);
	}
	
	public static void hideKeyboard(Context context,View fromView) {
		InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(fromView.getWindowToken(), 0);
	}

	/**
	 * Replaces any existing file with a PNG. A name with no parent folder makes new File(null)
	 * throw; that is caught, and the method returns false.
	 */
	public static boolean saveBitmap(Bitmap photo, String fileName) {
		FileOutputStream fileOutputStream = null;
		try {
			File file = new File(fileName);
			String filePath = file.getParent();
			File dirPath = new File(filePath);
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			if(file.exists()){
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Reads in 10 KB chunks into a growing buffer. Returns null when the file is missing or
	 * unreadable, or when it is too large for memory.
	 */
	public static byte[] readFileBytes(String path) {
		File file = new File(path);
		if (file.exists()) {
			ByteArrayBuffer fileBuffer = new ByteArrayBuffer(0);
			FileInputStream input = null;
			try {
				input = new FileInputStream(file);
				byte[] temp = new byte[10240];
				while (true) {
					int readBytesLen = input.read(temp);
					if (-1 == readBytesLen)
						break;
					fileBuffer.append(temp, 0, readBytesLen);
				}
				byte[] ret = fileBuffer.toByteArray();
				fileBuffer.clear();
				return ret;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Log.i("Tools", "outof m:" + path);
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Stretches the image to exactly width by height without keeping its aspect ratio. The source
	 * is recycled only when createScaledBitmap returned a new bitmap, since it can return the same
	 * one.
	 */
	public static byte[] scaledPngBytes(String path, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		Bitmap alteredBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				true);
		if (alteredBitmap != bitmap) {
			bitmap.recycle();
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		alteredBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		byte[] ret = outStream.toByteArray();
		try {
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * A popup goes below the anchor, 20 px down, when the space above is less than the content's
	 * measured height plus 20, and above it otherwise. Horizontally it is centred on the anchor.
	 */
	public static int[] calcPopupLocation(View anchor, View contentView) {
		int[] location = new int[2];
		int[] oneLocation = new int[2];

		anchor.getLocationOnScreen(oneLocation);

		int width_spec = View.MeasureSpec.makeMeasureSpec(
				((1 << 29) - 1), View.MeasureSpec.AT_MOST);

		int height_spec = View.MeasureSpec.makeMeasureSpec(
				((1 << 29) - 1), View.MeasureSpec.AT_MOST);
		contentView.measure(width_spec, height_spec);

		Log.i("Tools","h:" + contentView.getMeasuredHeight());

		int popWidth = contentView.getMeasuredHeight();

		int currentWidth = contentView.getMeasuredWidth();
		int anchorWidth = anchor.getWidth();
		int anchorHeight = anchor.getHeight();

		if (oneLocation[1] < popWidth + 20) {
			location[1] = oneLocation[1] + anchorHeight + 20;
		} else {
			location[1] = oneLocation[1] - popWidth - 20;
		}

		// E.g. content 300 wide over an anchor 100 wide at x 40 gives an offset of 100 and x =
		// -60, which is clamped to 0.
		int factWidth = (currentWidth - anchorWidth) / 2;
		location[0] = oneLocation[0] - factWidth;
		location[0] = location[0] >= 0 ? location[0] : 0;

		return location;
	}	
	
	/**
	 * Divides the screen width in pixels by the argument, e.g. 1080 / 4 = 270.0. An argument of 0
	 * gives infinity.
	 */
	public static float screenWidthRatio(int radio) {
		Resources r = ComicsApplication.getAppContext().getResources();
		return (float) (r.getDisplayMetrics().widthPixels * 1.0 / radio);
	}

}
