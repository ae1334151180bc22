package com.obnevel.comics.nativecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnevel.comics.activity.tucao.gif.db.GifCacheEntity;
import com.obnevel.comics.activity.tucao.gif.db.GifDBManager;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.feedback.bean.FeedbackInfo;
import com.obnevel.comics.feedback.db.FeedbackDBManager;
import com.obnevel.comics.nativecache.caobar.CacheDaoMaster;
import com.obnevel.comics.nativecache.caobar.CacheOpenHelper;
import com.obnevel.comics.nativecache.caobar.CaoBarDBDao;
import com.obnevel.comics.nativecache.caobar.CaoBarRecord;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheEntry;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheManager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The greenDAO tables, through the managers that the pages use (the caobar table through its DAO). */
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
	public void nativeCacheEntriesComeBackWithTheFieldsThePagesWrite() {
		NativeCacheManager manager = NativeCacheManager.getInstance(context);
		for (int i = 0; i < 3; i++) {
			NativeCacheEntry entry = new NativeCacheEntry();
			entry.cacheId = i;
			entry.userId = PreferenceManager.getUserID();
			entry.name = "name" + i;
			entry.picture = "/p" + i;
			entry.latest = "第" + i + "话";
			entry.count = "9";
			entry.origin = 2;
			entry.studioId = 4;
			entry.studioName = "studio";
			entry.studioPortrait = "/s";
			entry.type = i == 1 ? "topic" : "classify";
			manager.insertItem(entry);
		}
		List<NativeCacheEntry> entries = manager.queryItems("classify");
		assertEquals(2, entries.size());
		assertEquals(2, manager.countItems("classify"));
		NativeCacheEntry last = entries.get(1);
		assertEquals(Integer.valueOf(2), last.cacheId);
		assertEquals("name2", last.name);
		assertEquals("/p2", last.picture);
		assertEquals("第2话", last.latest);
		assertEquals("9", last.count);
		assertEquals(Integer.valueOf(2), last.origin);
		assertEquals(Integer.valueOf(4), last.studioId);
		assertEquals("studio", last.studioName);
		assertEquals("/s", last.studioPortrait);
		manager.deleteItems("classify");
		assertEquals(0, manager.countItems("classify"));
		assertEquals(1, manager.countItems("topic"));
	}

	private static FeedbackInfo feedback(long id, long userId, long time, int state) {
		FeedbackInfo info = new FeedbackInfo();
		info.setId(id);
		info.setUserId(userId);
		info.setQuestion("q" + id);
		info.setQuestionTime(time);
		info.setState(state);
		return info;
	}

	@Test
	public void feedbackOfAUserComesNewestFirstAndSentRowsAreDeleted() {
		FeedbackDBManager manager = FeedbackDBManager.getInstance(context);
		manager.insert(feedback(1L, 7L, 100L, 1));
		manager.insert(feedback(2L, 7L, 200L, 0));
		manager.insert(feedback(3L, 8L, 300L, 1));
		FeedbackInfo answered = feedback(2L, 7L, 200L, 0);
		answered.setAnswer("answer");
		assertTrue(manager.hasFeedback(answered));
		manager.updataById(answered);

		List<FeedbackInfo> rows = manager.query(7L);
		assertEquals(2, rows.size());
		assertEquals("answer", rows.get(0).getAnswer());
		assertEquals("q1", rows.get(1).getQuestion());
		manager.delete(7L, 1);
		assertEquals(1, manager.query(7L).size());
		assertEquals(1, manager.query(8L).size());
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
		assertEquals(1, manager.count());
	}
}
