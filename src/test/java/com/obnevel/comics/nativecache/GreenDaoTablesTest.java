package com.obnevel.comics.nativecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;
import com.obnevel.comics.feedback.db.DaoMaster;
import com.obnevel.comics.feedback.db.FeedbackDB;
import com.obnevel.comics.feedback.db.FeedbackDBDao;
import com.obnevel.comics.nativecache.caobar.CacheDaoMaster;
import com.obnevel.comics.nativecache.caobar.CacheOpenHelper;
import com.obnevel.comics.nativecache.caobar.CaoBarDBDao;
import com.obnevel.comics.nativecache.caobar.CaoBarRecord;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheDB;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheDBDao;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheDBMaster;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheDBOpenHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The greenDAO tables, opened by their open helpers, and the queries the cache managers run. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTablesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void caoBarRecordsAreFoundByKeyTypeAndUserAndDeletedByType() {
		CaoBarDBDao dao = new CacheDaoMaster(new CacheOpenHelper(context, "comic_blasts_db", null)
				.getWritableDatabase()).createSession().getCaoBarDao();
		dao.insert(new CaoBarRecord(null, 5L, 12, "槽吧", "/icon", "3", "4", "k1", "follw", "m", "Y"));
		dao.insert(new CaoBarRecord(null, 5L, 13, "other", null, "0", "0", "k2", "follw", null, null));
		dao.insert(new CaoBarRecord(null, 6L, 14, "user 6", null, "0", "0", "k1", "follw", null, null));

		QueryBuilder<CaoBarRecord> query = dao.queryBuilder();
		query.where(CaoBarDBDao.Properties.connectKey.eq("k1"));
		query.where(CaoBarDBDao.Properties.type.eq("follw"));
		query.where(CaoBarDBDao.Properties.userId.eq(5L));
		List<CaoBarRecord> found = query.list();
		assertEquals(1, found.size());
		CaoBarRecord record = found.get(0);
		assertEquals(Integer.valueOf(12), record.getCaobarId());
		assertEquals("/icon", record.getIconPath());
		assertEquals("3", record.getFollowTotal());
		assertEquals("4", record.getTucaoTotal());
		assertEquals("Y", record.getState());

		QueryBuilder<CaoBarRecord> delete = dao.queryBuilder();
		delete.where(CaoBarDBDao.Properties.type.eq("follw"));
		delete.where(CaoBarDBDao.Properties.userId.eq(5L));
		delete.buildDelete().executeDeleteWithoutDetachingEntities();
		assertEquals(1, dao.queryBuilder().list().size());
	}

	@Test
	public void nativeCacheRowsComeBackByTypeAndUserInInsertOrder() {
		NativeCacheDBDao dao = new NativeCacheDBMaster(new NativeCacheDBOpenHelper(context,
				"comic_nativecache_db", null).getWritableDatabase()).newSession().getNativeCacheDBDao();
		for (int i = 0; i < 3; i++) {
			dao.insert(new NativeCacheDB(null, i, -1L, "name" + i, null, 2, "/p" + i, null, "9", null,
					null, null, null, i == 1 ? "topic" : "classify"));
		}
		QueryBuilder<NativeCacheDB> query = dao.queryBuilder();
		query.where(NativeCacheDBDao.Properties.type.eq("classify"));
		query.where(NativeCacheDBDao.Properties.userId.eq(-1L));
		query.orderAsc(NativeCacheDBDao.Properties.id);
		List<NativeCacheDB> rows = query.list();
		assertEquals(2, rows.size());
		assertEquals("name0", rows.get(0).getName());
		assertEquals(Integer.valueOf(2), rows.get(1).getCacheId());
		assertEquals("/p2", rows.get(1).getPicture());
	}

	@Test
	public void feedbackRowsOfAUserComeNewestFirst() {
		FeedbackDBDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(context, "feedbackdb", null)
				.getWritableDatabase()).newSession().getFeedbackDBDao();
		dao.insert(new FeedbackDB(1L, 7L, "old", 100L, null, null, 1));
		dao.insert(new FeedbackDB(2L, 7L, "new", 200L, "answer", 300L, 0));
		dao.insert(new FeedbackDB(3L, 8L, "other", 300L, null, null, 2));
		QueryBuilder<FeedbackDB> query = dao.queryBuilder();
		query.where(FeedbackDBDao.Properties.Userid.eq(7L));
		query.orderDesc(FeedbackDBDao.Properties.QuestionTime);
		List<FeedbackDB> rows = query.list();
		assertEquals(2, rows.size());
		assertEquals("new", rows.get(0).getQuestion());
		assertEquals("answer", rows.get(0).getAnswer());
		assertEquals(Integer.valueOf(1), rows.get(1).getState());
	}

	@Test
	public void gifPathsAreListedNewestFirstAndDeletedByPath() {
		GifDBManager manager = new GifDBManager(context);
		manager.insert(new GifCacheEntity(null, "/a.gif"));
		manager.insert(new GifCacheEntity(null, "/b.gif"));
		assertEquals("/b.gif", manager.listLatest(1).get(0).getPath());
		assertTrue(manager.exists("/a.gif"));
		manager.deleteByPath("/a.gif");
		assertFalse(manager.exists("/a.gif"));
		assertEquals(1, manager.count2());
	}
}
