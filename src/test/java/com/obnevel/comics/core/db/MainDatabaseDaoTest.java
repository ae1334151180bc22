package com.obnevel.comics.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnevel.comics.core.bean.Bookmark;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.SearchModel;
import com.obnevel.comics.core.bean.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DAOs of obnevel.db, on the tables that MainComicsSQLiteHelper has them create. */
@RunWith(RobolectricTestRunner.class)
public class MainDatabaseDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static Chapter chapter(int index, String name, String... pictures) {
		Chapter chapter = new Chapter();
		chapter.index = index;
		chapter.name = name;
		chapter.time = 1000L + index;
		chapter.url = "/c" + index;
		chapter.pictures = new ArrayList<PictureInfo>();
		for (String picture : pictures) {
			PictureInfo info = new PictureInfo();
			info.picture = picture;
			chapter.pictures.add(info);
		}
		return chapter;
	}

	@Test
	public void chaptersAreSavedWithTheirPicturesAndReadThroughTheJoin() {
		ChapterDao dao = new ChapterDao(context);
		dao.saveOrUpdateChapter(11, "src", chapter(2, "第二话", "/p3"), true);
		dao.saveOrUpdateChapter(11, "src", chapter(1, "第一话", "/p1", "/p2"), true);
		dao.saveOrUpdateChapter(11, "src", chapter(1, "第一话", "/new"), false);
		assertTrue(dao.existsChapter(11, "src", 1));

		List<Chapter> chapters = dao.getChapterList(11, "src");
		assertEquals(2, chapters.size());
		Chapter first = chapters.get(0);
		assertEquals(1, first.index);
		assertEquals(1001L, first.time);
		assertEquals(2, first.pictures.size());
		List<Source> sources = dao.getSourceList(11);
		assertEquals("src", sources.get(0).name);
		assertEquals(2, sources.get(0).chapters.size());

		dao.saveOrUpdateChapter(11, "src", chapter(1, "第一话", "/new"), true);
		assertEquals("/new", dao.getPictureList(11, "src", 1).get(0).picture);
		assertEquals(1, dao.getPictureList(11, "src", 1).size());

		dao.deleteChapterList(11, "src");
		assertFalse(dao.existsChapter(11, "src", 2));
		assertNull(dao.getPictureList(11, "src", 2));
	}

	@Test
	public void comicInfoKeepsStoredTextOnUpdateAndJoinsItsSources() {
		ComicInfoDao dao = new ComicInfoDao(context);
		ComicsDetail detail = new ComicsDetail();
		detail.id = 21;
		detail.name = "漫画";
		detail.author = "作者";
		detail.origin = 2;
		assertTrue(dao.addOrUpdateComic(detail));
		detail.name = "";
		detail.origin = 4;
		assertTrue(dao.addOrUpdateComic(detail));
		Source source = new Source();
		source.comicId = 21;
		source.name = "src";
		source.latest = "第9话";
		source.time = 12345L;
		source.index = 9;
		assertTrue(dao.refreshSource(source));
		source.latest = "第10话";
		assertTrue(dao.refreshSource(source));

		ComicsDetail stored = dao.getComicInfo(21);
		assertEquals("漫画", stored.name);
		assertEquals(4, stored.origin);
		assertEquals(1, stored.source.size());
		assertEquals("第10话", stored.source.get(0).latest);
		assertEquals(12345L, stored.source.get(0).time);
		assertTrue(dao.existsComic(21));
		assertEquals(21, dao.getComicsList(Arrays.asList(21)).get(0).id);
	}

	@Test
	public void bookmarksAreAddedOnceListedInReadingOrderAndDeleted() {
		BookmarkDao dao = new BookmarkDao(context);
		Bookmark later = new Bookmark();
		later.comicId = 31;
		later.sourceName = "src";
		later.chapterIndex = 3;
		later.pictureIndex = 1;
		later.chapterName = "第三话";
		Bookmark earlier = new Bookmark();
		earlier.comicId = 31;
		earlier.sourceName = "src";
		earlier.chapterIndex = 1;
		earlier.pictureIndex = 5;
		assertTrue(dao.addOrUpdateBookMark(later));
		assertTrue(dao.addOrUpdateBookMark(earlier));
		assertTrue(dao.addOrUpdateBookMark(later));

		List<Bookmark> list = dao.getBookMarkList(31, "src", -1, -1);
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).chapterIndex);
		assertEquals("第三话", list.get(1).chapterName);
		assertEquals(3, dao.getBookMarkList(31, "src", 1, 1).get(0).chapterIndex);

		dao.deleteSelectBookMark(earlier);
		assertFalse(dao.existsBookMark(earlier));
		assertTrue(dao.existsBookMark(later));
	}

	@Test
	public void historyAndCollectionsAreKeptOneRowPerComic() {
		ReadHistoryDao history = new ReadHistoryDao(context);
		Source read = new Source();
		read.comicId = 41;
		read.name = "src";
		read.index = 2;
		assertTrue(history.addOrUpdateHistory(read));
		read.index = 5;
		read.chapterName = "第五话";
		assertTrue(history.addOrUpdateHistory(read));
		assertEquals(5, history.checkHistory(41).index);
		assertEquals(1, history.getHistoryList(0).size());
		history.deleteSelectHistory(Arrays.asList(41));
		assertNull(history.checkHistory(41));

		CollectionsDao collections = new CollectionsDao(context);
		ComicsDetail detail = new ComicsDetail();
		detail.id = 42;
		detail.name = "收藏";
		assertTrue(collections.addOrUpdateCollections(detail, true));
		assertTrue(collections.addOrUpdateCollections(detail, false));
		assertEquals(Arrays.asList(42), collections.getAllCollectIds(0));
		assertTrue(new ComicInfoDao(context).existsComic(42));
		collections.deleteSelectCollections(Arrays.asList(42));
		assertFalse(collections.existsCollections(42));
	}

	@Test
	public void searchKeysCountRepeatsAndKeepTheTenNewest() throws Exception {
		SearchHistoryDao dao = new SearchHistoryDao(context);
		dao.deleteAll();
		assertTrue(dao.save("海贼"));
		assertTrue(dao.save("海贼"));
		SearchModel model = dao.getModelForKey("海贼");
		assertEquals(2, model.count);
		for (int i = 0; i < 11; i++) {
			Thread.sleep(2);
			dao.save("key" + i);
		}
		List<SearchModel> list = dao.searchList();
		assertEquals(10, list.size());
		assertEquals("key10", list.get(0).key);
		assertNull(dao.getModelForKey("海贼"));
	}

	@Test
	public void downloadStateIsSavedUpdatedAndReadWithItsChapter() {
		UserDownLoadDao dao = new UserDownLoadDao(context);
		LoaderModel model = new LoaderModel();
		model.chapter = chapter(3, "第三话", "/d1", "/d2");
		dao.saveLoaderChapters(51, "src", Arrays.asList(model), false);
		dao.saveOrUpdateLoadeInfo(51, 2, "src", 3, LoaderModel.STATE_LOADER_START, 7, 0, 100, 0);
		LoaderModel saved = dao.getLoaderModel(51, "src", 3);
		assertEquals(LoaderModel.STATE_LOADER_START, saved.loadeState);
		assertEquals(0, saved.loadePicIndex);
		assertEquals("第三话", saved.chapter.name);
		assertEquals(2, saved.chapter.pictures.size());

		dao.saveOrUpdateLoadeInfo(51, 2, "src", 3, -1, 1, 0, 0, 50);
		saved = dao.getLoaderModel(51, "src", 3);
		assertEquals(LoaderModel.STATE_LOADER_START, saved.loadeState);
		assertEquals(1, saved.loadePicIndex);
		assertEquals(100, saved.loadEndSize);
		assertEquals(50, saved.loadCompeleteSize);
		assertNull(dao.getLoaderModel(51, "src", 4));
	}
}
