/*
 * Schedules download targets through a TaskQueue that has pending and running parts. The first
 * start() call launches one DownloaderThread, which repeatedly takes a target from the queue and
 * hands it to a pooled thread from ThreadPoolManager. Each pooled run builds a DownloadExecutor,
 * attaches the shared taskDownloadListener, runs startDownload and then removes the target from
 * the running part. The taskDownloadListener forwards every state change to the listeners
 * registered here. The listener list is guarded by listenerLock and copied before each
 * notification.
 */
package com.obnevel.comics.base.utils.downloadmanager.excutor;

import android.content.Context;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.downloadmanager.KeyConstants;
import com.obnevel.comics.base.utils.executor.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class DownloadExecutorManager {
	
	private static final String TAG = "DownloadExecutorManager";
	
	public static final int THREAD_POOL_TYPE = -999;
	
	public static final int MAX_POOL_SIZE = 10;

    public static final int MIN_POOL_SIZE = 0;

    public static final int KEEP_ALIVE = 60 * 1000;

    public static final String THREAD_NAME = "Downloader";
    
    /**
     * One shared adapter is attached to every executor, so every executor's state changes reach
     * the same listener list.
     */
    IDownloadListener taskDownloadListener = new DownloadListener(this);
    
	private List<IDownloadListener> downloadListeners = new ArrayList<IDownloadListener>();
    
    private ReentrantLock listenerLock = new ReentrantLock();
	
	TaskQueue<DownloadExecutorTarget> queue;
	
    ThreadPoolManager threadPoolManager;
    
    /**
     * Guards start() so that only one DownloaderThread is created; it also keeps that thread's
     * loop running.
     */
    boolean mIsRun = false;
    
	/**
	 * Configures the pool of type THREAD_POOL_TYPE with at most 10 and at least 0 threads and a
	 * keep-alive of 60000; initThreadPoll is called only after all the settings are made.
	 */
	public DownloadExecutorManager(Context context) {
		queue = new TaskQueue<DownloadExecutorTarget>();
		threadPoolManager = ThreadPoolManager.getInstance(THREAD_POOL_TYPE);
        threadPoolManager.init(context);
        threadPoolManager.setMaxPoolSize(MAX_POOL_SIZE);
        threadPoolManager.setMinPoolSize(MIN_POOL_SIZE);
        threadPoolManager.setKeepAlive(KEEP_ALIVE);
        threadPoolManager.setThreadName(THREAD_NAME);
        threadPoolManager.initThreadPoll(THREAD_POOL_TYPE);
	}
	
    public void setMaxRunningSize(int maxRunningSize) {
		queue.setMaxRunningSize(maxRunningSize);
	}
	
	public int getMaxRunningSize() {
		return queue.getMaxRunningSize();
	}
	
	public boolean hashDownloadTask(){
		return !queue.isEmpty();
	}
	
	/**
	 * Always sets isRun, but only a target not already in the queue is marked PENDING and
	 * appended. Only that case returns true, so calling this twice with the same target returns
	 * true and then false. start() runs either way.
	 */
	public boolean runTask(DownloadExecutorTarget target){
		boolean result = false;
		target.state.isRun = true;
		if(!queue.contains(target)){
			result = true;
			target.state.downloadState = KeyConstants.DOWNLOAD_STATE_PENDING;
			queue.offer(target);
		}
		start();
		return result;
	}
	
	/**
	 * Handles three cases. A pending target moves to the front. A running target whose executor is
	 * live is left alone and the method returns false. A running target with no executor, or with
	 * a stopped one, is queued again at the back. Any other target is appended.
	 */
	public boolean runTaskPriority(DownloadExecutorTarget target){
		boolean result = false;
		
		if(queue.containsPending(target)){
			target.state.isRun = true;
			target.state.downloadState = KeyConstants.DOWNLOAD_STATE_PENDING;
			queue.insertFirst(target);
			result = true;
			Log.v(TAG, "runTaskPriority 插队");
		}else if(queue.containsRunning(target)){
			DownloadExecutor downloadExecutor = target.executor;
			if(downloadExecutor != null && downloadExecutor.isTaskRun()){
				Log.v(TAG, "runTaskPriority 正在运行中，忽视");
			}else{
				target.state.isRun = true;
				target.state.downloadState = KeyConstants.DOWNLOAD_STATE_PENDING;
				queue.offer(target);
				Log.v(TAG, "runTaskPriority 再次排入队列");
				result = true;
			}
		}else{
			target.state.isRun = true;
			target.state.downloadState = KeyConstants.DOWNLOAD_STATE_PENDING;
			queue.offer(target);
			result = true;
			Log.v(TAG, "runTaskPriority 添加");
		}
		
		// isRun ends up true in every branch, including the ignored one.
		target.state.isRun = true;
		start();
		return result;
	}
	
	/**
	 * isRun is cleared before anything else. The executor is asked to pause even when removal from
	 * the queue fails, and the result only reflects whether the removal succeeded.
	 */
	public boolean pauseTask(DownloadExecutorTarget target){
		boolean result = false;
		if(target != null){
			target.state.isRun = false;
			result = queue.removeQueue(target);
			DownloadExecutor downloadExecutor = target.executor;
			if(downloadExecutor != null){
				downloadExecutor.pauseDownload();
			}
		}
		return result;
	}
	
	/**
	 * clearTask empties the queue and returns what it removed; the result is true whenever that
	 * list is non-null, even if it is empty.
	 */
	public boolean pauseAllTask(){
		boolean result = false;
		List<DownloadExecutorTarget> list = queue.clearTask();
		if(list!= null){
			for(DownloadExecutorTarget target:list){
				target.state.isRun = false;
				DownloadExecutor downloadExecutor = target.executor;
				if(downloadExecutor != null){
					downloadExecutor.pauseDownload();
					Log.v(TAG, "pauseAllTask url:"+ target.url);
				}
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * fileLength is always overwritten, but -1 from getCurrentDownloadSize leaves the last known
	 * downloadLength. For example, reports of 5000 and -1 set fileLength to 5000 and keep
	 * downloadLength as it was.
	 */
	public void refreshDownloadTarget(DownloadExecutorTarget target) {
		if (target == null) {
			return;
		}
		DownloadExecutor executor = target.executor;
		if (executor != null) {
			target.fileLength = executor.getTotalDownloadSize();
			int len = executor.getCurrentDownloadSize();
			if (len != -1) {
				target.downloadLength = len;
			}
		}
	}
	
	public int getPendingTaskCount() {
		return queue.getPendingSize();
	}

	public int getRunningTaskCount() {
		return queue.getRunningSize();
	}

	public List<DownloadExecutorTarget> getDownloading() {
		return queue.getRunningQueue();
	}

	public List<DownloadExecutorTarget> getPending() {
		return queue.getPendingQueue();
	}
	
	/**
	 * Null yields false; otherwise the result is true only when the queue returns a matching
	 * pending entry.
	 */
	public boolean constainsPendingTask(DownloadExecutorTarget target){
		if(target == null){
			return false;
		}
		DownloadExecutorTarget pendingTask = queue.getPendingTask(target);
		return pendingTask == null ? false : true;
	}
    
	/**
	 * The list is copied under the lock, so callers iterate over the copy without holding the
	 * lock.
	 */
	public List<IDownloadListener> getDownloadListeners() {
        List<IDownloadListener> listener = new ArrayList<IDownloadListener>();
        listenerLock.lock();
        try {
            listener.addAll(downloadListeners);
        } finally {
            listenerLock.unlock();
        }
        return listener;
    }
	
	/**
	 * Returns false both for null and for a listener already present according to equals.
	 */
	public boolean addDownloadListener(IDownloadListener listener) {
        if (listener == null) {
            return false;
        }

        listenerLock.lock();
        try {
            if (downloadListeners.contains(listener)) {
                return false;
            } else {
                return downloadListeners.add(listener);
            }
        } finally {
            listenerLock.unlock();
        }
    }
    
	public boolean removeDownloadListener(IDownloadListener listener) {
        boolean result = false;
        if (listener == null) {
            return result;
        }
        listenerLock.lock();
        try {
            result = downloadListeners.remove(listener);
        } finally {
            listenerLock.unlock();
        }
        return result;
    }

    public void clearDownloadListener() {
        listenerLock.lock();
        try {
            downloadListeners.clear();
        } finally {
            listenerLock.unlock();
        }
    }
    
    /**
     * Iterates over a snapshot, so listeners that are added or removed during a callback do not
     * disturb this round. The callbacks run on the calling thread, which for executor events is a
     * pool thread.
     */
    public void notifyDownloadListener(DownloadState state) {
		List<IDownloadListener> listeners = getDownloadListeners();
		for (IDownloadListener lis : listeners) {
			lis.onDownloadStateChanged(state);
		}
	}
    
    /**
     * Later calls do nothing while mIsRun stays true.
     */
    public void start() {
        if (!mIsRun) {
            mIsRun = true;
            new DownloaderThread(this).start();
        }
    }
    
    final void finishDownloadTask(DownloadExecutorTarget task) {
        queue.removeRunningTask(task);
    }

    // 独立线程
    class DownloaderThread extends Thread {
    	
		final DownloadExecutorManager manager;
    	
		DownloaderThread(DownloadExecutorManager manager) {
			super();
			this.manager = manager;
		}
		
        @Override
        public void run() {
            // A null task is skipped and the loop asks the queue again.
            while (manager.mIsRun) {
                DownloadExecutorTarget task = getTask();
                if (task == null) {
                    continue;
                }
                Log.v(TAG, "DownloaderThread 开始下载任务");
                download(task);
            }
        }

        /**
         * When take is interrupted, the exception is printed and null is returned.
         */
        public DownloadExecutorTarget getTask() {
        	DownloadExecutorTarget task = null;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return task;
        }

        private void download(final DownloadExecutorTarget task) {
            manager.threadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                	// The executor is stored in task.executor, where pauseTask and runTaskPriority
                	// find it. The listener is set before startDownload, so the first state change
                	// is also reported.
                	DownloadExecutor executor = new DownloadExecutor(task);
                	task.executor = executor;
                	executor.setDownloadListener(manager.taskDownloadListener);
                	executor.startDownload();
                    // 从队列中删除
                    finishDownloadTask(task);
                    boolean isPause = 
                    	executor.isTaskRun();
                    // If isTaskRun still reports true, the executor's sizes are copied into the
                    // target and isRun is cleared.
                    if(isPause){
                    	refreshDownloadTarget(task);
                    	task.state.isRun = false;
                    }
                }
            });
        }
    }
    
    /**
     * Adapts each executor's callback to the manager's notifyDownloadListener fan-out.
     */
    class DownloadListener implements IDownloadListener {
    	
    	final DownloadExecutorManager manager;
    	
    	DownloadListener(DownloadExecutorManager manager){
    		this.manager = manager;
    	}

		@Override
		public void onDownloadStateChanged(DownloadState state) {
			manager.notifyDownloadListener(state);
		}
    	
    }
}
