package com.obnevel.comics.activity.tucao;

import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.searchcreated.action.SearchOrCreateAction;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoData;
import com.obnevel.comics.caobar.searchcreated.bean.SearchTucaoRes;
import com.obnevel.comics.config.CachePaths;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Posting a tucao from a board: the empty-post check, then a photo uploaded before the post is published. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class PublishTucaoTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        signOut();
    }

    /** The user's posts as the published-posts screen asks for them. */
    private static SearchTucaoData newestPostOf(int accountId) throws Exception {
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<Object>(1);
        new SearchOrCreateAction(RuntimeEnvironment.getApplication()).getTucaoInfo(accountId, 1, 20, new OnRequestListener() {
            @Override
            public void onResponse(String url, int type, Object result, int status, Request request,
                    Map<String, String> headers) {
                answer.add(result);
            }
        });
        return ((SearchTucaoRes) answer.poll(20, TimeUnit.SECONDS)).data.content.get(0);
    }

    @Test
    public void anEmptyPostIsRefusedAndAPhotoPostIsUploadedThenPublished() throws Exception {
        signIn(2, "老王");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuCaoActivity.class);
        intent.putExtra("caobarId", 3);
        final TuCaoActivity activity = Robolectric.buildActivity(TuCaoActivity.class, intent).setup().get();
        activity.findViewById(R.id.actionbar_right).performClick();
        assertEquals("请输入吐槽内容", ShadowToast.getTextOfLatestToast());

        // what the camera app leaves behind before it returns
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png",
                new File(CachePaths.getImagePath(), TucaoCameraFragment.CAMERA_FILE_NAME));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        until(() -> {
            PictureInfo photo = TucaoController.getInstance().getPhotoModel().picture.get(0);
            return photo.isHandled;
        });
        ((EditText) activity.findViewById(R.id.tucao_edit_tucaotext_ed)).setText("海边拍的");
        activity.findViewById(R.id.actionbar_right).performClick();
        assertEquals(true, activity.isFinishing());
        until(() -> "海边拍的".equals(newestPostOf(2).content));
        SearchTucaoData post = newestPostOf(2);
        assertEquals(3, post.caobarId);
        assertEquals(1, post.pictures.length);
    }

    @Test
    public void aPostHoldsAtMost140Characters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuCaoActivity.class);
        intent.putExtra("caobarId", 3);
        TuCaoActivity activity = Robolectric.buildActivity(TuCaoActivity.class, intent).setup().get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append('槽');
        }
        EditText edit = (EditText) activity.findViewById(R.id.tucao_edit_tucaotext_ed);
        edit.setText(text);
        assertEquals(140, edit.getText().length());
        assertEquals("140/140", ((TextView) activity.findViewById(R.id.tucao_word_count_tv)).getText().toString());
    }
}
