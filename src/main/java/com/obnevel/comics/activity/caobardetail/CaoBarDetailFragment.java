/*
 * Shows one cao bar's detail page: a pull-to-refresh list of tucao posts backed by tucaoList and
 * CaoBarDetailAdapter, plus an action bar for going back or writing a new post. onCreate reads the
 * CaoBarModel from the activity intent. onCreateView then builds the views in initView before
 * initData registers observers and requests page 1. Server replies arrive in onResponse, and
 * send-state and update events arrive through SendInfoListener and TucaoUpdateObserver. These hand
 * their UI work to small Runnable tasks posted on handler, which change the shared list, adapter,
 * page counter and flags. onDestroy unregisters both observers from their singletons.
 */
package com.obnevel.comics.activity.caobardetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobardetail.adapter.CaoBarDetailAdapter;
import com.obnevel.comics.activity.caobardetail.adapter.OnItemActionListener;
import com.obnevel.comics.activity.otheruser.UserManagerActivity;
import com.obnevel.comics.activity.tucao.TuCaoActivity;
import com.obnevel.comics.activity.tucaodetail.TucaoDetailActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.accusation.CaobarAccusationActivity;
import com.obnevel.comics.caobar.tucao.publish.TucaoPublisher;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.caobar.tucao.util.SendInfoObserver;
import com.obnevel.comics.caobar.tucao.util.SendObservable;
import com.obnevel.comics.core.api.CaoBarDetailApi;
import com.obnevel.comics.core.api.ComicTucaoDetailApi;
import com.obnevel.comics.core.api.TucaoCommentApi;
import com.obnevel.comics.core.bean.CaoBarModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.bean.TucaoModel;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.obnevel.comics.core.controller.TucaoUpdateController.UpdateModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.core.mapping.MapCaoBarDetail;
import com.obnevel.comics.nativecache.caobar.CaoBarCacheManager;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.CommonDialog;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.obnevel.comics.widget.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CaoBarDetailFragment extends Fragment implements OnRefreshListener, OnItemActionListener,
        OnActionBarClickListener, OnRequestListener {

    private static final String TAG = CaoBarDetailFragment.class.getSimpleName();
    /**
     * Package-private so posted tasks such as CaoBarLoadFailTask can end the refresh animation.
     */
    PullToRefreshListView pullListView;

    /**
     * The same list instance is handed to the adapter in initView; removeTucao and removeComment
     * edit it in place and then pass it back through setTucaoList.
     */
    List<TucaoModel> tucaoList = new ArrayList<TucaoModel>();
    CaoBarDetailAdapter adapter;
    /**
     * Replaced in onCreate by the intent extra. handleDetailResponse later overwrites its fields
     * in place, so the adapter, which holds this same object, sees the new values.
     */
    CaoBarModel caobarModel = new CaoBarModel();

    private int pageOffset = 0;

    private long userId;
    /**
     * One-based page number for the detail request; every request asks for 20 items per page.
     */
    int page = 1;

    private ActionBarView actionBar;

    /**
     * Placeholder view; CaoBarLoadFailTask switches it to an empty-data message when the first
     * load fails.
     */
    ExtralViewLayout extraLayout;

    /** 选中的吐槽位置 **/
    private int selectedPosition;

    /**
     * Shared dialog for confirming a tucao delete; showDeleteDialog sets a new click listener on
     * it before each show.
     */
    private CommonDialog loadingDialog;

    private CaoBarDetailApi detailApi;

    private TucaoCommentApi commentApi;

    /**
     * Set just before CaoBarLoadFailTask is posted, which shows it as a toast.
     */
    String errorMessage;
    /**
     * True for a pull-up next-page request; false after a pull-down refresh or a successful send.
     */
    boolean isLoadingMore = false;

    // 首次加载时为true
    boolean isFirstLoad = false;

    /**
     * Created in initData before the first request fires, so replies always have a handler to post
     * their UI tasks on.
     */
    Handler handler;

    /**
     * Set in onAttach; initView needs it for the dialog and the toast helper.
     */
    Context context;

    private ToastHelper netErrorToast;

    private CaoBarCacheManager cache;

    /** 吐槽更新回调监听 **/
    private TucaoUpdateController.UIObserver updateObserver;
    TucaoPublisher tucaoSender;
    /**
     * Registered with SendObservable in initData and removed in onDestroy.
     */
    public SendInfoObserver sendInfoListener = new SendInfoListener(this);

    /**
     * Must run before initData, because replies to initData's request post tasks that touch
     * adapter, pullListView and extraLayout.
     */
    private void initView(View view) {
        actionBar = (ActionBarView) view.findViewById(R.id.caobardetail_actionbar);
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        // The left action-bar text shows the bar name; setTitle can replace it later.
        config.leftConfig.text = caobarModel.caobarName;
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.rightConfig.text = ComicsApplication.getAppContext().getResources()
                .getString(R.string.build_house);
        config.rightConfig.visibility = View.VISIBLE;
        actionBar.setOnActionBarClickListener(this);
        actionBar.loadConfig(config);

        extraLayout = (ExtralViewLayout) view.findViewById(R.id.extralViewLayout);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.caobar_detail_listview);
        // 设置刷新时间
        refreshPullTime();

        ListView listView = pullListView.getRefreshableView();
        // 绑定adapter
        adapter = new CaoBarDetailAdapter(getActivity(), tucaoList, caobarModel);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setCacheColorHint(CaoBarUtils.getColorById(R.color.color_transparent));
        listView.setSelector(R.color.color_transparent);
        // A fully transparent divider with a 10 dp height acts as spacing between items.
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setDividerHeight(ImageUtils.dpToPx(10));

        listView.setOnItemClickListener(new DetailItemClickListener(this));
        pullListView.setOnRefreshListener(this);
        // CommonDialog.create uses context, so this depends on onAttach having run first.
        loadingDialog = CommonDialog.create(context);
        loadingDialog.setMessage(getString(R.string.delete_tucao));
        netErrorToast = new ToastHelper(context);
        netErrorToast.configure(R.string.net_error, 0);
    }

    /**
     * 用于修改当前发送状态
     */
    void dispatchSendState(TucaoSendInfo info) {
        // A success reloads page 1 from the server, a failure marks the local item failed, and
        // sending inserts a new local item. Any other state is ignored.
        if (TucaoSendInfo.STATE_SEND_SUC == info.state) {
            onSendSuccess(info);
        } else if (TucaoSendInfo.STATE_SEND_FAIL == info.state) {
            postSendFailure(info);
        } else if (TucaoSendInfo.STATE_SENDING == info.state) {
            postSending(info);
        }
    }

    /**
     * 点击别人的吐槽头像后跳转个人中心
     */
    private void openUserProfile(TucaoModel model) {
        Intent intent = new Intent(getActivity(), UserManagerActivity.class);
        intent.putExtra("userName", model.nick);
        intent.putExtra("accountId", model.accountId);
        startActivity(intent);
    }

    /**
     * 点击别人的吐槽时跳转吐槽详情
     * @param model jump to the selected tucao
     */
    private void openTucaoDetail(TucaoModel model, boolean isEdit, int resId) {
        // Tapping the count text opens the detail without login; the comment button requires a
        // logged-in user and otherwise only shows a toast.
        if (R.id.caobar_count_text != resId && !CaoBarUtils.isLogin(context)) {
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.tucao_no_login), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), TucaoDetailActivity.class);
            Bundle bundle = new Bundle();
            // The current bar is attached to the model before serialization, so the detail screen
            // receives it together with the tucao.
            model.caobar = caobarModel;
            bundle.putSerializable("TucaoDetail", model);
            bundle.putInt("accountId", model.accountId);
            bundle.putBoolean("isEdit", isEdit);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 初始页面信息请求 handler
     */
    private void handleDetailResponse(Object object) {
        // Only a MapCaoBarDetail that has data counts as success. In that case the bar fields are
        // copied into caobarModel and CaoBarDetailUpdateTask is posted. Every other outcome falls
        // through, sets errorMessage and posts CaoBarLoadFailTask.
        if (object instanceof MapCaoBarDetail) {
            MapCaoBarDetail mapCaobarInfo = (MapCaoBarDetail) object;
            if (mapCaobarInfo.data != null) {
                caobarModel.caobarName = mapCaobarInfo.data.caobarName;
                caobarModel.createDate = mapCaobarInfo.data.createDate;
                caobarModel.followTotal = (int) mapCaobarInfo.data.followTotal;
                caobarModel.iconPath = mapCaobarInfo.data.iconPath;
                caobarModel.isFollow = mapCaobarInfo.data.isFollow;
                caobarModel.state = mapCaobarInfo.data.state;
                caobarModel.tucaoTotal = (int) mapCaobarInfo.data.tucaoTotal;
                caobarModel.roleId = mapCaobarInfo.data.roleId;
                caobarModel.manhuaId = mapCaobarInfo.data.manhuaId;
                caobarModel.origin = mapCaobarInfo.data.origin;
                // The return skips the failure task below.
                handler.post(new CaoBarDetailUpdateTask(this, mapCaobarInfo));
                return;
            } else {
                // 没有数据, 吐槽列表也为空
                errorMessage = CaoBarUtils.getStringById(R.string.no_network);
            }
        }
        // A String reply is taken as the error text itself.
        if (object instanceof String) {
            errorMessage = object.toString();
        }
        // A null reply, for example, leaves errorMessage as the data_empty text.
        if (object == null) {
            errorMessage = CaoBarUtils.getStringById(R.string.data_empty);
        }
        handler.post(new CaoBarLoadFailTask(this));
    }

    /**
     * 吐槽删除dialog
     */
    private void showDeleteDialog(int position) {
        // The listener captures the raw adapter position, not the shifted tucaoList index used
        // elsewhere in onItemAction.
        loadingDialog.setClickListener(new DeleteTucaoClickListener(this, position));
        loadingDialog.show();
    }

    /**
     * 发吐槽回调 , 重新请求
     */
    private void onSendSuccess(TucaoSendInfo info) {
        // Resets to page 1 on a new detail API instance, so the list is reloaded from the server
        // and includes the post that was just sent.
        isLoadingMore = false;
        detailApi = new CaoBarDetailApi(this);
        page = 1;
        detailApi.requestCaoBarDetailData(page, 20, caobarModel.caobarId);
    }

    private void openAccusation(TucaoModel model) {
        if (!CaoBarUtils.isLogin(context)) {
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.accusation_no_login), Toast.LENGTH_SHORT).show();
            return;
        }
        // A tucao whose state is "N" shows the no_longer_accusation toast and never opens the
        // report screen.
        if ("N".equals(model.state)) {
            Toast.makeText(context, CaoBarUtils.getStringById(R.string.no_longer_accusation), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), CaobarAccusationActivity.class);
        intent.putExtra("tucaoId", model.tucaoId);
        intent.putExtra("caobarId", caobarModel.caobarId);
        intent.putExtra("toaccountId", model.accountId);
        intent.putExtra("type", 3); // 3代表吐槽
        startActivity(intent);
    }

    /**
     * 删除成功/失败 handler 函数
     */
    private void handleDeleteResponse(Object object) {
        // Only a MapBase with ok set counts as success; null, other types and ok false all post
        // DeleteFailTask.
        if (object instanceof MapBase && ((MapBase) object).ok) {
            handler.post(new DeleteSuccessTask(this));
        } else {
            handler.post(new DeleteFailTask(this));
        }
    }

    private void loadCaobarFromIntent() {
        // If the extra is missing, caobarModel becomes null. The log line then throws
        // NullPointerException, which is caught and finishes the host activity.
        try {
            caobarModel = (CaoBarModel) getActivity().getIntent().getSerializableExtra("caobarmodel");
            Log.i(TAG, caobarModel.caobarId + "----" + caobarModel.caobarName);
        } catch (NullPointerException e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    /**
     * 发出失败的吐槽把它移除
     */
    void notifyItemStateChanged(int position) {
        adapter.removeTucaoAt(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 异步重发一条吐槽
     */
    private void resendTucao(TucaoSendInfo info) {
        // Posts SendingStateTask, which marks the item as sending on the handler thread and then
        // calls tucaoSender.send.
        handler.post(new SendingStateTask(this, info));
    }

    /**
     * 删除吐槽
     */
    private void deleteTucao(TucaoModel model) {
        // The reply comes back through onResponse and handleDeleteResponse.
        commentApi.deleteTucao(model.tucaoId);
    }

    private void initData() {
        userId = PreferenceManager.getUserID();
        // Marks the first load so that a failure also updates extraLayout; CaoBarLoadFailTask
        // clears the flag.
        isFirstLoad = true;
        handler = new Handler();
        detailApi = new CaoBarDetailApi(this);

        commentApi = new TucaoCommentApi(this);
        cache = new CaoBarCacheManager(getActivity());
        // 加载吐槽
        detailApi.requestCaoBarDetailData(page, 20, caobarModel.caobarId);

        // 注册回调
        updateObserver = new TucaoUpdateObserver(this);
        tucaoSender = new TucaoPublisher(context);
        // Both observers live in singletons and must be removed in onDestroy.
        TucaoUpdateController.getInstance().addObserver(updateObserver);
        SendObservable.getInstance().addObserver(sendInfoListener);
    }

    /**
     * 同步报告发送失败
     */
    private void postSendFailure(TucaoSendInfo info) {
        handler.post(new SendFailStateTask(this, info));
    }

    /**
     * Reads the stored refresh time under the "caobardetail" key and formats it into the pull
     * label; this method does not write the time.
     */
    final void refreshPullTime() {
        String pullTimeLabel = String.format(getActivity().getResources().getString(R.string.pull_to_refresh_pull_time),
                CaoBarUtils.formatClockTime(PreferenceManager.getRefreshTime("caobardetail")));
        pullListView.setPullTime(pullTimeLabel);
        pullListView.setPullTimeData();
    }

    /**
     * 同步插入一条new tucao
     * @param info sendinfo
     */
    private void postSending(TucaoSendInfo info) {
        handler.post(new AddSentTucaoTask(this, info));
    }

    final TucaoModel buildTucaoModel(TucaoSendInfo sendInfo) {
        TucaoModel tucao = new TucaoModel();
        // Type 1 marks an item built locally from send info rather than loaded from the server.
        tucao.type = 1; // 新发送的吐槽
        tucao.sendInfo = sendInfo;
        // GIF and picture lists become URL arrays, which are null when the list is null or empty.
        tucao.mapChartlets = toPictureUrls(sendInfo.giflist);
        tucao.mapPictrues = toPictureUrls(sendInfo.picturelist);
        return tucao;
    }

    /**
     * Used by TucaoUpdateObserver for update code 0. Unlike onRefresh, it leaves isLoadingMore as
     * it is.
     */
    protected void reloadData() {
        page = 1;
        detailApi.requestCaoBarDetailData(page, 20, caobarModel.caobarId);
    }

    public void setItemSelected(int position) {
        adapter.setRoleId(position);

    }

    @Override
    public void onItemAction(View view, int position, boolean isEdit) {

        // Adapter positions run two ahead of tucaoList indices, so position 2 maps to index 0.
        // selectedPosition keeps this index for a later fetchTucaoInfo.
        int newPos = position - 2;

        selectedPosition = newPos;

        TucaoModel model = tucaoList.get(newPos);
        switch (view.getId()) {
            case R.id.resend_del:
                // Delete and resend work on the raw adapter position, not on newPos.
                showDeleteDialog(position);
                break;
            case R.id.resend_resend:
                // A resend without network only shows the configured net_error toast.
                if (!NetWorkUtils.isNetworkAvailable(context)) {
                    netErrorToast.show();
                    return;
                }
                Object obj = adapter.getItem(position);
                // Resend reads the item from the adapter; an item that is not a TucaoModel is
                // skipped silently.
                if (obj instanceof TucaoModel) {
                    model = (TucaoModel) obj;
                    resendTucao(model.sendInfo);
                }
                break;
            case R.id.caobar_user_layout:
                openUserProfile(model);
                break;
            // Both the count text and the comment button open the detail, and openTucaoDetail uses
            // the view id to decide whether login is required.
            case R.id.caobar_count_text:
            case R.id.goto_tucao_comment_btn:
                openTucaoDetail(model, isEdit, view.getId());
                break;
            case R.id.goto_tucao_accusation_btn:
                openAccusation(model);
                break;
            case R.id.delete_tucao_btn:
                deleteTucao(model);
                break;
            default:
                break;
        }
    }

    /**
     * 根据tucaoid 在tucaolist中找到对应位置,移除
     */
    protected void removeTucao(UpdateModel obj) {

        // Linear search by tucaoId that stops at the first match; nothing happens if no tucao
        // matches.
        int pos = -1;
        for (int i = 0; i < tucaoList.size(); i++) {
            TucaoModel model = tucaoList.get(i);
            if (model.tucaoId == obj.tucaoId) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            TucaoModel model = tucaoList.get(pos);
            // Also drops the cached copy under the "follw" key before the list item is removed.
            cache.deleteFollow("follw", model.tucaoId);
            tucaoList.remove(pos);
            adapter.setTucaoList(tucaoList);
        }

    }

    protected void setTitle(String title) {
        // Does nothing until initView has assigned actionBar.
        if (actionBar != null) {
            ActionBarConfig config = actionBar.getActionBarConfig();
            config.leftConfig.text = title;
            actionBar.loadConfig(config);
        }
    }

    protected String[] toPictureUrls(List<PictureInfo> mapPictrues) {
        // Returns null rather than an empty array for a null or empty list; for example, two
        // PictureInfo entries give a two-element array of their picture strings.
        String[] weiboPictures = null;
        if (mapPictrues != null && mapPictrues.size() > 0) {
            weiboPictures = new String[mapPictrues.size()];
            for (int i = 0; i < mapPictrues.size(); i++) {
                weiboPictures[i] = mapPictrues.get(i).picture;
            }
        }
        return weiboPictures;
    }

    /**
     * 请求单个tucao信息
     */
    protected void fetchTucaoInfo() {
        // Uses selectedPosition from the last onItemAction. The listener gets the current model so
        // the reply can be applied to it.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            TucaoModel model = tucaoList.get(selectedPosition);
            ComicTucaoDetailApi tucaoDetailApi = new ComicTucaoDetailApi(new TucaoDetailResponseListener(this, model));
            tucaoDetailApi.requestTucaoInfo(model.tucaoId, 1, 5);
        } else {
            Toast.makeText(getActivity(), CaoBarUtils.getStringById(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    protected void removeComment(UpdateModel obj) {
        // Scans each tucao with a matching id, then its comments, and stops the outer loop once
        // both indices are found.
        int tucaopos = -1;
        int commentPos = -1;
        for (int tucaoIndex = 0; tucaoIndex < tucaoList.size(); tucaoIndex++) {
            TucaoModel model = tucaoList.get(tucaoIndex);
            if (model.tucaoId == obj.tucaoId) {
                for (int commIndex = 0; commIndex < model.comments.size(); commIndex++) {
                    if (model.comments.get(commIndex).commentId == obj.commentId) {
                        commentPos = commIndex;
                        tucaopos = tucaoIndex;
                    }
                }
            }

            if (tucaopos != -1 && commentPos != -1) {
                break;
            }
        }
        if (tucaopos != -1 && commentPos != -1) {
            TucaoModel model = tucaoList.get(tucaopos);
            // Cache key is the account id joined to the create date as text; for example,
            // accountId 12 with createDate 345 gives "12345".
            String key = String.valueOf(model.accountId) + String.valueOf(model.createDate);
            cache.deleteComments(key, model.comments.get(commentPos).commentId);
            tucaoList.get(tucaopos).comments.remove(commentPos);
            adapter.setTucaoList(tucaoList);
        }

    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem actionBarItems) {

        // Type 0 is the left back item, which finishes the activity. Type 1 is the right item,
        // which opens the tucao editor only when a user ID above 0 is stored.
        switch (actionBarItems.type) {
            case 0:// 返回键

                getActivity().finish();
                break;
            case 1:// 操作键
                // 发吐槽
                if (PreferenceManager.getUserID() <= 0) {
                    Toast.makeText(getActivity(), R.string.tucao_no_login, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), TuCaoActivity.class);
                    intent.putExtra("caobarId", caobarModel.caobarId);
                    startActivity(intent);
                }
                break;
        }
        // Always returns false, whichever item was touched.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must be read here, before onCreateView builds the adapter and the request
        // from caobarModel.
        loadCaobarFromIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.caobar_detail_fragment, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters from both singletons so they stop calling back into this fragment after it
        // is destroyed.
        SendObservable.getInstance().deleteObserver(sendInfoListener);
        TucaoUpdateController.getInstance().deleteObserver(updateObserver);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page-start event sent in onResume.
        MobclickAgent.onPageEnd("槽吧详情");
    }

    @Override
    public void onRefresh() {
        // 刷新模式
        if (pullListView.getCurrentRefreshMode() == 1) {
            refreshPullTime();
            isLoadingMore = false;
            page = 1;
            // 重新加载吐槽列表
            detailApi.requestCaoBarDetailData(page, 20, caobarModel.caobarId);
        }
        // 加载模式
        else if (pullListView.getCurrentRefreshMode() == 2) {
            isLoadingMore = true;
            page++;
            detailApi.requestCaoBarDetailData(page, 20, caobarModel.caobarId);
        }

    }

    @Override
    public void onResponse(String id, int requestCode, Object object, int responseCode, Request request,
            Map<String, String> headers) {
        // Dispatches on the request id. Replies with any other id are ignored.
        if ("http://api.app.example/manhuaserver/app/caobar/getCaobarInfo".equals(id)) { // 获取页面信息
            handleDetailResponse(object);
        } else if ("http://server.manhua.example/manhuaserver/app/caobar/deleteTucao".equals(id)) { // 删除吐槽
            handleDeleteResponse(object);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("槽吧详情");
    }

}
