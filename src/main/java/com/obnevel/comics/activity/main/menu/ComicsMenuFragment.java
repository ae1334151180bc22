/*
 * Runs the side menu. It builds menu rows from module pages, shows the signed-in user's portrait
 * and nick, and passes row clicks on to the select listener. onCreateView sets up the list and
 * adapter, creates the sign-in API and the portrait listeners, starts an automatic sign-in for a
 * stored user id, registers a local receiver for tip changes and requests the comic count. When
 * sign-in succeeds, the user is stored in UserManager and in preferences, and a refresh is posted
 * through mHandler to setUserInfoToView, which onResume also calls. The receiver is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.obnevel.comics.activity.main.menu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.about.widget.AboutUsAcivity;
import com.obnevel.comics.activity.main.FileScheme;
import com.obnevel.comics.activity.main.ModuleKeyConstants;
import com.obnevel.comics.activity.main.menu.MainMenuAdapter.ComicsMenuItem;
import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.ModulePage.ModuleDescription;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.ui.AbstractFrameMenuFragment;
import com.obnevel.comics.base.utils.Base64Utils;
import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.base.utils.http.OnRequestListener;
import com.obnevel.comics.base.utils.http.Request;
import com.obnevel.comics.base.widget.LinearListView;
import com.obnevel.comics.base.widget.ItemClickListener;
import com.obnevel.comics.core.api.ComicCountApi;
import com.obnevel.comics.core.api.SignInApi;
import com.obnevel.comics.core.bean.UserInfoModel;
import com.obnevel.comics.core.manage.PreferenceManager;
import com.obnevel.comics.core.manage.UserManager;
import com.obnevel.comics.core.mapping.MapUserInfo;
import com.obnevel.comics.widget.CircleImageView;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.ConstructorUtils;

public class ComicsMenuFragment extends AbstractFrameMenuFragment implements ItemClickListener {
    private static final String TAG = "ComicsMenuFragment";
    private TextView tvNick;
    private SignInApi mSignInApi;
    /**
     * autoSignIn assigns this before it sends the request, and SignInSelfListener posts the view
     * refresh through it. Posting therefore depends on autoSignIn having run first.
     */
    Handler mHandler;
    /**
     * Package-visible so that UserPortraitTouchListener can swap its bitmap and cover state while
     * the portrait is pressed.
     */
    CircleImageView circleIv;

    /**
     * Receives the moduleId of a tapped content row. The about module is never reported here,
     * because onItemClick handles it itself.
     */
    public interface OnSelectModulePageListener {
        public void onSelectModulePage(int moduleId);
    }

    /**
     * Writes tip changes into mMenuAdapter, so it must be registered after onCreateView has
     * created the adapter.
     */
    BroadcastReceiver mBroadcastReceiver = new MenuTipReceiver(this);

    MainMenuAdapter mMenuAdapter;

    /**
     * A stored id of -1 means no user, so no request is sent. Otherwise the id goes out as a
     * decimal string, so 42 is sent as "42".
     */
    private void autoSignIn() {
        mHandler = new Handler();
        long userId = PreferenceManager.getUserID();

        if (userId != -1L) {
            mSignInApi.signIn(userId + "", null, null, null, null);
        }
    }

    /**
     * Fires the count request and reads no result here.
     */
    private void getComicCount() {
        ComicCountApi comicCountApi = new ComicCountApi();
        comicCountApi.requestComicCount();

    }

    private void getFavoritesCount() {
    }


    private void initUI(View view) {
        // The sign-in API is built here because autoSignIn, which runs right after initUI in
        // onCreateView, calls it.
        mSignInApi = new SignInApi(new SignInSelfListener(this));

        circleIv = (CircleImageView) view.findViewById(R.id.menu_user_portrait);
        circleIv.setOnClickListener(new UserPortraitClickListener(this));
        // The touch listener returns false, so the click listener on the same view still gets the
        // tap.
        circleIv.setOnTouchListener(new UserPortraitTouchListener(this));

        tvNick = (TextView) view.findViewById(R.id.menu_nick);
    }

    private void registerRecever() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ui.menu.tip.change");
        LocalBroadcastManager.getInstance(ComicsApplication.getAppContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * When UserManager holds no model, one is built from preferences and stored, so later calls
     * find it. With no stored id that model stays empty. A non-empty Base64 portrait is decoded
     * and shown; if decoding gives no bitmap, the current image stays. Otherwise the default login
     * icon is shown. An empty nick falls back to the login prompt string.
     */
    final void setUserInfoToView() {
        UserInfoModel userInfo = UserManager.instance().getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoModel();
            long userId = PreferenceManager.getUserID();
            if (userId != -1) {
                userInfo.id = (int) userId;
                userInfo.nick = PreferenceManager.getUserNick();
                tvNick.setText(userInfo.nick);
            }
            UserManager.instance().setUserInfo(userInfo);
        }

        if (userInfo != null && !TextUtils.isEmpty(userInfo.portrait)
                ) {

            byte[] portraitByte = Base64Utils.decode(userInfo.portrait);
            Bitmap bm = BitmapFactory.decodeByteArray(portraitByte, 0, portraitByte.length);
            if (bm != null) {
                circleIv.setImageBitmap(bm);
                circleIv.setBorderColor(getResources().getColor(R.color.menu_text_color));
            }
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getResources(),
                    R.drawable.menu_login_icon_default);
            circleIv.setImageBitmap(bm);
            circleIv.setBorderColor(getResources().getColor(R.color.menu_text_color));
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.nick)) {
            tvNick.setText(userInfo.nick);
        } else {
            tvNick.setText(getResources().getString(R.string.menu_login_username));
        }
    }

    @Override
    public void loadModuleMenus(List<ModulePage> moduleList) {
        if (null == moduleList) {
            return;
        }
        List<ComicsMenuItem> modules = new ArrayList<MainMenuAdapter.ComicsMenuItem>();
        Log.d("ComicsMainFrame", "start loadModuleMenus(List<ModulePage> moduleList)=" + moduleList);
        for (ModulePage modulePage : moduleList) {
            Log.d("ComicsMainFrame", "start ModulePage modulePage : moduleList" + modulePage);
            ModuleDescription moduleDescription = modulePage.description;
            if (moduleDescription == null) {
                continue;
            }
            final ComicsMenuItem item = new ComicsMenuItem();
            item.itemType = modulePage.moduleType;
            item.moduleId = modulePage.moduleId;
            item.isShowInfo = moduleDescription.isShowInfo;
            item.tipInfo = moduleDescription.tipInfo;
            modules.add(item);
            if (item.itemType == ComicsMenuItem.TYPE_CONTENT_ITEM) {
                try {
                    String cls = ModuleKeyConstants
                            .getPageFragmentName(modulePage.moduleId);
                    Log.d("ComicsMainFrame", "ModuleKeyConstants.getPageFragmentName=" + cls);
                    // With a null argument, ConstructorUtils calls the class's no-argument
                    // constructor. The instance is used only to read its title and icon.
                    final PageFragment page = (PageFragment) ConstructorUtils
                            .invokeConstructor(Class.forName(cls), null);

                    item.titleName = page.getPageTitle();
                    item.iconId = page.getPageIcon();
                } catch (Exception ex) {
                    Log.e("ComicsMainFrame", "loadModuleMenus(List<ModulePage>)=" + ex.getMessage());
                    ex.printStackTrace();
                }
            } else {
                final Object titleResObj = getSchemeRes(moduleDescription.titleName);
                if (titleResObj == null) {
                    continue;
                }
                // An Integer from getSchemeRes is a resource id and is looked up as a string
                // resource. A String is used as the title directly.
                if (titleResObj instanceof Integer) {
                    item.titleName = getString(Integer.parseInt(titleResObj.toString()));
                } else if (titleResObj instanceof String) {
                    item.titleName = titleResObj.toString();
                }
            }
        }
        Log.d("ComicsMainFrame", "loadModuleMenus(List<ModulePage> moduleList)=" + moduleList);
        // The adapter keeps this list object, so later selection and tip changes edit these same
        // items.
        mMenuAdapter.setMenuAdapter(modules);
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void setItemSelection(int position) {
        // The value is passed on as a module id, and the adapter matches it against moduleId, not
        // against list position.
        mMenuAdapter.setItemSelection(position);
    }

    // Resolves a scheme URI to a resource id or to a plain string
    private Object getSchemeRes(String uri) {

        // Null and unknown schemes give null. For the two id schemes, the cropped path is looked
        // up as a resource name in this app's package, and getIdentifier returns 0 when none
        // exists. The STRING scheme returns the cropped text itself.
        if (uri == null) {
            return null;
        }
        final FileScheme fileScheme = FileScheme.ofUri(uri);
        if (fileScheme == FileScheme.UNKNOWN) {
            return null;
        }
        final String path = fileScheme.crop(uri);
        if (fileScheme == FileScheme.DRAWABLE_ID || fileScheme == FileScheme.STRING_ID) {
            String defType = null;
            if (fileScheme == FileScheme.STRING_ID) {
                defType = "string";
            } else if (fileScheme == FileScheme.DRAWABLE_ID) {
                defType = "drawable";
            }
            return getResources().getIdentifier(path, defType, getActivity().getPackageName());
        } else if (fileScheme == FileScheme.STRING) {
            return path;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comics_main_menu_layout, null);
        LinearListView menuList = (LinearListView) view.findViewById(R.id.menu_linear_list);
        menuList.setOnItemClickListener(this);
        // The adapter gets the list view so that refreshViews can rebind the rows already shown.
        mMenuAdapter = new MainMenuAdapter(getActivity(), menuList);
        menuList.setAdapter(mMenuAdapter);
        // Order matters here. initUI creates the sign-in API that autoSignIn uses, and the
        // receiver is registered only after the adapter it writes to exists.
        initUI(view);
        autoSignIn();
        registerRecever();
        getFavoritesCount();
        getComicCount();
        return view;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position, long id) {
        // Clicks are dropped until a select listener is set. Header rows never react. The about module
        // opens the about screen instead of being reported.
        if (null != mSelectListener) {
            // Header rows are filtered below, since they carry no module to open.
            ComicsMenuItem menuItem = mMenuAdapter.getItem(position);
            if (menuItem.itemType != ComicsMenuItem.TYPE_HEAD_ITEM) {
                if (menuItem.moduleId == ModuleKeyConstants.MODULE_ITEM_ID_ABOUT) {
                    Intent aboutUsIntent = new Intent(getActivity(), AboutUsAcivity.class);
                    aboutUsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(aboutUsIntent);
                } else {
                    int moduleId = menuItem.moduleId;
                    mSelectListener.onSelectModulePage(moduleId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds portrait and nick on every resume, using whatever UserManager or preferences
        // hold at that moment.
        setUserInfoToView();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no tip broadcast reaches a fragment
        // whose view is gone.
        LocalBroadcastManager.getInstance(ComicsApplication.getAppContext()).unregisterReceiver(mBroadcastReceiver);
        super.onDestroyView();
    }

    public void setFeedback(boolean isShowInfo) {
        // Calls made before onCreateView builds the adapter are dropped.
        if (mMenuAdapter != null) {
            mMenuAdapter.setFeedback(isShowInfo);
        }
    }

    //登陆接口
    static class SignInSelfListener implements OnRequestListener {

        /**
         * SignInRefreshRunnable reads this field to reach the fragment.
         */
        final ComicsMenuFragment fragment;

        SignInSelfListener(ComicsMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(String url, int responseCode, Object object, int errorType, Request request, Map<String, String> dfHosts) {
            // Other response types and responses that are not ok are ignored. On success the user
            // is cached in memory and the id and nick are saved for the next launch. The view
            // refresh is then posted to mHandler instead of being run inside this callback.
            if (object instanceof MapUserInfo) {
                MapUserInfo info = (MapUserInfo) object;
                if (info != null && info.ok) {
                    UserManager.instance().setUserInfo(info.data);
                    PreferenceManager.setUserID(info.data.id);
                    PreferenceManager.setUserNick(info.data.nick);
                    fragment.mHandler.post(new SignInRefreshRunnable(this));
                }
            }
        }

    }
}
