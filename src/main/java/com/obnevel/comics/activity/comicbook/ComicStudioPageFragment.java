/*
 * Shows a paged list of studio-translated comics, with pull-down refresh and pull-up loading.
 * Entering the page with an empty list first restores rows of type "studio" from the native cache,
 * and requests page pageIndex from the network only when none exist. onResponse routes replies by
 * endpoint. List results are posted to mHandler as StudioDataTask or StudioErrorTask, and the
 * new-comic total is posted as StudioTotalTask. handleNativeCache overwrites the cached rows from
 * mData. Flags such as isNativeCache and isLoadMore are set before each request to record what
 * kind of request is in flight.
 */
package com.obnevel.comics.activity.comicbook;

import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

/**
 * @function 汉化界面
 */
public class ComicStudioPageFragment extends PageFragment implements AdapterView.OnItemClickListener,OnRefreshListener,OnRequestListener{
    
    private final String TITLE = "汉化";
    private final String TAG = ComicUpdatePageFragment.class.getSimpleName();
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    ComicsListAdapter mAdapter;
    ComicStudioApi mStudioApi;
    private NativeCacheManager mNativeCacheManager;
    private ComicNewTotalApi mComicNewTotalApi;
    
    //数据为空界面
    ExtralViewLayout mExtralViewLayout;
    /**
     * Page number sent with each list request, starting at 0. A pull-down resets it to 0 and each
     * pull-up adds one, so two pull-ups after a refresh request page 2.
     */
    int pageIndex = 0;
    
    LinearLayout mLinearUpdateCount;
    
    private TextView mTvUpdateCount;
    
    private Handler mHandler;
    
    /**
     * Last value passed to showPrompt, stored even when it is zero.
     */
    int count = 0;
    /**
     * Set by totalNewManhua. The next showPrompt with a positive count clears it and shows the
     * bar.
     */
    boolean isPrompt = false;
    
    /**
     * Set when getNativeCache falls back to a network request because the cache is empty.
     */
    boolean isRequest = false;
    /**
     * True for a pull-up page request and false for a pull-down refresh.
     */
    boolean isLoadMore = false;
    /**
     * Set before a first-page request (empty cache or pull-down). handleNativeCache clears it when
     * it rewrites the cache.
     */
    boolean isNativeCache = false;
    
    /**
     * Backing list of the adapter. Rows from the cache and rows from the network both land here.
     */
    List<StudioListModel> mData = new ArrayList<StudioListModel>();
    
    /**
     * Message from the last failed list request. Each reply sets at most one value in
     * handleRequestData.
     */
    String resultStr;
    
    
    
    @Override
    public View onCreatePage(LayoutInflater inflater, ViewGroup container) {
        View layout = inflater.inflate(R.layout.page_comicbooks_sub_studio_fragment, null);
        
        initBase();
        initUI(layout);
        
        return layout;
    }
    
    @Override
    public void backupActionBarConfig(ActionBarConfig config) {

    }

    @Override
    public void changeTitle(String title) {

    }

    @Override
    public ActionBarConfig getActionBarConfig() {

        return null;
    }

    @Override
    public String getPageTitle() {

        return TITLE;
    }

    @Override
    public void resetTitle() {

    }

    @Override
    public ActionBarConfig restoreActionBarConfig() {

        return null;
    }
    
    private void initBase(){
        mHandler = new Handler();
        mStudioApi = new ComicStudioApi(this);
        mComicNewTotalApi = new ComicNewTotalApi();
        
        mNativeCacheManager = NativeCacheManager.getInstance(getActivity());
    }
    
    private void initUI(View view){

        //初始化加载动画以及数据为空界面
        mExtralViewLayout =(ExtralViewLayout)view.findViewById(R.id.extral_viewgroup);
        // The overlay's button gets the retry listener.
        mExtralViewLayout.getButton().setOnClickListener(new StudioPageRequestClickListener(this));

        //初始化适配器和Listview
        mAdapter = new ComicsListAdapter(getActivity(),mData);
        
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.chinesization_listview);
        // Called before any refresh, so the header shows the saved time from the start.
        setPullTime();
        // The adapter and item clicks go on the inner ListView. Refresh events come from the
        // pull-to-refresh wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        
        mLinearUpdateCount = (LinearLayout)view.findViewById(R.id.linear_update_count);
        mTvUpdateCount = (TextView)view.findViewById(R.id.tv_update_count);
    }
    
    /**
     * 设置下拉刷新时间
     */
    final void setPullTime(){
        
        // Formats the saved "studio" refresh time with CaoBarUtils.formatClockTime into the
        // pull_to_refresh_pull_time string. It only reads the time and never saves a new one.
        String pullTimeStr = String.format(getActivity().getResources().getString(R.string.pull_to_refresh_pull_time), CaoBarUtils.formatClockTime(PreferenceManager.getRefreshTime("studio")));
        mPullToRefreshListView.setPullTime(pullTimeStr);
        mPullToRefreshListView.setPullTimeData();
    }

    @Override
    public void onIntoPage() {
        Log.v(TAG, "onIntoPage");
        // 请求数据
        if(mData == null || mData.size() == 0){
            getNativeCache();
        }
          
        // Paired with onPageEnd in onLeavePage.
        MobclickAgent.onPageStart(TITLE);
    }
    
    private void getNativeCache() {

        List<NativeCacheEntry> cacheList = mNativeCacheManager.queryItems("studio");
        if(cacheList != null && cacheList.size() > 0){

            // The list is cleared before refilling, so cached rows replace the list instead of
            // adding to it.
            if(mData.size() > 0){
                mData.clear();
            }
            
            for (NativeCacheEntry an : cacheList) {

                StudioListModel studioModel = new StudioListModel();

                studioModel.id = an.cacheId;
                studioModel.name = an.name;
                studioModel.author = an.author;
                // Cover and studio portrait hold absolute local files written by
                // handleNativeCache. They are wrapped as file URIs for the image loader.
                studioModel.cover = FILE.wrap(an.picture);
                
                //源
                List<Source> sources = new ArrayList<Source>();
                // The cache keeps only the latest value of the first source, so a single Source
                // carrying that value is rebuilt.
                Source source = new Source();
                source.latest = an.latest;
                sources.add(source);
                
                studioModel.source = sources;
                studioModel.studioId = an.studioId;
                studioModel.studioName = an.studioName;
                studioModel.origin = an.origin;
                studioModel.studioPortrait = FILE.wrap(an.studioPortrait);
                
                mData.add(studioModel);
            }
            
            mAdapter.notifyDataSetChanged();
          
            //加载动画还原 
            mExtralViewLayout.setVisibility(View.GONE);
            
        }else{
            // With an empty cache, the page falls back to the network for page pageIndex at 30
            // items per page, and shows the loading animation meanwhile.
            isNativeCache = true;
            isRequest = true;
            mStudioApi.requestStudioData(pageIndex, 30, 2);
            mExtralViewLayout.setLoading(true);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        
        // Only the fields the detail screen uses are copied. The source field takes the same list
        // object as the model.
        ComicsDetail detail = new ComicsDetail();
        //详情用到的内容
        detail.author = mData.get(position - 1).author;
        detail.name = mData.get(position - 1).name;
        detail.cover = mData.get(position - 1).cover;
        detail.id = mData.get(position - 1).id;
        detail.desc = mData.get(position - 1).desc;
        detail.source = mData.get(position - 1).source;
        detail.origin = mData.get(position - 1).origin;
        
        Intent intent = new Intent(getActivity(), StudioComicsDetailActivity.class);
        intent.putExtra("comicDetail", detail);
        startActivity(intent);
    }
    
    @Override
    public void onLeavePage() {
        Log.v(TAG, "onLeavePage");
        MobclickAgent.onPageEnd(TITLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isCurrentPage(this)) {
            Log.v(TAG, "onPause");
            MobclickAgent.onPageEnd(TITLE);
        }
    }

    @Override
    public void onRefresh() {

        // Without a network, the spinner stops at once and a toast is shown. No request is sent
        // and no flag changes.
        if(NetWorkUtils.isNetworkAvailable(getActivity())){
            // Mode 1 is pull-down and mode 2 is pull-up. Any other mode does nothing here.
            if(mPullToRefreshListView.getCurrentRefreshMode() == 1){
                setPullTime();
                //下拉刷新
                isLoadMore = false;
                // A pull-down restarts at page 0 and also asks for the number of new comics since
                // the saved "studio" refresh time.
                isNativeCache = true;
                //默认值为0
                pageIndex = 0;
                
                mComicNewTotalApi.requestManhuaTotal(PreferenceManager.getRefreshTime("studio"), 2, this);
                mStudioApi.requestStudioData(pageIndex, 30, 2);
   
            }else if(mPullToRefreshListView.getCurrentRefreshMode() == 2){
                //上拉加载
                isLoadMore = true;
                // A pull-up asks for the next page, and keeps the current rows because isLoadMore
                // is set.
                pageIndex++;
                mStudioApi.requestStudioData(pageIndex, 30, 2);
            }
        }else{
            mPullToRefreshListView.onRefreshComplete();

            Toast toast = Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.net_error),Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    
    @Override
    public void onResponse(String apiUrl, int tag, Object obj, int errorCode,
            Request request, Map<String, String> header) {
        // Replies are routed by request URL: the studio list endpoint goes to handleRequestData
        // and the new-total endpoint to handleTotalData. Any other URL is ignored.
        if("http://api.app.example/manhuaserver/app/temp/getAllStudioManhuas".equals(apiUrl)){
            
            handleRequestData(obj);
            
        }else if("http://api.app.example/manhuaserver/app/temp/totalNewManhuas".equals(apiUrl)) {
            
            handleTotalData(obj);
        }
    }

    /**
     * 处理网络数据
     * @param obj
     */
    private void handleRequestData(Object obj) {
        if(obj instanceof MapComicStudio) {
            
            MapComicStudio studioMap = (MapComicStudio)obj;
            // Success needs both data and data.list. The whole map is posted, and the failure path
            // is skipped.
            if(studioMap.data != null && studioMap.data.list != null) {
                mHandler.post(new StudioDataTask(this,studioMap));
                return;
            } else{
                resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.data_empty);
            }
        }

        // At most one of these checks matches. An object of another type keeps the previous
        // resultStr.
        if(obj instanceof String){
            
            resultStr = obj.toString();
        }
        
        if(obj == null){
            
            resultStr = ComicsApplication.getAppContext().getResources().getString(R.string.no_network);
        }
    
        // Every failure, including a map with no list, posts StudioErrorTask.
        mHandler.post(new StudioErrorTask(this));
    }
    
    /**
     * 处理新增漫画数量
     * @param obj
     */
    private void handleTotalData(Object obj) {
        // Only a MapTotal with ok set is posted. Anything else, including null, is dropped without
        // notice.
        if(obj instanceof MapTotal) {
            MapTotal an = (MapTotal)obj;
            if(an.ok) {
                mHandler.post(new StudioTotalTask(this,an));
            }
        }
    }

    /**
     * 缓存当前数据
     */
    protected void handleNativeCache() {

        // The flag is cleared first, so it is off once the cache has been written.
        isNativeCache = false;

        NativeCacheEntry studioCacheEntry;
        StudioListModel mComicsModel;
        
        long userid = PreferenceManager.getUserID();
        
        // Old studio rows are deleted first, so the cache mirrors mData instead of piling up older
        // entries.
        if(mNativeCacheManager.countItems("studio") > 0){
            mNativeCacheManager.deleteItems("studio");
        }
        
         for(int j = 0;j < mData.size(); j++){
             mComicsModel = mData.get(j);
             
             studioCacheEntry = new NativeCacheEntry();
             
             studioCacheEntry.cacheId = mComicsModel.id;
             studioCacheEntry.userId = userid;
             studioCacheEntry.name = mComicsModel.name;
             // Local file of the already downloaded cover, taken from the image loader's disk
             // cache.
             studioCacheEntry.picture = ImageLoader.getInstance()
                     .getDiskCache().get(mComicsModel.cover).getAbsolutePath();

             studioCacheEntry.author = mComicsModel.author;
             // Only the first source's latest value is kept, so every model written needs at least
             // one source.
             studioCacheEntry.latest = mComicsModel.source.get(0).latest;
             studioCacheEntry.studioId = mComicsModel.studioId;
             studioCacheEntry.studioName = mComicsModel.studioName;
             studioCacheEntry.origin = mComicsModel.origin;
             
             //某更新漫画的汉化工作室头像
             studioCacheEntry.studioPortrait = ImageLoader.getInstance()
                     .getDiskCache().get(mComicsModel.studioPortrait).getAbsolutePath();
             
             //汉化数据缓存标识：type=studio
             studioCacheEntry.type = "studio";
             //插入数据
             mNativeCacheManager.insertItem(studioCacheEntry);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page analytics run only for the page on screen, matching onIntoPage and onLeavePage.
        if(isCurrentPage(this)) {
            Log.v(TAG, "onResume");
            MobclickAgent.onPageStart(TITLE);
        }
    }
    
    /**
     * 更新提示条
     * @param count
     */
    final void showPrompt(int count){
        // A positive count sets the text and the success background; for example, 5 gives
        // "新增5本汉化漫画". The bar itself appears only if isPrompt was set, and isPrompt is then
        // cleared.
        if(count > 0){
            
            mTvUpdateCount.setText("新增" + count + "本" + TITLE + "漫画");
            
            mLinearUpdateCount.setBackgroundResource(R.drawable.img_update_ok);

            if(isPrompt){
                isPrompt = false;
                showUpdateLayout();
            }
        }
        
        this.count = count;
    }
    
    private void showUpdateLayout(){

        // Removing the pending runnable first restarts the 3000 ms timer. A second call 2 s after
        // the first moves the runnable to 5 s after the first call.
        mHandler.removeCallbacks(mUpdateCountRun);

        mLinearUpdateCount.setVisibility(View.VISIBLE);

        mHandler.postDelayed(mUpdateCountRun, 3000);
    }

    /**
     * Posted 3000 ms after the bar is shown, and cancelled by each new showUpdateLayout call.
     */
    Runnable mUpdateCountRun = new StudioHideCountTask(this);
    
    /**
     * 新漫画接口
     */
    private void totalNewManhua(){
        // Makes the next positive count show the bar. It uses the same refresh time and argument
        // as the pull-down request.
        isPrompt = true;
        mComicNewTotalApi.requestManhuaTotal(PreferenceManager.getRefreshTime("studio"), 2, this);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if(isCurrentPage(this)) {
            Log.v(TAG, "onStart");
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if(isCurrentPage(this)) {
            Log.v(TAG, "onStop");
        }
    }

}
