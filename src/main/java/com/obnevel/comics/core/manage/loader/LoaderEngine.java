package com.obnevel.comics.core.manage.loader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载执行引擎：章节下载任务按提交顺序逐个在后台线程运行
 */
public class LoaderEngine {
	private static LoaderEngine instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	private LoaderEngine() {
	}

	public static synchronized LoaderEngine getInstance() {
		if (instance == null) {
			instance = new LoaderEngine();
		}
		return instance;
	}

	public void submitLoadExecutorTask(LoadExecutorTask task) {
		executor.execute(task);
	}
}
