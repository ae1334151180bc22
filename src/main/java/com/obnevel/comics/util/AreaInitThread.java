/*
 * Copies the bundled asset named "Area" into the app's database folder on a background thread,
 * then records in preferences that the copy finished. UserUtil.initArea starts it only while that
 * flag is unset.
 */
package com.obnevel.comics.util;

import android.content.Context;

import com.obnevel.comics.core.manage.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AreaInitThread extends Thread {
		private final Context context;

		AreaInitThread(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			super.run();
			try {
				InputStream is = context.getAssets().open("Area");
				File file = context.getDatabasePath("Area").getParentFile();
				if (!file.exists()) {
					file.mkdirs();
				}
				FileOutputStream os = new FileOutputStream(new File(file, "Area"));
				int Read;
				byte[] Buffer = new byte[1024];
				while ((Read = is.read(Buffer)) != -1) {
					os.write(Buffer, 0, Read);
				}
				os.close();
				os.flush();
				is.close();
				// The flag is set only after the whole copy succeeds. An IOException skips it, so
				// the next initArea call tries again.
				PreferenceManager.setHasInitArea(true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
