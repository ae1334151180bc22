/*
 * Uploads saved crash logs on a background thread. For each "crash-" file in the log folder, it
 * reads the text with CrashHandler.readFile and deletes the file if it is empty. Otherwise it
 * reports the text through MobclickAgent and renames the file with a "_" prefix so it is not sent
 * again. Any error ends the pass silently.
 */
package com.obnevel.comics.util;

import android.content.Context;
import android.text.TextUtils;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.config.CachePaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class CrashReportThread extends Thread {
		private final Context context;

		CrashReportThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			try {
				String realSettingPath = CachePaths.getDebugConfigPath();
				// The presence of a debug config file turns on debug logging as a side effect.
				if (new File(realSettingPath).exists()) {
					Log.DEBUG = true;
				}
				File dir = new File(CachePaths.getLogPath());
				File[] files = dir.listFiles();
				if (files != null && files.length != 0) {
					for (File file : files) {
						String filename = file.getName();
						if (filename.startsWith("crash-")) {
							String crashLogs = CrashHandler.readFile(file);
							if (TextUtils.isEmpty(crashLogs)) {
								file.delete();
							} else {
								MobclickAgent.reportError(context, crashLogs);
								String newName = filename.replaceFirst("crash-", "_");
								// The new path is built by concatenation, so it relies on the log
								// path ending in a separator.
								boolean rename = file.renameTo(new File(CachePaths.getLogPath() + newName));
								// A failed rename deletes the file, so it is not reported on the
								// next pass.
								if (!rename) {
									file.delete();
								}
							}
						}
					}
					// The count uses a fresh listing taken after renames, and the files are
					// removed at once.
					files = dir.listFiles();
					// With more than 50 files in the folder, every file is deleted, whether
					// reported or not.
					if (files != null && files.length > 50) {
						for (File file : files) {
							file.delete();
						}
					}
				}
			} catch (Throwable e) {
			}
		}
	}
