/*
 * Shows the people followed in one bar, identified by the bar id passed in the launching intent,
 * as a paged list, and lets the user apply to be an admin, remove an admin or claim the owner role
 * from each row. Each action opens a confirm dialog, then calls FollowedPersonAction, whose
 * listener posts adapter updates to mHandler or sends it a failure message that becomes a toast.
 * Paging state is shared between onScroll and the requestData callback through pageIndex,
 * isLoading and totalCount. On leaving through the action bar, the current roleId is handed back
 * to the calling detail screen as the activity result.
 */
package com.obnevel.comics.caobar.followedperson.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.caobardetail.CaoBarDetailActivity;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.caobar.followedperson.action.FollowedPersonAction;
import com.obnevel.comics.caobar.followedperson.adapter.FollowedPersonAdapter;
import com.obnevel.comics.caobar.followedperson.adapter.FollowedPersonAdapter.OnFunctionButtonClick;
import com.obnevel.comics.caobar.followedperson.bean.FollowedPersonContent;
import com.obnevel.comics.caobar.followedperson.bean.FollowedPersonRes;
import com.obnevel.comics.caobar.followedperson.bean.RoleBean;
import com.obnevel.comics.core.mapping.MapBase;
import com.obnevel.comics.my.view.mycaobar.manager.bean.MapResult;
import com.obnevel.comics.widget.CommonDialog;
import com.obnevel.comics.widget.DialogClickListener;
import com.obnevel.comics.widget.ExtralViewLayout;
import com.wdq.sdfknvbhg.R;

import java.util.Map;

/**
 * 关注的管理员
 */
public class FollowedPersonActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Extra key for the bar id; onCreate reads it with a default of 0, and that id is sent with
     * every request on this screen.
     */
    public static final String EXT_CAOBARID = "caobarId";
    public static final String EXT_USERID = "userId";

    private static final String TAG = "FollowedPerson";

    /**
     * Number of rows asked for in each page request, both the first load and each scroll load.
     */
    private static final int DEF_PAGESIZE = 20;

    /**
     * Message codes for mHandler; only the failure codes have a case there, and each one shows its
     * own toast.
     */
    private static final int MSG_LOAD_DATA_SUC = 1;
    private static final int MSG_LOAD_DATA_FAIL = 2;
    private static final int MSG_APPLY_ADMIN_FAIL = 3;
    private static final int MSG_GET_LORD_FAIL = 5;
    private static final int MSG_RELIEVE_ADMIN_FAIL = 6;

    ExtralViewLayout mExtralViewLayout;
    Context mContext;

    /**
     * Set once in onCreate from EXT_CAOBARID, before any request is made.
     */
    private long caobarId;

    /**
     * total data's count
     */
    int totalCount;

    /**
     * Set by onScroll before it asks for a page and cleared at the end of the requestData callback
     * on every branch, so scrolling cannot start a second page load while one is pending.
     */
    boolean isLoading;

    /**
     * Next page to load, starting at 1; onScroll increments it before a request, and a failed
     * response sets it back to one less than the page it asked for.
     */
    private int pageIndex = 1;

    private TextView title;
    private PullToRefreshListView mPullToRefreshListView;

    FollowedPersonAdapter mFollowedPersonAdapter;

    private FollowedPersonAction mFollowedPersonAction;

    /**
     * Built as a field while the activity is constructed, so posted runnables and messages run on
     * that thread's looper; the request callbacks route all view and adapter changes through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A failed page load also replaces the loading view with the empty-data text
                // before the toast is shown.
                case MSG_LOAD_DATA_FAIL:
                    loadFail();
                    Toast.makeText(mContext, getString(R.string.load_data_fail), Toast.LENGTH_LONG).show();
                    break;
                case MSG_APPLY_ADMIN_FAIL:
                    Toast.makeText(mContext, getString(R.string.apply_admin_fail), Toast.LENGTH_LONG).show();
                    break;
                case MSG_GET_LORD_FAIL:
                    Toast.makeText(mContext, getString(R.string.get_lord_fail), Toast.LENGTH_LONG).show();
                    break;
                case MSG_RELIEVE_ADMIN_FAIL:
                    Toast.makeText(mContext, getString(R.string.relieve_admin_fail), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void initActionBar() {
        // Starts from the shared default bar config and changes only the back background, the left
        // text and a transparent center before loading it.
        ActionBarConfig defaultBarConfig = ActionBarView.getDefaultBarConfig();
        defaultBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        defaultBarConfig.leftConfig.text = getString(R.string.followedperson);
        defaultBarConfig.centerConfig.backgoundId = android.R.color.transparent;
        mActionBarView.loadConfig(defaultBarConfig);

        mActionBarView.setOnActionBarClickListener(new OnActionBarClickListener() {
            @Override
            public boolean onActionBarTouchEvent(ActionBarItem item) {
                // For item type 0 the activity always finishes; a RESULT_OK intent carrying roleId
                // is set only when the adapter already holds a RoleBean, so leaving before the
                // first page succeeds returns no result data.
                switch (item.type) {
                    case 0:
                        RoleBean roleBean = mFollowedPersonAdapter.getRoleBean();
                        if (roleBean != null) {
                            Intent intent = new Intent(FollowedPersonActivity.this, CaoBarDetailActivity.class);
                            intent.putExtra("roleId", roleBean.roleId);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                        break;
                }
                // Returns false on every path, including after finish.
                return false;
            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.followedperson_title);
        mExtralViewLayout = (ExtralViewLayout) findViewById(R.id.followedperson_extralview);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.followed_person_list);

        // The adapter must exist before the action bar listener and requestData run, since both
        // read or fill it.
        mFollowedPersonAdapter = new FollowedPersonAdapter(this);
        mFollowedPersonAdapter.setOnFunctionButtonClick(new OnFunctionButtonClick() {
            @Override
            public void onClick(android.view.View view, int state, int position) {
                // Row buttons are told apart by view id; for the apply button the row state picks
                // the dialog: 1 opens the admin request, 2 opens the owner request, and any other
                // state does nothing.
                switch (view.getId()) {
                    case R.id.followedperson_item_relieve:
                        showRelieveAdminDialog(position);
                        break;
                    case R.id.followedperson_item_apply:
                        if (1 == state) {
                            showApplayAdminDialog(position);
                        } else {
                            if (2 == state) {
                                showGetLord(position);
                            }
                        }
                        break;
                }
            }
        });

        // Scroll and item listeners go on the inner ListView of the pull-to-refresh wrapper, where
        // the adapter is also set.
        ListView lv = mPullToRefreshListView.getRefreshableView();
        lv.setAdapter(mFollowedPersonAdapter);
        lv.setOnScrollListener(this);
        lv.setOnItemClickListener(this);

        // Created last in initView; onCreate calls requestData only after this, so the action is
        // never null when the first page is asked for.
        mFollowedPersonAction = new FollowedPersonAction();
    }

    /**
     * The pageIndex parameter shadows the field; the callback uses the parameter to roll the field
     * back on failure.
     */
    private void requestData(final int pageIndex, int pageSize) {
        mFollowedPersonAction.requestFollowedPerson(this, caobarId, pageIndex, pageSize, new OnRequestListener() {

            @Override
            public void onResponse(String url, int stateCode, Object response, int responseCode, Request request, Map<String, String> headers) {
                // A response that is not a FollowedPersonRes is handled like a failed page, as is
                // one whose ok flag is false.
                if (response instanceof FollowedPersonRes) {
                    final FollowedPersonRes res = (FollowedPersonRes) response;
                    if (res.ok) {
                        // Stored here, off the handler, so onScroll can compare it with the
                        // adapter count to decide whether more pages exist.
                        totalCount = res.data.total;
                        Log.i(TAG, "totalcount:" + totalCount);
                        // A new RoleBean is built from every successful page and replaces the
                        // adapter's one, so the title hint and the returned roleId follow the
                        // latest response.
                        final RoleBean bean = new RoleBean();
                        bean.adminVacancyTotal = res.data.adminVacancyTotal;
                        bean.applyState = res.data.applyState;
                        bean.isExistOwner = res.data.isExistOwner;
                        bean.roleId = res.data.roleId;

                        mHandler.post(new Runnable() {
                            public void run() {
                                // The page content, the role bean, the refresh and the title
                                // change run together on the handler, and the loading view is
                                // hidden only once data has arrived.
                                mFollowedPersonAdapter.addData(res.data.content);
                                mFollowedPersonAdapter.setRoleBean(bean);
                                mFollowedPersonAdapter.notifyDataSetChanged();
                                mExtralViewLayout.setVisibility(View.GONE);
                                showTitleHint(bean.adminVacancyTotal, bean.isExistOwner);
                            }
                        });

                    } else {
                        // Rollback example: a scroll raised pageIndex to 3 and page 3 failed, so
                        // the field becomes 2 and the next scroll asks for page 3 again.
                        FollowedPersonActivity.this.pageIndex = pageIndex - 1;
                        mHandler.sendEmptyMessage(MSG_LOAD_DATA_FAIL);
                    }
                } else {
                    FollowedPersonActivity.this.pageIndex = pageIndex - 1;
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA_FAIL);
                }
                // Cleared outside the posted runnable, on every branch, so a failed page does not
                // block later scroll loads.
                isLoading = false;
            }
        });
    }

    /**
     * 显示申请管理员对话框
     * 
     * @param position
     *            处于listview中的位置
     */
final void showApplayAdminDialog(final int position) {
    // Confirm dialog for an admin request; only the right button sends it, and the left button
    // just closes.
    CommonDialog dialog = new CommonDialog(this,R.style.common_dialog_dim);
    dialog.setLeftText(getString(R.string.cancle));
    dialog.setRightText(getString(R.string.confirm));
    dialog.setMessage(getString(R.string.apply_admin_msg));
    dialog.setClickListener(new DialogClickListener() {
        @Override
        public void onRightClick(Dialog dialog, View view) {
            dialog.dismiss();
            // The dialog is dismissed before the request starts, so a slow response leaves no
            // dialog open.
            applyAdmin(position);
        }
        @Override
        public void onLeftClick(Dialog dialog, View view) {
            dialog.dismiss();
        }
    });
    dialog.show();
}

    /**
     * 申请成为管理员
     * 
     * @param position
     *            元素所在listview中的位置
     */
    protected void applyAdmin(final int position) {
        mFollowedPersonAction.requestApplyAdmin(this, caobarId, new OnRequestListener() {

            @Override
            public void onResponse(String url, int stateCode, Object response, int responseCode, Request request, Map<String, String> headers) {
                // The reply must be a MapResult with ok set; otherwise the apply-failure toast is
                // shown.
                if (response instanceof MapResult) {
                    final MapResult result = (MapResult) response;
                    if (result.ok) {
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (result.data != null) {
                                    // Outcomes by stateCode: 200 puts the adapter into its
                                    // waiting-for-approval state, 201 marks the tapped row through
                                    // setAdminRoleId, and 501 shows the failure toast; a null data
                                    // or any other code changes nothing.
                                    if (result.data.stateCode == 200) {
                                        mFollowedPersonAdapter.setWaitApplyState();
                                        mFollowedPersonAdapter.notifyDataSetChanged();
                                        return;
                                    } else if (result.data.stateCode == 201) {
                                        mFollowedPersonAdapter.setAdminRoleId(position);
                                        mFollowedPersonAdapter.notifyDataSetChanged();
                                    } else if (result.data.stateCode == 501) {
                                        mHandler.sendEmptyMessage(MSG_APPLY_ADMIN_FAIL);
                                    }
                                }
                            }
                        });

                    } else {
                        mHandler.sendEmptyMessage(MSG_APPLY_ADMIN_FAIL);
                    }

                } else {
                    mHandler.sendEmptyMessage(MSG_APPLY_ADMIN_FAIL);
                }
            }
        });
    }

    /**
     * 显示解除管理员对话框
     * 
     * @param position
     *            元素所在listview中的位置
     */
final void showRelieveAdminDialog(final int position) {
    // Same dialog flow as the admin request but with the black dim style and a relieve label on
    // the confirm button.
    CommonDialog dialog = new CommonDialog(this,R.style.common_dialog_dim_black);
    dialog.setLeftText(getString(R.string.cancle));
    dialog.setRightText(getString(R.string.followedperson_relieve));
    dialog.setMessage(getString(R.string.relieve_admin_msg));
    dialog.setClickListener(new DialogClickListener() {
        @Override
        public void onRightClick(Dialog dialog, View view) {
            dialog.dismiss();
            relieveAdmin(position);
        }
        @Override
        public void onLeftClick(Dialog dialog, View view) {
            dialog.dismiss();
        }
    });
    dialog.show();
}

    /**
     * 解除成为管理员
     * 
     * @param position
     *            元素所在listview中的位置
     */
    protected void relieveAdmin(final int position) {
        // The row is read from the adapter before the request is sent, and its id is the one the
        // request sends.
        FollowedPersonContent item = mFollowedPersonAdapter.getPerson(position);
        mFollowedPersonAction.requestRelieveAdmin(mContext, caobarId, item.id, new OnRequestListener() {

            @Override
            public void onResponse(String url, int stateCode, Object response, int responseCode, Request request, Map<String, String> headers) {
                // This reply is checked as a MapBase and needs only ok; no stateCode is read.
                if (response instanceof MapBase) {
                    final MapBase result = (MapBase) response;
                    if (result.ok) {
                        mHandler.post(new Runnable() {
                            public void run() {
                                // After removing the row, the title hint is redrawn from the
                                // adapter's stored RoleBean, if one is present.
                                mFollowedPersonAdapter.removeAdmin(position);
                                mFollowedPersonAdapter.notifyDataSetChanged();
                                RoleBean roleBean = mFollowedPersonAdapter.getRoleBean();
                                if (roleBean != null) {
                                    showTitleHint(roleBean.adminVacancyTotal, roleBean.isExistOwner);
                                }
                            }
                        });                   
                    } else {
                        mHandler.sendEmptyMessage(MSG_RELIEVE_ADMIN_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_RELIEVE_ADMIN_FAIL);
                }
            }
        });
    }

    /**
     * 显示请求为房主对话框
     * 
     * @param position
     *            处于listview中的位置
     */
public void showGetLord(final int position) {
    // Confirm dialog for claiming the owner role; only the right button calls toGetLord.
    CommonDialog dialog = new CommonDialog(this,R.style.common_dialog_dim);
    dialog.setLeftText(getString(R.string.cancle));
    dialog.setRightText(getString(R.string.confirm));
    dialog.setMessage(getString(R.string.lord_msg));
    dialog.setClickListener(new DialogClickListener() {
        @Override
        public void onRightClick(Dialog dialog, View view) {
            dialog.dismiss();
            toGetLord(position);
        }
        @Override
        public void onLeftClick(Dialog dialog, View view) {
            dialog.dismiss();
        }
    });
    dialog.show();
}

    /**
     * 请求成为房主
     * 
     * @param position
     *            处于listview中的位置
     */
    public void toGetLord(final int position) {
        mFollowedPersonAction.requestGetLord(this, caobarId, new OnRequestListener() {

            @Override
            public void onResponse(String url, int stateCode, Object response, int responseCode, Request request, Map<String, String> headers) {
                if (response instanceof MapResult) {
                    final MapResult result = (MapResult) response;
                    // Both ok and a non-null data are required here, unlike applyAdmin, which
                    // checks data later inside the runnable.
                    if (result.ok && result.data != null) {
                        mHandler.post(new Runnable() {

                            public void run() {
                                // stateCode 502 only shows the is-creator toast; any other code
                                // marks the row as owner, and the list and title are refreshed in
                                // both cases.
                                if (result.data.stateCode == 502) {
                                    Toast.makeText(getApplicationContext(), CaoBarUtils.getStringById(R.string.is_creator), Toast.LENGTH_SHORT).show();
                                } else {
                                    mFollowedPersonAdapter.setLordState(position);
                                }
                                mFollowedPersonAdapter.notifyDataSetChanged();
                                RoleBean roleBean = mFollowedPersonAdapter.getRoleBean();
                                if (roleBean != null) {
                                    showTitleHint(roleBean.adminVacancyTotal, roleBean.isExistOwner);
                                }
                            }
                        });

                    } else {
                        mHandler.sendEmptyMessage(MSG_GET_LORD_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(MSG_GET_LORD_FAIL);
                }
            }
        });
    }

    /**
     * 显示吧（房间）标题的提示语
     * 
     * @param adminVacancyTotal
     * @param isExistOwner
     */
    final void showTitleHint(int adminVacancyTotal, boolean isExistOwner) {
        // With an owner present the title is formatted with the count of open admin places, for
        // example 2 gives the followedperson_title text with 2 put in; without an owner the
        // owner-wanted title is shown and the count is ignored.
        if (isExistOwner) {
            title.setText(getString(R.string.followedperson_title, adminVacancyTotal));
        } else {
            title.setText(getString(R.string.followedperson_barzhu_title));
        }
    }

    /**
     * 跳转至管理员对话界面
     * 
     * @param context
     * @param caobarId
     *            吧Id
     * @param userId
     * @param requestCode
     *            关闭显示数据的代码
     */
    public static void startFollowedPerson(Context context, long caobarId, long userId, int requestCode) {
        // The context is cast to CaoBarDetailActivity to start this screen for a result, so
        // callers must pass that activity; the bar id goes in EXT_CAOBARID, which onCreate reads,
        // and the result intent later carries roleId.
        Intent i = new Intent(context, FollowedPersonActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(EXT_CAOBARID, caobarId);
        i.putExtra(EXT_USERID, userId);
        ((CaoBarDetailActivity) context).startActivityForResult(i, requestCode);
    }

    @Override
    public int addContentView() {
        // Layout id returned to BaseActivity for this screen; it must hold the title, list and
        // extra-view ids looked up in initView.
        return R.layout.followedperson_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A missing extra gives bar id 0, which is still sent with the request.
        caobarId = getIntent().getLongExtra(EXT_CAOBARID, 0);

        // Order matters: initView creates the adapter and the action, the action bar listener
        // reads that adapter, and requestData needs the action.
        initView();
        initActionBar();
        requestData(pageIndex, DEF_PAGESIZE);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A page load starts when the last visible row reaches the end of the list and the server
        // total is larger than the adapter count; for example with 20 rows loaded and a total of
        // 45, first 12 plus 8 visible equals 20, so page 2 is asked for, and once 45 rows are in
        // no more loads start.
        if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalCount > mFollowedPersonAdapter.getCount()) {
            // isLoading stops repeated onScroll calls during one scroll from sending the same page
            // again.
            if (!isLoading) {
                isLoading = true;
                pageIndex++;
                requestData(pageIndex, DEF_PAGESIZE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void loadFail() {
        // Stops the loading state, hides the retry button and shows the empty-data text; mHandler
        // calls it for every failed page, including pages after the first.
        mExtralViewLayout.setLoading(false);
        mExtralViewLayout.getButton().setVisibility(View.INVISIBLE);
        mExtralViewLayout.getTextView().setText(CaoBarUtils.getStringById(R.string.data_empty));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
