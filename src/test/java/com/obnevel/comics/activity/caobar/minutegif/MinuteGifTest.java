package com.obnevel.comics.activity.caobar.minutegif;

import static com.obnevel.comics.caobar.CaobarTesting.signIn;
import static com.obnevel.comics.caobar.CaobarTesting.signOut;
import static com.obnevel.comics.caobar.CaobarTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.Screens;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.testsupport.ServerRule;
import com.wdq.sdfknvbhg.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** A gif posted from a board's post screen, then opened from the board in its own screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ComicsApplication.class)
public class MinuteGifTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signedOut() {
        Screens.closeAll();
        signOut();
    }

    /** The shown gif of a post from the server (its gif has a URL), once the board shows one. */
    private static View postedGif(View view) {
        if (view.getId() == R.id.caobar_content_gif_iv && view.getTag() instanceof TucaoModel) {
            String[] chartlets = ((TucaoModel) view.getTag()).chartlets;
            if (chartlets != null && chartlets.length > 0 && chartlets[0].startsWith("http") && view.isShown()) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = postedGif(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPostedGifOpensFullScreenWithItsToolbar() throws Exception {
        signIn(2, "老王");
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wave.gif");
        ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "gif", gif);
        GifCacheEntity collected = new GifCacheEntity();
        collected.setPath(gif.getPath());
        GifDBManager.getInstance(RuntimeEnvironment.getApplication()).insert(collected);
        CaoBarModel board = new CaoBarModel();
        board.caobarId = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoBarDetailActivity.class);
        intent.putExtra("caobarmodel", board);
        final Activity detail = Screens.open(CaoBarDetailActivity.class, intent);
        until(detail, () -> Screens.texts(detail).contains("今天追了三部新番。"));

        Screens.tap(detail, "发吐槽");
        final Activity post = Screens.openNext(detail);
        post.findViewById(R.id.tucao_gif_picture_iv).performClick();
        final ViewPager pager = (ViewPager) post.findViewById(R.id.tucao_gif_page);
        until(post, () -> pager.getChildCount() > 0
                && ((GridView) pager.getChildAt(0).findViewById(R.id.tucao_gifpicture_gv)).getChildCount() == 2);
        GridView cells = (GridView) pager.getChildAt(0).findViewById(R.id.tucao_gifpicture_gv);
        cells.performItemClick(cells.getChildAt(1), 1, 1); // the collected gif
        until(post, () -> post.findViewById(R.id.tucao_edit_gif_p).getVisibility() == View.VISIBLE);
        ((EditText) post.findViewById(R.id.tucao_edit_tucaotext_ed)).setText("浪花");
        post.findViewById(R.id.actionbar_right).performClick();
        assertTrue(post.isFinishing());

        until(detail, () -> postedGif(detail.getWindow().getDecorView()) != null);
        postedGif(detail.getWindow().getDecorView()).performClick();
        final Activity full = Screens.openNext(detail);
        assertTrue(full instanceof CaoBarMinuteGifActivity);
        final GifImageView gifView = (GifImageView) full.findViewById(R.id.caobar_minutegif_gifview);
        until(full, () -> gifView.getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, full.findViewById(R.id.caobar_minutegif_progress_layout).getVisibility());
        assertEquals(48, gifView.getDrawable().getIntrinsicWidth());

        View toolbar = full.findViewById(R.id.caobar_minutegif_toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        View tapped = gifView; // a tap on the gif reaches the nearest clickable view around it
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        full.findViewById(R.id.caobar_minutegif_download_iv).performClick();
        assertEquals("暂未实现下载功能，敬请期待。", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.caobar_minutegif_backup_iv).performClick();
        assertTrue(full.isFinishing());
    }
}
