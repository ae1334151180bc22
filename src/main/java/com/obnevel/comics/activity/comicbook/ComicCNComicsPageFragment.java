/*
 * Shows a pull-to-refresh list of studio comics under the title 国漫. On first entry it is filled
 * from a local cache of type "cncomics", or from a request for the current page when that cache is
 * empty. Pulling down reloads page 0 and also asks for the count of new titles since the refresh
 * time stored under "guoman"; pulling up requests the next page. onResponse routes each result by
 * its exact URL and hands it to runnables posted on mHandler, which share this fragment's
 * package-private data and flags. handleNativeCache rewrites the cache from mData, and
 * showUpdateLayout shows a new-count banner and posts mUpdateCountRun three seconds later.
 */
package com.obnevel.comics.activity.comicbook;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.comicbook.adapter.ComicsListAdapter;
import com.obnevel.comics.activity.studiocomicsdetail.StudioComicsDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.core.api.ComicNewTotalApi;
import com.obnevel.comics.core.api.ComicStudioApi;
import com.obnevel.comics.core.bean.ComicsDetail;
import com.obnevel.comics.core.bean.Source;
import com.obnevel.comics.core.bean.StudioListModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapComicStudio;
import com.obnevel.comics.core.mapping.MapTotal;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheEntry;
import com.obnevel.comics.nativecache.comicsbook.NativeCacheManager;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComicCNComicsPageFragment extends PageFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener,
        OnRequestListener {

    /**
     * Used both as the page title and as the analytics page name, so every onPageStart and
     * onPageEnd call here uses the same key.
     */
    private final String TITLE = "国漫";
    private final String TAG = ComicCNComicsPageFragment.class.getSimpleName();

    /** 页面关键辅助类 */
    private Handler mHandler;
    /**
     * Package-private, like most fields below, so the runnables in this package can read and
     * change them.
     */
    ComicStudioApi mStudioApi;
    private ComicNewTotalApi mComicNewTotalApi;
    private NativeCacheManager mNativeCacheManager;
    /**
     * Message for DataEmptyRunnable. It is set just before that runnable is posted and kept
     * otherwise, so an unrecognised response reuses the previous text.
     */
    String resultStr;

    /** 页面核心UI元素 */
    PullToRefreshListView mPullToRefreshListView;// 下拉刷新控件
    private ListView mListView;// 下拉刷新控件里的listview
    ComicsListAdapter mAdapter;// 数据填充适配器
    ExtralViewLayout mExtralViewLayout;
    private TextView mTvUpdateCount;// 更新数量
    LinearLayout mLinearUpdateCount;
    
    /** 页面逻辑辅助类 */
    int pageIndex = 0;
    /**
     * pageIndex is zero-based and each request asks for 30 items; count holds the last value
     * passed to showPrompt.
     */
    int count = 0;
    
    /** 页面逻辑标志位 */
    boolean isPrompt = false;
    boolean isRequest = false;
    boolean isLoadMore = false;
    boolean isNativeCache = false;
    
    /** 页面数据 */
    List<StudioListModel> mData = new ArrayList<StudioListModel>();

    /**
     * 初始化基础资源
     */
    private void initBase() {
        // The handler binds to the looper of the thread running initBase, and every response is
        // forwarded through it.
        mHandler = new Handler();
        // The studio API gets this fragment as its listener, so its results reach onResponse; the
        // total API instead takes the listener on each call.
        mStudioApi = new ComicStudioApi(this);
        mComicNewTotalApi = new ComicNewTotalApi();
        mNativeCacheManager = NativeCacheManager.getInstance(getActivity());
    }

    /**
     * 初始化UI元素
     */
    private void initUI(View view) {
        mExtralViewLayout = (ExtralViewLayout) view.findViewById(R.id.extral_viewgroup);
        // The retry button in the extra view triggers StudioRequestClickListener.
        mExtralViewLayout.getButton().setOnClickListener(new StudioRequestClickListener(this));
        
        mAdapter = new ComicsListAdapter(getActivity(), mData);
        mPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.chinesization_listview);
        setPullTime();
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        
        mLinearUpdateCount = (LinearLayout) view.findViewById(R.id.linear_update_count);
        mTvUpdateCount = (TextView) view.findViewById(R.id.tv_update_count);
    }

    /**
     * Formats the last refresh time stored under "guoman" into the pull label; this runs at setup
     * and on every pull-down.
     */
    final void setPullTime() {
        String pullTime = String.format(getActivity().getResources().
                getString(R.string.pull_to_refresh_pull_time), CaoBarUtils
                .formatClockTime(PreferenceManager.getRefreshTime("guoman")));
        mPullToRefreshListView.setPullTime(pullTime);
        mPullToRefreshListView.setPullTimeData();
    }
    
    /**
     * Example: a value of 5 sets the text "新增5本国漫". The banner appears only if isPrompt is armed,
     * and isPrompt is then cleared so the banner shows just once.
     */
    final void showPrompt(int value) {
        if (value > 0) {
            mTvUpdateCount.setText("新增" + value + "本国漫");
            mLinearUpdateCount.setBackgroundResource(R.drawable.img_update_ok);
            if (isPrompt) {
                isPrompt = false;
                showUpdateLayout();
            }
        }
        // count is stored even for zero or negative values, which leave the text unchanged.
        count = value;
    }

    private void getNativeCache() {
        List<NativeCacheEntry> list = mNativeCacheManager.queryItems("cncomics");
        // A non-empty cache replaces all of mData and hides the extra view. A null or empty result
        // falls through to a network request instead.
        if (list != null && list.size() > 0) {
            if (mData.size() > 0)
                mData.clear();
            for (NativeCacheEntry entry : list) {
                StudioListModel item = new StudioListModel();
                item.id = entry.cacheId;
                item.name = entry.name;
                item.author = entry.author;
                item.origin = entry.origin;
                // Cached covers are local file paths, wrapped with the file scheme so the image
                // loader reads them from disk.
                item.cover = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(entry.picture);
                item.studioId = entry.studioId;
                // The cache keeps only the latest chapter, so each model gets a single Source
                // carrying it.
                List<Source> sourceList = new ArrayList<Source>();
                Source source = new Source();
                source.latest = entry.latest;
                sourceList.add(source);
                item.source = sourceList;
                item.studioName = entry.studioName;
                item.studioPortrait = com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(entry.studioPortrait);
                mData.add(item);
            }
            mAdapter.notifyDataSetChanged();
            mExtralViewLayout.setVisibility(View.GONE);
        } else {
            // Marks the coming result for caching and shows the loading state until it arrives.
            isNativeCache = true;
            isRequest = true;
            // Uses the current pageIndex, which is 0 on first entry.
            mStudioApi.requestStudioData(pageIndex, 30, 4);
            mExtralViewLayout.setLoading(true);
        }
    }
    
    private void totalNewManhua() {
        // Armed so that the next positive count reaching showPrompt also shows the banner.
        isPrompt = true;
        mComicNewTotalApi.requestManhuaTotal(PreferenceManager
                .getRefreshTime("guoman"), 4, this);
    }

    @Override
    public View onCreatePage(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(
                R.layout.page_comicbooks_sub_studio_fragment, null);
        initBase();
        initUI(view);
        return view;
    }

    @Override
    public void onIntoPage() {
        Log.v(TAG, "onIntoPage");
        // Loads only when the list is empty, so coming back to the page keeps the data already
        // shown.
        if (mData == null || mData.size() == 0)
            getNativeCache();
        MobclickAgent.onPageStart(TITLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isCurrentPage(this))
            return;

        Log.v(TAG, "onStart");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ComicsDetail mDetail = new ComicsDetail();
        // List positions are one ahead of mData, so position 1 maps to index 0; position 0 would
        // index -1.
        mDetail.author = mData.get(position - 1).author;
        mDetail.name = mData.get(position - 1).name;
        mDetail.cover = mData.get(position - 1).cover;
        mDetail.id = mData.get(position - 1).id;
        mDetail.desc = mData.get(position - 1).desc;
        mDetail.source = mData.get(position - 1).source;
        mDetail.origin = mData.get(position - 1).origin;

        // Only these seven fields are copied into the detail handed to StudioComicsDetailActivity.
        Intent intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
        intent.putExtra("comicDetail", mDetail);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logging and analytics here run only while this fragment is the current page; onLeavePage
        // ends the analytics page without that check.
        if (!isCurrentPage(this))
            return;
        Log.v(TAG, "onPause");
        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isCurrentPage(this))
            return;
        Log.v(TAG, "onResume");
        
        MobclickAgent.onPageStart(TITLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isCurrentPage(this))
            return;

        Log.v(TAG, "onStop");
    }

    @Override
    public void onLeavePage() {
        Log.v(TAG, "onLeavePage");

        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    public String getPageTitle() {
        return TITLE;
    }

    @Override
    public void changeTitle(String title) {

    }

    @Override
    public void backupActionBarConfig(ActionBarConfig abc) {

    }

    @Override
    public ActionBarConfig restoreActionBarConfig() {
        return null;
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        return null;
    }

    @Override
    public void resetTitle() {

    }

    @Override
    public void onRefresh() {
        // Without a network the refresh indicator is completed at once and an error toast is
        // shown; no request is made.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            // 1: 下拉刷新，2: 上拉加载更多
            if (mPullToRefreshListView.getCurrentRefreshMode() == 1) {
                // A pull-down resets to page 0, clears load-more mode, marks the result for
                // caching and asks for the new-title count. It leaves isPrompt unchanged, so
                // showPrompt only updates the text unless the banner was already armed.
                setPullTime();
                isLoadMore = false;
                isNativeCache = true;
                pageIndex = 0;
                mComicNewTotalApi.requestManhuaTotal(PreferenceManager
                        .getRefreshTime("guoman"), 4, this);
                mStudioApi.requestStudioData(pageIndex, 30, 4);
            } else if (mPullToRefreshListView.getCurrentRefreshMode() == 2) {
                // A pull-up advances the page before requesting, so with pageIndex at 2 the
                // request is for page 3; isNativeCache is left as it is.
                isLoadMore = true;
                pageIndex++;
                mStudioApi.requestStudioData(pageIndex, 30, 4);
            }
        }else {
            mPullToRefreshListView.onRefreshComplete();
            Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String url, int what, Object obj, int requestId,
            Request request, Map<String, String> headers) {
        // Responses are told apart only by exact URL, and any other URL is ignored.
        if ("http://api.app.example/manhuaserver/app/temp/getAllStudioManhuas".equals(url)) {
            handleRequestData(obj);
        } else if ("http://api.app.example/manhuaserver/app/temp/totalNewManhuas".equals(url)) {
            handleTotalData(obj);
        }
    }

    /**
     * 处理 拉取的国漫 数据
     */
    private void handleRequestData(Object obj) {
        if (obj instanceof MapComicStudio) {
            final MapComicStudio studio = (MapComicStudio) obj;
            // A studio map without data or a list counts as a failure and gets the net_exception
            // message.
            if (studio.data == null || studio.data.list == null){
                resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.net_exception);
            }else{
                // Only a complete result goes to StudioDataRunnable, and the return skips the
                // failure handling below.
                mHandler.post(new StudioDataRunnable(this, studio));
                return;
            }
        }
        // Failure text: a String response is shown as it is, null means no network, and any other
        // object keeps the previous resultStr. DataEmptyRunnable is posted in each of these cases.
        if (obj instanceof String)
            resultStr = obj.toString();
        if (obj == null)
            resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
        mHandler.post(new DataEmptyRunnable(this));
    }
    
    private void handleTotalData(Object obj) {
        if (obj instanceof MapTotal) {
            MapTotal total = (MapTotal) obj;
            // A failed result, or one that is not a MapTotal, is dropped without any message.
            if (!total.ok)
                return;
            mHandler.post(new TotalPromptRunnable(this, total));
        }
    }
    
    /**
     * 写入Native缓存
     */
    protected void handleNativeCache() {
        // Clears the flag, then replaces every "cncomics" entry with one entry per item in mData,
        // in list order.
        isNativeCache = false;
        long userId = PreferenceManager.getUserID();
        if (mNativeCacheManager.countItems("cncomics") > 0)
            mNativeCacheManager.deleteItems("cncomics");
        for (StudioListModel model : mData) {
            NativeCacheEntry entry = new NativeCacheEntry();
            entry.cacheId = model.id;
            entry.userId = userId;
            entry.name = model.name;
            // An empty cover leaves entry.picture unset.
            if (!TextUtils.isEmpty(model.cover))
                entry.picture = ImageLoader.getInstance().getDiskCache().get(
                        model.cover).getAbsolutePath();
            entry.author = model.author;
            entry.studioId = model.studioId;
            // Expects each model to carry at least one Source. Only the first one's latest value
            // is stored, matching the single Source that getNativeCache rebuilds.
            entry.latest = model.source.get(0).latest;
            entry.studioName = model.studioName;
            entry.origin = model.origin;
            // Image paths point at files in the image loader's disk cache, so getNativeCache can
            // later wrap them with the file scheme.
            if (!TextUtils.isEmpty(model.studioPortrait))
                entry.studioPortrait = ImageLoader.getInstance().getDiskCache().get(
                        model.studioPortrait).getAbsolutePath();
            entry.type = "cncomics";
            mNativeCacheManager.insertItem(entry);
        }
    }
    
    /**
     * 展示刷新数量
     */
    private void showUpdateLayout() {
        // Removing the pending hide first restarts the timer. Example: calls at 0 s and at 2 s
        // hide the banner at 5 s, not at 3 s.
        mHandler.removeCallbacks(mUpdateCountRun);
        mLinearUpdateCount.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mUpdateCountRun, 3000);
    }
    
    /**
     * Built when the fragment is constructed, so showUpdateLayout removes and reposts this same
     * instance.
     */
    Runnable mUpdateCountRun = new HidePromptRunnable(this);

}
