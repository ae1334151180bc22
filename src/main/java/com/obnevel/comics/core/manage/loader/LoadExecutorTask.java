/*
 * Downloads one comic chapter in the background and reports progress to listeners registered per
 * View, resuming from progress stored in UserDownLoadDao. run() first fetches a missing picture
 * list, then picks a path by origin. runStudio fetches one encrypted archive with an HTTP Range
 * request, writes it through a RandomAccessFile, then decrypts and unzips it. runOther loads each
 * picture through ImageLoadHelper in order. Both paths read the database row first and give up
 * when it is missing or STATE_LOADER_NONE; both pause on lost Wi-Fi or after stopTask().
 */
package com.obnevel.comics.core.manage.loader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.CryptUtils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.config.AppConstants;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.db.ChapterDao;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.obnevel.comics.core.mapping.MapPictureList;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.reader.request.SectionRequester;
import com.obnevel.comics.reader.callback.ImageLoadHelper;
import com.obnevel.comics.util.ZipUtil;
import com.obnevel.manhuaserver.spider.image.ImageParam;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoadExecutorTask implements Runnable {
    private static final String TAG = LoadExecutorTask.class.getSimpleName();

	/**
	 * The model is changed in place during the run (loadePicIndex, loadeState and the byte
	 * offsets), and this same object is handed to every listener callback.
	 */
	private LoaderModel mLoaderModel;//下载模型

	/**
	 * Starts true and is set false when the run returns, pauses, is cancelled through the database
	 * or fails; isActive() exposes it to callers.
	 */
	private AtomicBoolean isActive = new AtomicBoolean(true);//是否活动

	//view弱引用，对应其进度回调
    private Map<WeakReference<View>, LoaderProgress> loaderProgressList = new ConcurrentHashMap<>();

	/**
	 * Created lazily on the thread running run(), at the start of either download path.
	 */
	private UserDownLoadDao userDownLoadDao;
	/**
	 * Written by stopTask() and resumeTask() from other threads. runOther checks it before each
	 * picture and runStudio after each 4096-byte buffer, so a stop waits for the current unit of
	 * work.
	 */
	private AtomicBoolean stop = new AtomicBoolean(false);

	public LoadExecutorTask(LoaderModel loaderModel) {
		this.mLoaderModel = loaderModel;
	}

	/**
	 *计算当前key是漫画id + 来源 + 章节index
	 */
	private static String getCacheKey(LoaderModel loaderModel) {
		// For example, comicId 12, sourceName "abc" and chapter index 3 give "12_abc_3"; a null
		// model or chapter gives null, which no non-null View tag can equal.
		if (loaderModel != null && loaderModel.chapter != null) {
			return loaderModel.comicId + "_" + loaderModel.sourceName + "_" + loaderModel.chapter.index;
		}
		return null;
	}

    /**
     * Calls every registered listener with the model and picture index, pruning as it goes: it
     * drops entries whose View was collected or whose progress is gone, and entries whose View is
     * now tagged with a different key. A View with no tag still gets the callback, and callbacks
     * run on the thread executing run().
     */
    private void loaderCallback(LoaderModel loaderModel, int pictureIndex) {
        Log.d("LoaderManager", "loaderCallback() loaderProgressList.size()=" + loaderProgressList.size());
        // Locks the same object as addLoaderModelInfo, so pruning here and the prune-then-put
        // there never interleave.
        synchronized (loaderProgressList) {
            Iterator<WeakReference<View>> iterator = loaderProgressList.keySet().iterator();
            String currentKey = getCacheKey(mLoaderModel);
            while (iterator.hasNext()) {
                WeakReference<View> viewReference = iterator.next();
                View view = viewReference.get();
                LoaderProgress loaderProgress = loaderProgressList.get(viewReference);
                if (view == null || loaderProgress == null) {
                    Log.d("LoaderManager", "loaderCallback() viewReference==null||loaderProgress==null");
                    iterator.remove();
                } else {
					//这里处理调用下载的。通过采用tag的形式判断是否需要回调的。
                    String keyTag = (String) view.getTag(R.id.chapter_loader_progress_tag);
                    if (keyTag != null && !keyTag.equals(currentKey)) {
                        Log.d("LoaderManager", "loaderCallback() keyTag!=null&&!keyTag.equals(getCacheKey(loaderModel)) currentKey" + currentKey + " keyTag=" + keyTag);
                        iterator.remove();
                    } else {
                        loaderProgress.onLoaderStateCallBack(view, loaderModel, pictureIndex);
                    }
                }
            }
        }
    }

	/**
	 * Loads the chapter's pictures one by one, starting at the stored loadePicIndex; each decoded
	 * bitmap is discarded right after it loads, and progress is saved after every picture.
	 */
	private void runOther() {
        Log.d("LoaderManager", "LoadExecutorTask 运行任务 key=" + getCacheKey(mLoaderModel));
		
		if (userDownLoadDao == null) {
			userDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
		}
		Chapter chapter = mLoaderModel.chapter;
		//在开始下载前我们从数据库获取之前的下载信息
		LoaderModel dbLoaderModel = userDownLoadDao.getLoaderModel(mLoaderModel.comicId, mLoaderModel.sourceName, chapter.index);
		//不存在下载信息,直接取消下载
		if (dbLoaderModel == null || dbLoaderModel.loadeState == LoaderModel.STATE_LOADER_NONE) {
			isActive.set(false);
			loaderCallback(mLoaderModel, 0);
			return;
		}
		//分析数据库状态,设置状态下载的进度
		int pictureIndex = dbLoaderModel.loadePicIndex < 0 ? 0 : dbLoaderModel.loadePicIndex;
		mLoaderModel.loadePicIndex = pictureIndex;
		if (chapter != null && chapter.pictures != null) {
			// The stored index is either the last picture that loaded or the one that failed, so a
			// resumed run loads that picture again. If the stored index is already at or past the
			// list size, the loop does not run, and the task only goes inactive without a
			// callback.
			for (int i = pictureIndex; i < chapter.pictures.size(); i++) {
				// Read again for every picture so that a row deleted or set to STATE_LOADER_NONE
				// elsewhere stops the download at the next picture.
				dbLoaderModel = userDownLoadDao.getLoaderModel(mLoaderModel.comicId, mLoaderModel.sourceName, chapter.index);
				//从数据库读取是否允许下载当前图片,无信息则取消下载
				if (dbLoaderModel == null || dbLoaderModel.loadeState == LoaderModel.STATE_LOADER_NONE) {
					isActive.set(false);
					loaderCallback(mLoaderModel, i);
					return;
				}
                //判断是否wifi状态
				boolean isWifiConnected = NetWorkUtils.isWifiConnected(ComicsApplication.getAppContext());
				// Only Wi-Fi counts; any other connection, or a stop request, takes the pause
				// branch below.
				if (isWifiConnected && !stop.get()) {
					PictureInfo pictureInfo = chapter.pictures.get(i);
					ImageParam model = new ImageParam(mLoaderModel.sourceName,mLoaderModel.chapter.url, pictureInfo.picture, i, false);
					Bitmap bitmap = ImageLoadHelper.loadBitmap(model);
					// A failed load pauses at index i and saves i, so the next run retries this
					// picture.
					if (bitmap == null) {
						isActive.set(false);
						mLoaderModel.loadePicIndex = i;
						mLoaderModel.loadeState = LoaderModel.STATE_LOADER_PAUSE;
						userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin, mLoaderModel.sourceName, chapter.index,
								mLoaderModel.loadeState, i,
								mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);
						loaderCallback(mLoaderModel, i);
						return;
					}
					// The bitmap is not kept, so its pixel memory is released at once.
					bitmap.recycle();
					//保存下载进度
					pictureIndex = i;
					mLoaderModel.loadePicIndex = pictureIndex;
					// The last index marks completion: with 10 pictures, finishing index 9 sets
					// STATE_LOADER_COMPLETE and any earlier index sets STATE_LOADER_START.
					if (pictureIndex >= chapter.pictures.size() - 1) {
						mLoaderModel.loadeState = LoaderModel.STATE_LOADER_COMPLETE;
					} else {
						mLoaderModel.loadeState = LoaderModel.STATE_LOADER_START;
					}
					userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin, mLoaderModel.sourceName, chapter.index,
							mLoaderModel.loadeState, pictureIndex, mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);
					loaderCallback(mLoaderModel, pictureIndex);
				} else {
					isActive.set(false);
					loaderCallback(mLoaderModel, i);
					mLoaderModel.loadePicIndex = i;
					mLoaderModel.loadeState = LoaderModel.STATE_LOADER_PAUSE;
					userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin, mLoaderModel.sourceName, chapter.index,
							mLoaderModel.loadeState, i,
							mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);
					break;
				}
			}
			// Reached when the loop runs to the end or leaves through the pause branch's break.
			isActive.set(false);
		}
	}

	private void runStudio() {
		//下载文件的本地缓存路径
		String loadePictureSaveDir = ImageLoader.getInstance().getDiskCache().get(mLoaderModel.chapter.obnevelFile).getAbsolutePath();

		if (userDownLoadDao == null) {
			userDownLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
		}

		//获取数据库的下载进度
		LoaderModel dbLoaderModel = userDownLoadDao.getLoaderModel(mLoaderModel.comicId, mLoaderModel.sourceName, mLoaderModel.chapter.index);
		//当前未下载
		if (dbLoaderModel == null || dbLoaderModel.loadeState == LoaderModel.STATE_LOADER_NONE) {
			isActive.set(false);
			loaderCallback(mLoaderModel, 0);
			return;
		}
		// Byte offsets come from the database so the Range header and the seek continue the last
		// run. Example: start 0, completed 4096 and end 10000 request "bytes=4096-10000" and write
		// from offset 4096; with no end known yet the range is left open ("bytes=4096-").
		mLoaderModel.loadStartSize = dbLoaderModel.loadStartSize;
		mLoaderModel.loadEndSize = dbLoaderModel.loadEndSize;
		mLoaderModel.loadCompeleteSize = dbLoaderModel.loadCompeleteSize;
		// A downloaded file that is gone (startCrypt deletes it before a failed unzip) is fetched
		// again from the start.
		if (new File(loadePictureSaveDir).length() < mLoaderModel.loadStartSize + mLoaderModel.loadCompeleteSize) {
			mLoaderModel.loadCompeleteSize = 0;
		}

		//先回调一次状态
		loaderCallback(mLoaderModel, 0);
		HttpURLConnection urlConnection = null;
		RandomAccessFile randomAccessFile = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(mLoaderModel.chapter.obnevelFile);
            Log.d(TAG, "download start:[ " + mLoaderModel.chapter.obnevelFile + " ]");
			urlConnection = (HttpURLConnection) url.openConnection();
			// Only a connect timeout is set here.
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestMethod("GET");
			//断点续传，设置请求头
			String range = "bytes=" + (mLoaderModel.loadStartSize + mLoaderModel.loadCompeleteSize) + "-"
					+ (mLoaderModel.loadEndSize > 0 ? String.valueOf(mLoaderModel.loadEndSize) : "");
			urlConnection.setRequestProperty("Range", range);
			
			Log.d(TAG, range);

			//RandomAccessFile可以写文件了
			randomAccessFile = new RandomAccessFile(loadePictureSaveDir, "rwd");
			randomAccessFile.seek(mLoaderModel.loadStartSize + mLoaderModel.loadCompeleteSize);

            Log.d(TAG, "download responseCode :  " + urlConnection.getResponseCode());

			int responseCode = urlConnection.getResponseCode();
			// Any other status throws, and the catch block pauses the task.
			if (HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_PARTIAL == responseCode) {
				inputStream = urlConnection.getInputStream();
				// A 200 response is the whole file, so writing starts again at the start offset.
				// The end offset is where the reply's bytes end.
				if (HttpURLConnection.HTTP_OK == responseCode) {
					mLoaderModel.loadCompeleteSize = 0;
					randomAccessFile.seek(mLoaderModel.loadStartSize);
				}
				// For example, start 0, completed 4096 and a content length of 5904 give end
				// 10000; after a 200, completed is 0 and end becomes start plus the full length.
				mLoaderModel.loadEndSize = mLoaderModel.loadStartSize + mLoaderModel.loadCompeleteSize
						+ urlConnection.getContentLength();
				// 保存到本地
				byte[] bytesBuffer = new byte[4096];
				int readCount = 0;
				while ((readCount = inputStream.read(bytesBuffer)) != -1) {
					randomAccessFile.write(bytesBuffer, 0, readCount);
					mLoaderModel.loadCompeleteSize = mLoaderModel.loadCompeleteSize + readCount;

					//回调,保存数据以便中途关闭下载状态立即保存
					loaderCallback(mLoaderModel, 0);
                    // Progress is saved after every buffer with loadeState left unchanged, so a
                    // run cut off here resumes from the last buffer written.
                    userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin,
                            mLoaderModel.sourceName, mLoaderModel.chapter.index, mLoaderModel.loadeState, 0,
                            mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);

                    //WiFi断开或已停止，暂停下载
                    if (!NetWorkUtils.isWifiConnected(ComicsApplication.getAppContext()) || stop.get()) {
                        isActive.set(false);
                        loaderCallback(mLoaderModel, 0);
                        mLoaderModel.loadeState = LoaderModel.STATE_LOADER_PAUSE;
                        userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin, mLoaderModel.sourceName, mLoaderModel.chapter.index,
                                mLoaderModel.loadeState, 0,
                                mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);
                        Log.d(TAG, "download state pause:[ " + mLoaderModel.chapter.obnevelFile + " ]");
                        break;
                    }
				}
			} else {
				throw new IOException("download response " + responseCode);
			}
			// Still true only if the read loop ended at end of stream rather than through the
			// pause break.
			if (isActive.get()) {
				// Decryption and unzip run before the chapter is marked complete and before the
				// final callback, so both come only after the pictures are extracted.
				startCrypt(loadePictureSaveDir);
				//这里表示下载完成
				mLoaderModel.loadeState = LoaderModel.STATE_LOADER_COMPLETE;
				userDownLoadDao.saveOrUpdateLoadeInfo(mLoaderModel.comicId, mLoaderModel.origin, mLoaderModel.sourceName, mLoaderModel.chapter.index,
						mLoaderModel.loadeState, 0,
						mLoaderModel.loadStartSize, mLoaderModel.loadEndSize, mLoaderModel.loadCompeleteSize);
                Log.d(TAG, "download compelete:[ " + mLoaderModel.chapter.obnevelFile + " ]");
				loaderCallback(mLoaderModel, 0);
				isActive.set(false);
			}
		} catch (Exception e) {
			isActive.set(false);
			mLoaderModel.loadeState = LoaderModel.STATE_LOADER_PAUSE;
			loaderCallback(mLoaderModel, 0);
            Log.d(TAG, "download failure:[ " + mLoaderModel.chapter.obnevelFile + " ]");
			e.printStackTrace();
		} finally {
			// Streams and the connection are closed whether the download finished, paused or
			// threw.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (randomAccessFile != null) {
					randomAccessFile.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				isActive.set(false);
                Log.d(TAG, "download close failure:[ " + mLoaderModel.chapter.obnevelFile + " ]");
			}
		}
	}

    /**
     * Decrypts into a sibling path with the suffix "_private" and deletes the downloaded file. It
     * then unpacks the pictures from the decrypted copy and saves the chapter. A failed decrypt or
     * unzip throws, so runStudio does not mark the chapter complete.
     */
    private void startCrypt(String loadePictureSaveDir){
        CryptUtils cryptUtils = new CryptUtils(AppConstants.appKey);
        String decryptPath = loadePictureSaveDir + "_private";
        cryptUtils.decrypt(loadePictureSaveDir, decryptPath);
        //解密完成后删除源文件
        ZipUtil.deleteRecursively(new File(loadePictureSaveDir));
        //解压图片文件; a chapter whose pictures could not be unpacked is not complete
        if (!ZipUtil.unzipPictures(decryptPath, mLoaderModel.chapter.pictures)) {
            throw new IllegalStateException("unzip failed: " + decryptPath);
        }
        updateChapterPicture();
    }

    /**
     * Asks the server for the chapter's picture list and waits for the answer; the pictures are
     * stored with the chapter, as the studio download stores them.
     */
    private void requestPictures() {
        // Blocks the thread running run() until the listener answers; the latch is counted down on
        // every response, usable or not.
        final CountDownLatch answered = new CountDownLatch(1);
        SectionRequester.requestSectionPictures(ComicsApplication.getAppContext(), mLoaderModel.comicId,
                mLoaderModel.sourceName, mLoaderModel.chapter.index, new OnRequestListener() {
                    @Override
                    public void onResponse(String url, int requestType, Object response, int code,
                            Request request, Map<String, String> headers) {
                        // Anything but a MapPictureList with data leaves pictures as they were, so
                        // run() then finds them null and stops.
                        if (response instanceof MapPictureList && ((MapPictureList) response).data != null) {
                            mLoaderModel.chapter.pictures = ((MapPictureList) response).data;
                        }
                        answered.countDown();
                    }
                });
        try {
            answered.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the picture list stays whatever it was when the wait
            // broke off.
            Thread.currentThread().interrupt();
        }
        if (mLoaderModel.chapter.pictures != null) {
            updateChapterPicture();
        }
    }

    private void updateChapterPicture() {
        // Writes the chapter, with its current picture list, through ChapterDao; runs on the
        // download thread.
        ChapterDao chapterDao = new ChapterDao(ComicsApplication.getAppContext());
        chapterDao.saveOrUpdateChapter(mLoaderModel.comicId, mLoaderModel.sourceName, mLoaderModel.chapter, true);
    }

    //添加view的下载监听
	public void addLoaderModelInfo(View viewReference, LoaderProgress loaderProgress) {
		if (mLoaderModel == null) {
			return;
		}
		if (loaderProgress == null) {
			return;
		}
		if (viewReference == null) {
			return;
		}
		if (loaderProgress == null) {
			return;
		}

		// Refuses a View tagged for another chapter key. Otherwise it drops entries for collected
		// Views and any earlier entry for the same View, compared by identity because
		// WeakReference keys do not compare by referent, so each View keeps one listener.
		synchronized (loaderProgressList) { //保存当前状态回调接口
            String keyTag = (String) viewReference.getTag(R.id.chapter_loader_progress_tag);
            String currentKey = getCacheKey(mLoaderModel);
            if (keyTag != null && !keyTag.equals(currentKey)) {
                return;
            }
            Log.d("LoaderManager", "addLoaderModelInfo() 开始 loaderProgressList.size()="+loaderProgressList.size() + " currentKey" + currentKey + " keyTag=" + keyTag);
            Iterator<WeakReference<View>> iterator = loaderProgressList.keySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<View> weakReference = iterator.next();
                View view = weakReference.get();
                if (view == null) {
                    iterator.remove();
                } else {
                    if (view == viewReference) {
                        iterator.remove();
                    }
                }
            }
            Log.d("LoaderManager", "addLoaderModelInfo() put之前 loaderProgressList.size()="+loaderProgressList.size() + " currentKey" + currentKey + " keyTag=" + keyTag);
            WeakReference<View> viewReferenceRef = new WeakReference<>(viewReference);
            loaderProgressList.put(viewReferenceRef, loaderProgress);
		}
	}

	//获取活动的状态　是否在下载
	public boolean isActive() {
		// Read from other threads without locking; the AtomicBoolean makes the latest value
		// visible.
		return isActive.get();
	}

	/**
	 * 启动下载
	 */
	@Override
	public void run() {
		// A chapter of a normal source comes without its picture list; it is asked for first.
		if (mLoaderModel != null && mLoaderModel.chapter != null && mLoaderModel.chapter.pictures == null
				&& mLoaderModel.origin != 2 && mLoaderModel.origin != 4) {
			// Runs the blocking picture request first, so the download path only starts once it
			// has answered.
			requestPictures();
		}
		// The picture list can still be null after the request, in which case nothing is
		// downloaded.
		if (mLoaderModel == null || mLoaderModel.chapter == null || mLoaderModel.chapter.pictures == null) {
			isActive.set(false);
			return;
		}
		Log.d("LoadExecutorTask", "loaderModel.origin = " + mLoaderModel.origin);
		// Origins 2 and 4 take the archive path; every other origin loads pictures one by one.
		if (mLoaderModel.origin == 2 || mLoaderModel.origin == 4) {
			runStudio();
		} else {
			runOther();
		}
	}

	/**
	 * Only asks for a pause; the running path notices at its next check and records
	 * STATE_LOADER_PAUSE.
	 */
	public void stopTask() {
		stop.set(true);
	}

	public void resumeTask() {
		// Clears the flag that stopTask() set, for a task that has not yet noticed it.
		stop.set(false);
	}

	//Callback
	public interface LoaderProgress {
		/**
		 * In runStudio every callback passes 0 as pictureIndex; in runOther it is the picture
		 * reached or being paused at.
		 */
		void onLoaderStateCallBack(View view, LoaderModel downloadBean, int pictureIndex);
	}
}
