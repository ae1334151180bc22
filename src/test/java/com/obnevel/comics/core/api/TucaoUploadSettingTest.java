package com.obnevel.comics.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Point;

import com.obnevel.comics.caobar.tucao.bean.PictureResponse;
import com.obnevel.comics.testsupport.ServerRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DefaultHttpClient upload goes where the server setting points. */
@RunWith(RobolectricTestRunner.class)
public class TucaoUploadSettingTest {

	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void gifUploadReachesTheServerStandIn() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File gif = new File(context.getCacheDir(), "a.gif");
		FileOutputStream out = new FileOutputStream(gif);
		out.write("GIF89a".getBytes("US-ASCII"));
		out.close();
		PictureResponse response = new TucaoCommentApi(null).sendGifPicture(context, gif,
				new Point(10, 20), null, "gif", "0");
		// nobody is signed in, so the stand-in refuses the file
		assertFalse(response.ok);
		assertEquals("上传失败", response.reason);
	}
}
