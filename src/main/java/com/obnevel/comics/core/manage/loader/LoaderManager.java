/*
 * Tracks chapter load tasks in a static ConcurrentHashMap keyed by comic id, source name and
 * chapter index. Start, pause and listener-registration requests each hand their work to a new
 * background thread. That thread locks the map, drops entries whose task is no longer active, then
 * acts on the entry for the model's key. Starting writes the start state for each model through
 * UserDownLoadDao, then resumes a matching active task or creates, caches and submits a new
 * LoadExecutorTask, and finally posts the callback to the main thread. Pausing stops the active
 * task and stores the pause state, and registering attaches a view and listener to a running task.
 */
package com.obnevel.comics.core.manage.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.db.UserDownLoadDao;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阅读器加载/下载管理类
 * @ClassName: LoaderManager
 */
public class LoaderManager {
	/**
	 * log 调试标签
	 */
	public static final String TAG = "LoaderManager";
	/**
	 * 当前请求缓存
	 */
	static Map<String, LoadExecutorTask> cacheTask = new ConcurrentHashMap<String, LoadExecutorTask>();

	public LoaderManager() {
	}

	/**
	 * 通过模型获取当前任务KEY
	 * @Title: getCacheKey
	 * @param model 下载模型
	 * @return 缓存KEY
	 */
	static String getCacheKey(LoaderModel model) {
		// Returns null when the model or its chapter is missing. saveCacheTask checks the same
		// condition before storing.
		String key = null;
		if (model != null && model.chapter != null) {
			// For example, comicId 12, sourceName src and chapter index 3 give the key 12_src_3,
			// so the same chapter from two sources gets two separate tasks.
			key = new StringBuilder().append(model.comicId).append("_")
					.append(model.sourceName).append("_")
					.append(model.chapter.index).toString();
		}
		return key;
	}

	/**
	 * 暂停下载
	 * @Title: pauseLoaderState
	 * @param model 指定下载模型
	 */
	public static void pauseLoaderState(final LoaderModel model) {
		if (model != null && model.chapter != null) {
			new Thread() {
				@Override
				public void run() {
					// Holding the map's lock keeps this stop-and-save from interleaving with a
					// start or register running on another thread.
					synchronized (cacheTask) {
						resetCacheTask();
						String key = getCacheKey(model);
						LoadExecutorTask loadTask = cacheTask.get(key);
						// Only a task that is still active is stopped. The pause state below is
						// saved even when no task is found for the key.
						if (loadTask != null && loadTask.isActive()) {
							loadTask.stopTask();
						}
						UserDownLoadDao downLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
						downLoadDao.saveOrUpdateLoadeInfo(model.comicId, model.origin, 
								model.sourceName, model.chapter.index, LoaderModel.STATE_LOADER_PAUSE, -1, 
								model.loadStartSize, model.loadEndSize, model.loadCompeleteSize);
					}
				}
			}.start();
		}
	}

	/**
	 * 注册下载监听器,在加载过程中自动注册,不用手动注册
	 * @Title: registerProgress
	 * @param view 根视图
	 * @param model 下载模型
	 * @param loaderProgress 下载监听器
	 */
	public static void registerProgress(View view, final LoaderModel model,
			LoadExecutorTask.LoaderProgress loaderProgress) {
		// Listeners are only attached for a model in the start state. Any other state returns
		// without touching the view or starting a thread.
		if (model != null && model.chapter != null
				&& model.loadeState == LoaderModel.STATE_LOADER_START) {
			if (view != null) {
				// The key is stored on the view at once, on the calling thread, before the delayed
				// lookup below.
				view.setTag(R.id.chapter_loader_progress_tag, getCacheKey(model));
			}
			final LoaderHolder holder = new LoaderHolder(view, model, loaderProgress);
			new Thread() {
				@Override
				public void run() {
					try {
						// Waits one second before the lookup, so a task created by a start request
						// in that time can be found. If no active task exists after the wait,
						// nothing is registered.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (cacheTask) {
						resetCacheTask();
						String key = getCacheKey(holder.loaderModel);
						LoadExecutorTask loadTask = cacheTask.get(key);
						if (loadTask != null && loadTask.isActive()) {
							Log.d(TAG, "load() 任务已经存在 key=" + key + " loaderProgress=" + holder.loaderProgress);
							// The model's state may change during the wait. If it is no longer
							// start, the running task is stopped instead of gaining a listener.
							if (model.loadeState != LoaderModel.STATE_LOADER_START) {
								loadTask.stopTask();
							} else {
								loadTask.addLoaderModelInfo(holder.view, holder.loaderProgress);
							}
							
						}
					}
				}

			}.start();

		}
	}

	/**
	 * 重置缓存任务
	 * @Title: resetCacheTask
	 */
	static void resetCacheTask() {
		// Removing entries inside the loop is allowed because ConcurrentHashMap's key-set iterator
		// is weakly consistent and does not throw ConcurrentModificationException.
		Set<String> keySets = cacheTask.keySet();
		for (String key : keySets) {
			LoadExecutorTask loadTask = cacheTask.get(key);
			if (loadTask != null && !loadTask.isActive()) {
				cacheTask.remove(key);
			}
		}
	}

	/**
	 * 保存缓存任务
	 * @Title: saveCacheTask
	 * @param model 下载模型
	 * @param task 下载执行器
	 */
	static void saveCacheTask(LoaderModel model, LoadExecutorTask task) {
		// The guard keeps a null key out of the map, which ConcurrentHashMap would reject with a
		// NullPointerException.
		if (model != null && model.chapter != null) {
			String key = getCacheKey(model);
			if (cacheTask.containsKey(key)) {
				cacheTask.remove(key);
			}
			// Any earlier task under this key is replaced in the map, not stopped.
			cacheTask.put(key, task);
		}
	}

	/**
	 * 开始下载
	 * @Title: startLoaderState
	 * @param model 下载模型
	 */
	public static void startLoaderState(LoaderModel model, StartTaskCallback callback) {
		// A null model does nothing and the callback never runs. Otherwise the single model goes
		// through the list path.
		if (model != null) {
			model.loadeState = LoaderModel.STATE_LOADER_START;
			List<LoaderModel> models = new ArrayList<LoaderModel>();
			models.add(model);
			startLoaderStateList(models, callback);
		}
	}
	
	/**
	 * 开始下载
	 * @Title: startLoaderStateList
	 * @param models 下载模型列表
	 */
	public static void startLoaderStateList(final List<LoaderModel> models, 
		final StartTaskCallback callback){
		// A null or empty list starts no thread and never calls the callback.
		if (models != null && models.size() != 0) {
			new Thread() {
				@Override
				public void run() {
					synchronized (cacheTask) {
						// Every database write finishes before any task is looked up or submitted,
						// and both happen under the same lock.
						UserDownLoadDao downLoadDao = new UserDownLoadDao(ComicsApplication.getAppContext());
						for (LoaderModel model : models) {
							model.loadeState = LoaderModel.STATE_LOADER_START;
							Chapter chapter = model.chapter;
							downLoadDao.saveOrUpdateLoadeInfo(model.comicId, model.origin, 
									model.sourceName, 
									chapter.index, model.loadeState, -1, 
									model.loadStartSize, model.loadEndSize,
									model.loadCompeleteSize);
						}
						// Because inactive entries are pruned here, an inactive task for a key
						// gets a fresh task below rather than being resumed.
						resetCacheTask();
						for (LoaderModel model : models) {
							String key = getCacheKey(model);
							LoadExecutorTask loadTask = cacheTask.get(key);
							// An active task for the same key is kept, so a repeated start never
							// submits a second task for that chapter. A pause it has not yet acted on
							// is taken back, so it goes on loading.
							if (loadTask != null && loadTask.isActive()) {
								Log.d(TAG, "load() 任务已经存在 key=" + key);
								loadTask.resumeTask();
								continue;
							}
							Log.d(TAG, "load() 创建任务 key=" + key);
							final LoadExecutorTask newTask = new LoadExecutorTask(model);
							saveCacheTask(model, newTask);
							// The task is cached before it is submitted, so a pause or register
							// that takes the lock afterwards can find it by key.
							LoaderEngine.getInstance().submitLoadExecutorTask(newTask);
						}
						// The callback runs on the main thread once every model has been resumed
						// or submitted, not when loading ends.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								if (callback != null) {
									callback.onStartTaskCallback();
								}
							}
						});
					}
				}
			}.start();
		}
	}
	
	public static interface StartTaskCallback{
		public void onStartTaskCallback();
	}
	
}
