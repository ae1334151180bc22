/*
 * Process-wide handler for uncaught exceptions that writes a crash log and then ends the activity
 * or the process. Creating the singleton installs it as the default handler and keeps the previous
 * one to fall back on. Each crash goes from handleException to recordCrash to saveCrashLog, which
 * writes the stack traces of the exception and its causes, plus collected device parameters, to a
 * timestamped "crash-" file in the log folder. sendCrashReports later hands those files to
 * CrashReportThread, which reads them back with readFile.
 */
package com.obnevel.comics.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.config.CachePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Created lazily by getInstance, with no locking around the first creation.
	 */
	private static CrashHandler instance = null;
	private UncaughtExceptionHandler defaultHandler;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	private Context context;

	private CrashHandler() {
		// The previous handler is kept before being replaced, so uncaughtException can delegate to
		// it when handling fails.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	// ************************Static Public Methods
	// *******************************************************
		
	public static String readFile(File logFile) {
		// Returns null for a missing file, an empty file or any read error; otherwise the lines
		// are rejoined with CRLF.
		if (logFile == null || !logFile.exists()) {
			return null;
		}
		String crashLogs = null;
		BufferedReader reader = null;
		try {
			StringBuffer fileContent = new StringBuffer();
			reader = new BufferedReader(new FileReader(logFile));
			String line;
			while ((line = reader.readLine()) != null) {
				fileContent.append(line);
				fileContent.append("\r\n");
			}
			reader.close();
			crashLogs = fileContent.toString();
			if (!TextUtils.isEmpty(crashLogs)) {
				return crashLogs;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}
	
	private String saveCrashLog(Throwable ex, Map<String, String> paramsMap) {
		StringBuffer sb = new StringBuffer();
		StringWriter errInfo = new StringWriter();
		PrintWriter pw = new PrintWriter(errInfo);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		sb.append(errInfo.toString());
		if (paramsMap != null) {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\r\n");
			}
		}
		long timetamp = System.currentTimeMillis();
		String time = dateFormat.format(new Date());
		// The date plus the millisecond timestamp keeps names apart within one second, and the
		// "crash-" prefix is what CrashReportThread looks for.
		String fileName = "crash-" + time + "-" + timetamp + ".log";
		// With no log path, the log is not written and null is returned.
		if (CachePaths.getLogPath() != null) {
			FileOutputStream fos = null;
			try {
				File dir = new File(CachePaths.getLogPath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				fos = new FileOutputStream(new File(dir,
						fileName));
				fos.write(sb.toString().getBytes());
				fos.close();
				// Only the file name is returned, not the full path.
				return fileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * 遍历日志目录下的所有crash日志并上报
	 * 
	 * @param context
	 */
	public static void sendCrashReports(Context context) {
		new CrashReportThread(context).start();
	}
	
	private void recordCrash(Throwable ex) {
		// The collector gets the application context, not the context set through setContext.
		saveCrashLog(ex, CrashInfoCollector.collect(ComicsApplication.getAppContext()));
	}

	// ************************UncaughtException Method
	// *******************************************************
	
	public void setContext(Context context) {
		// Setting an Activity here makes handleException finish it instead of killing the process.
		this.context = context;
	}

	/**
	 * 发生没有被捕获的exception时,调用此方法
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler runs only when handleException returns false, which happens only
		// for a null throwable.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 处理异常
	 */
	public boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		ex.printStackTrace();
		recordCrash(ex);
		// Both branches lead to a return of true, so the previous handler is not called.
		if (context instanceof Activity) {
			((Activity) context).finish();
		} else {
			Process.killProcess(Process.myPid());
		}
		return true;
	}
}
