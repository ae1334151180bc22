/*
 * Shows the chapter list of a comic's first source, with an order toggle, a loading layout and a
 * last-read marker. A finished detail request posts ComicDetailShowTask, which gives the chapters
 * to ChapterController. The controller answers through onLoaderModelCallback, which posts
 * ChapterListUpdateTask to sort, display and mark the list. Callbacks change no chapter views
 * themselves but post tasks to the handler created in onCreateView. Later resumes refresh history
 * or download states through HistoryLoadTask.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.comicchapter.adapter.ChapterListAdapter;
import com.obnevel.comics.activity.comicchapter.adapter.ItemClickListener;
import com.obnevel.comics.core.bean.Chapter;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.controller.ChapterController;
import com.obnevel.comics.core.controller.ComicDetailController;
import com.obnevel.comics.core.db.ReadHistoryDao;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.Collections;
import java.util.List;

public class StudioComicsChapterListFragment extends Fragment implements View.OnClickListener,
    ItemClickListener, ChapterController.OnLoaderModelCallback,
    ComicDetailController.OnRequestStateListener {
  private ListView chapterList;
  ChapterListAdapter chapterAdapter;
  Button orderButton;

  ComicsDetail detail;
  TextView dateView;

  ExtralViewLayout loadingLayout;
  Handler handler;
  ReadHistoryDao historyDao;
  /**
   * False at start and flipped by each attached toggleOrder call.
   */
  private boolean ascending = false;
  /**
   * Stays true until a non-empty chapter list is shown; until then onResume skips the history
   * reload.
   */
  boolean firstLoad = true;
  Source historySource;
  /**
   * Set by setLocalMode and cleared by HistoryLoadTask after one use.
   */
  boolean localMode = false;
  /** 动漫源章节列表 */
  List<LoaderModel> chapterModels = null;

  private void initViews(View v) {
    dateView = (TextView) v.findViewById(R.id.tv_studiocomicsource_latest_time);
    orderButton = (Button) v.findViewById(R.id.btn_studiocomicsource_order);
    orderButton.setOnClickListener(this);

    chapterList = (ListView) v.findViewById(R.id.studiocomicsource_listview);
    chapterAdapter = new ChapterListAdapter(getActivity(), true);
    chapterList.setAdapter(chapterAdapter);
    chapterAdapter.setItemClickListener(this);

    loadingLayout = (ExtralViewLayout) v.findViewById(R.id.extral_viewgroup);

  }

  /**
   * The handler is created here, before this fragment is registered with either controller, so no
   * callback can post before it exists.
   */
  private void initControllers() {
    handler = new Handler();
    ComicDetailController.instance().registRequestStateListener(this);
    ChapterController.instance().setOnLoaderModelCallback(this);
    historyDao = new ReadHistoryDao(getActivity());
  }

  /**
   * Reverses the list in place, so each call flips the direction whatever the sort was. The label
   * and flag change only while attached: the first call shows the descending label and sets
   * ascending to true, the second shows the ascending label.
   */
  protected void toggleOrder() {
    if (chapterModels != null) {
      Collections.reverse(chapterModels);
      chapterAdapter.setData(chapterModels);
      if (getActivity() != null) {
        if (ascending) {
          orderButton.setText(CaoBarUtils.getStringById(R.string.order_asc));
        } else {
          orderButton.setText(CaoBarUtils.getStringById(R.string.order_dsc));
        }
        ascending = !ascending;
      }
    }
  }

  @Override
  public void onItemClick(int pos, LoaderModel data) {
    if (detail == null) {
      return;
    }
    Source s = detail.source.get(0);
    if (s != null) {
      // A different chapter starts reading at picture 0; tapping the chapter already recorded
      // keeps the saved picture position.
      if (data.chapter.index != s.index) {
        s.index = data.chapter.index;
        s.pictureIndex = 0;
      }
      // Copies the comic's metadata onto the source before it is passed to the reader.
      s.author = detail.author;
      s.comicName = detail.name;
      s.summary = detail.desc;
      s.cover = detail.cover;
      s.origin = detail.origin;
      ReaderController.getInstance().startReaderActivity(getActivity(), s);
    }
  }

  /**
   * Turns start and pause states into none and keeps every other state.
   */
  protected void clearLoadingStates(List<LoaderModel> models) {
    for (LoaderModel m : models) {
      if (m.loadeState == LoaderModel.STATE_LOADER_START
          || m.loadeState == LoaderModel.STATE_LOADER_PAUSE) {
        m.loadeState = LoaderModel.STATE_LOADER_NONE;
      }
    }
  }

  /**
   * Makes the next HistoryLoadTask merge stored download states instead of reading history.
   */
  public void setLocalMode(boolean mode) {
    this.localMode = mode;
  }

  public List<LoaderModel> getChapterModels() {
    return this.chapterModels;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_studiocomicsource_order:
        toggleOrder();

        break;

      default:
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
    View v = inflater.inflate(R.layout.studio_comics_source_fragment, container, false);
    initControllers();
    initViews(v);
    return v;
  }

  /**
   * Detaches from both controllers so they stop calling into this fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ComicDetailController.instance().unRequestStateListener(this);
    ChapterController.instance().setOnLoaderModelCallback(null);
  }

  @Override
  public void onLoaderModelCallback(List<Chapter> chapters, List<LoaderModel> models) {
    handler.post(new ChapterListUpdateTask(this, models, chapters));
  }

  @Override
  public void onRequestComplete(String requestTag, ComicsDetail comicsDetail) {
    // detail is stored at once, before the posted task runs, so onItemClick and HistoryLoadTask
    // see it immediately; a null detail leads to a toast of the request tag.
    detail = comicsDetail;
    if (detail != null) {
      handler.post(new ComicDetailShowTask(this, comicsDetail));
    } else {
      handler.post(new ErrorToastTask(this, requestTag));

    }
  }

  @Override
  public void onRequestStart() {
    loadingLayout.setVisibility(View.VISIBLE);
    loadingLayout.setLoading(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume comes before any chapters exist, so history is reloaded only on later
    // resumes, on a new thread because it reads the database.
    if (!firstLoad) {
      new Thread(new HistoryLoadTask(this)).start();
    }
    MobclickAgent.onPageStart("漫画详情页");
  }


}
