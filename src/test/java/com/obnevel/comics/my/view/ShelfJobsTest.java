package com.obnevel.comics.my.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.ListView;

import com.obnevel.comics.activity.comicdetail.ComicDetailActivity;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.activity.user.SignInAccountActivity;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.controller.SyncController;
import com.obnevel.comics.core.db.CollectionsDao;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.my.view.download.MyDownloadActivity;
import com.obnevel.comics.my.view.favorites.MyFavoritesActivity;
import com.obnevel.comics.my.view.history.MyHistoryActivity;
import com.obnevel.comics.reader.ReaderJobsTest;
import com.obnevel.comics.testsupport.ServerRule;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.wdq.sdfknvbhg.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shelf's history and favourites screens, opened from the my page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The my page as the main frame shows it (module 200). */
    private FragmentActivity myPage() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyShelfFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    public static void signIn() {
        UserInfoModel user = new UserInfoModel();
        user.id = 1;
        user.nick = "阿青";
        UserManager.instance().setUserInfo(user);
        PreferenceManager.setUserID(1);
    }

    /** What the server holds, asked as the app asks it (one page of 20). */
    public static String serverList(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
                + "/manhuaserver/app/temp/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("userId=1&pageIndex=0&pageSize=20".getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void myPageOpensDownloadsAndAsksForSignInBeforeHistory() {
        FragmentActivity host = myPage();
        host.findViewById(R.id.my_download).performClick();
        assertEquals(MyDownloadActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.my_history).performClick();
        assertEquals(SignInAccountActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        signIn();
        host.findViewById(R.id.my_favorite).performClick();
        assertEquals(MyFavoritesActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historySyncsFromTheServerAndDeletesThere() throws Exception {
        signIn();
        FragmentActivity host = myPage();
        host.findViewById(R.id.my_history).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class, started).setup().get();
        ListView list = (ListView) history.findViewById(R.id.pull_listview);

        history.findViewById(R.id.actionbar_right00).performClick();
        ReadHistoryDao dao = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        ReaderJobsTest.waitFor(() -> dao.checkHistory(1) != null && !SyncController.instance().isHistorySync());
        assertEquals(1, dao.checkHistory(1).index);
        assertEquals(1, dao.checkHistory(1).pictureIndex);
        // The list's own rows, past its header and footer, once the synced history has loaded.
        ReaderJobsTest.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent comic = shadowOf(history).getNextStartedActivity();
        assertEquals(ComicDetailActivity.class.getName(), comic.getComponent().getClassName());
        assertEquals(1, ((ComicsDetail) comic.getSerializableExtra("comicDetail")).id);

        history.findViewById(R.id.actionbar_right).performClick();
        history.findViewById(R.id.btn_all).performClick();
        history.findViewById(R.id.btn_del).performClick();
        // The server has the delete before its answer clears the sync flag.
        ReaderJobsTest.waitFor(() -> dao.checkHistory(1) == null && serverList("getHistoryList").contains("\"list\":[]")
                && !SyncController.instance().isHistorySync());
    }

    @Test
    public void favouritesSyncKeepTheComicsAndRemoveOne() throws Exception {
        signIn();
        FragmentActivity host = myPage();
        host.findViewById(R.id.my_favorite).performClick();
        MyFavoritesActivity favourites = Robolectric.buildActivity(MyFavoritesActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView grid = ((PullToRefreshGridView) favourites.findViewById(R.id.favorit_pull_gridview)).getRefreshableView();

        favourites.findViewById(R.id.actionbar_right00).performClick();
        CollectionsDao dao = new CollectionsDao(RuntimeEnvironment.getApplication());
        ReaderJobsTest.waitFor(() -> Arrays.asList(1, 4).equals(dao.getAllCollectIds(1)) && !SyncController.instance().isFavoriteSync());
        ReaderJobsTest.waitFor(() -> grid.getAdapter().getCount() == 2);
        assertTrue(new com.obnevel.comics.core.db.ComicInfoDao(RuntimeEnvironment.getApplication()).existsComic(4));

        // A studio comic opens its studio page.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.linear_left).performClick();
        assertEquals(StudioComicsDetailActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        final List<String> menuTips = new ArrayList<String>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                menuTips.add(intent.getIntExtra("moduleId", 0) + ":" + intent.getStringExtra("tipText"));
            }
        }, new IntentFilter("ui.menu.tip.change"));
        favourites.findViewById(R.id.actionbar_right).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_edit_right).performClick();
        // The server's count first: the local delete comes before the remote one sets the sync flag.
        ReaderJobsTest.waitFor(() -> serverList("getCollectList").contains("\"count\":1") && menuTips.contains("200:1"));
        ReaderJobsTest.waitFor(() -> dao.getAllCollectIds(1).size() == 1 && !SyncController.instance().isFavoriteSync());
    }

    @Test
    public void signingInUploadsWhatWasKeptSignedOutAndMergesItWithTheServers() throws Exception {
        UserManager.instance().setUserInfo(null);
        ComicsDetail favourite = new ComicsDetail();
        favourite.id = 2;
        favourite.name = "樱花坂的约定";
        CollectionsDao collections = new CollectionsDao(RuntimeEnvironment.getApplication());
        collections.addOrUpdateCollections(favourite, true);
        Source read = new Source();
        read.comicId = 3;
        read.name = "dm5";
        read.title = "动漫屋";
        read.index = 3;
        read.chapterName = "第4话";
        ReadHistoryDao history = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        history.addOrUpdateHistory(read);

        signIn();
        SyncController.instance().startSyncAll();
        ReaderJobsTest.waitFor(() -> !SyncController.instance().isHistorySync() && !SyncController.instance().isFavoriteSync());
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 4)), new HashSet<Integer>(collections.getAllCollectIds(1)));
        assertEquals(3, history.checkHistory(3).index);
        assertEquals(1, history.checkHistory(1).index);
        // What was kept signed out now stands only under the user.
        assertNull(collections.getAllCollectIds(0));
        assertNull(history.getHistoryList(0));
    }

    @Test
    public void aSyncThatCannotReachTheServerKeepsWhatIsStoredAndEnds() throws Exception {
        // Kept signed out: the upload that does not arrive must not lose them.
        UserManager.instance().setUserInfo(null);
        ComicsDetail favourite = new ComicsDetail();
        favourite.id = 2;
        CollectionsDao collections = new CollectionsDao(RuntimeEnvironment.getApplication());
        collections.addOrUpdateCollections(favourite, true);
        Source signedOut = new Source();
        signedOut.comicId = 2;
        signedOut.name = "dm5";
        new ReadHistoryDao(RuntimeEnvironment.getApplication()).addOrUpdateHistory(signedOut);
        signIn();
        Source read = new Source();
        read.comicId = 3;
        read.name = "dm5";
        read.index = 4;
        ReadHistoryDao history = new ReadHistoryDao(RuntimeEnvironment.getApplication());
        history.addOrUpdateHistory(read);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        SyncController.instance().startSyncAll();
        // Both syncs end, so edits are taken again, and the unanswered sync replaced nothing.
        ReaderJobsTest.waitFor(() -> !SyncController.instance().isHistorySync() && !SyncController.instance().isFavoriteSync());
        assertEquals(4, history.checkHistory(3).index);
        assertEquals(Arrays.asList(2), collections.getAllCollectIds(0));
        assertEquals(2, history.getHistoryList(0).get(0).comicId);
    }
}
