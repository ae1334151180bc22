/*
 * Runs the compose screen for a post made of text plus either camera or album pictures or one GIF,
 * and publishes it. onCreate reads caobarId from the host Intent. onCreateView builds the views,
 * resets TucaoController's shared data, creates the publisher and adds an observer to
 * TucaoController; onDestroy resets the data again and removes the observer. Bottom buttons go
 * through switchMode, which tracks currentType, toggles the soft keyboard and shows sibling
 * fragments owned by the host TuCaoActivity. publish validates the input, copies the shared
 * PhotoModel lists into a TucaoSendInfo, sends it and finishes the activity.
 */
package com.obnevel.comics.activity.tucao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.comics.ComicsApplication;
import com.obnevel.comics.activity.caobar.util.CaoBarUtils;
import com.obnevel.comics.activity.tucao.view.CalculateLayout;
import com.obnevel.comics.activity.tucao.view.ResizeLayout;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.base.utils.CommonUtils;
import com.obnevel.comics.base.utils.NetWorkUtils;
import com.obnevel.comics.caobar.tucao.bean.TucaoSendInfo;
import com.obnevel.comics.caobar.tucao.publish.TucaoPublisher;
import com.obnevel.comics.caobar.tucao.util.GifLoadTask;
import com.obnevel.comics.caobar.tucao.util.SendObservable;
import com.obnevel.comics.core.api.TucaoPublishApi;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.core.controller.TucaoUpdateController;
import com.umeng.analytics.MobclickAgent;
import com.wdq.sdfknvbhg.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import pl.droidsonroids.gif.GifImageView;

public class TucaoFragment extends Fragment implements TextWatcher,
        OnClickListener, OnActionBarClickListener {

    static final String TAG = TucaoFragment.class.getSimpleName();

    Activity activity;

    EditText tucaoEdit;
    /**
     * Read from the Intent extra "caobarId" and set to -1 when the extra is absent; copied into
     * every published TucaoSendInfo.
     */
    private int caobarId;
    int contentType;
    /**
     * GBK byte length of the current text, recomputed on every text change and used for the 140
     * counter.
     */
    private int byteLength;

    /** 当前模式：0 相机，1 相册，2 Gif，3 键盘 */
    int currentType = 3;

    private ImageView cameraButton;
    private ImageView albumButton;
    private ImageView gifButton;
    private ImageView keyboardButton;
    private TextView wordCountView;
    private RelativeLayout imageClickLayout;
    private ResizeLayout bottomLayout;
    private CalculateLayout calculateView;

    /** 吐槽内容布局 */
    private View contentView;

    /** 显示所选Gif图的布局 */
    private View gifEditView;

    /** 显示所选Gif图 */
    private GifImageView gifView;

    /** 删除所选Gif图 */
    private View gifDeleteView;

    /** 吐槽发送api */
    private TucaoPublishApi publishApi;

    /** 吐槽的发送者 */
    private TucaoPublisher sender;

    /** 各图片Fragment的容器 */
    FrameLayout picLayout;

    /** 相机Fragment */
    private TucaoCameraFragment cameraFragment;

    /** Gif图片Fragment */
    private TucaoGifFragment gifFragment;

    boolean firstLoad = true;

    int pendingCount = 0;

    Handler handler = new TucaoMessageHandler(this);

    // 数据改变监听器
    private Observer observer = new GifPathObserver(this);

    /**
     * 复制图片
     * @param pictures 图片列表
     * @return 图片列表
     */
    private List<PictureInfo> copyPictures(List<PictureInfo> pictures) {
        // Builds a list of the same runtime class as the input through its public no-arg
        // constructor, holding clone() of each element, so the sent info does not hold the
        // PictureInfo objects that stay in the shared PhotoModel. Returns null for a null or empty
        // input, and also when the list class cannot be instantiated.
        @SuppressWarnings("unchecked")
        List<PictureInfo> result = null;
        if (pictures != null && pictures.size() > 0) {
            try {
                result = (List<PictureInfo>) pictures.getClass().newInstance();
                for (int i = 0; i < pictures.size(); i++) {
                    PictureInfo picture = (PictureInfo) pictures.get(i).clone();
                    result.add(picture);
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * All four mode buttons and the GIF delete view share this fragment as click listener, and
     * onClick dispatches them by view id.
     */
    private void initViews(View view) {
        initActionBar(view);

        cameraButton = (ImageView) view.findViewById(R.id.tucao_camera_iv);
        albumButton = (ImageView) view.findViewById(R.id.tucao_album_iv);
        gifButton = (ImageView) view.findViewById(R.id.tucao_gif_picture_iv);
        keyboardButton = (ImageView) view.findViewById(R.id.tucao_keyboard_iv);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        gifButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        tucaoEdit = (EditText) view.findViewById(R.id.tucao_edit_tucaotext_ed);
        initEditText();

        wordCountView = (TextView) view.findViewById(R.id.tucao_word_count_tv);
        picLayout = (FrameLayout) view.findViewById(R.id.tucao_pic_layout);
        imageClickLayout = (RelativeLayout) view.findViewById(R.id.tucao_image_click_layout);
        bottomLayout = (ResizeLayout) view.findViewById(R.id.tucao_bottom_layout);

        calculateView = (CalculateLayout) view.findViewById(R.id.tucao_calculate_view);

        contentView = view.findViewById(R.id.tucao_content);
        gifEditView = view.findViewById(R.id.tucao_edit_gif_p);
        gifDeleteView = view.findViewById(R.id.tucao_gif_delete_view);
        gifDeleteView.setOnClickListener(this);
        gifView = (GifImageView) view.findViewById(R.id.tucao_gif_view);

        initResizeListener();

        // The screen opens in keyboard mode, so the picture container is hidden and the soft
        // keyboard is requested.
        switchMode(3);
    }

    /** 显示所选Gif图 */
    void showGif(String gifPath) {
        // Clears the previous frame, then loads gifPath asynchronously through GifLoadTask into
        // gifView.
        gifView.setBackground(null);
        gifView.setImageBitmap(null);
        GifLoadTask task = new GifLoadTask(gifView, null);
        task.load(gifPath);

        // selectedGif is emptied, or created when null, and given one entry, so only the latest
        // GIF is kept and publish copies just that one.
        PhotoModel model = TucaoController.getInstance().getPhotoModel();
        if (model.selectedGif != null) {
            model.selectedGif.clear();
        } else {
            model.selectedGif = new ArrayList<PictureInfo>();
        }
        PictureInfo item = new PictureInfo();
        item.picture = gifPath;

        model.selectedGif.add(item);
        gifEditView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置更新标识并开始更新
     * @param type 更新标识
     */
    void setUpdateFlag(int type) {
        TucaoUpdateController.getInstance().getUpdateModel().isUpdate = type;
        TucaoUpdateController.getInstance().startUpdate();
    }

    private void initActionBar(View currentView) {
        // The right item is made visible for publishing; clicks on either item come back to
        // onActionBarTouchEvent.
        final ActionBarView actionBarView = (ActionBarView) currentView.findViewById(R.id.tucao_actionbar);
        ActionBarConfig config = ActionBarView.getDefaultBarConfig();
        config.leftConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.tu_one_cao);
        config.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        config.rightConfig.text = ComicsApplication.getAppContext().getResources().getString(R.string.tucao_publish);
        config.rightConfig.visibility = View.VISIBLE;
        actionBarView.loadConfig(config);
        actionBarView.setOnActionBarClickListener(this);
    }

    /**
     * 读取上个页面传来的caobarId
     */
    private void readCaobarId() {
        // If reading the Intent throws a NullPointerException, it is logged and the host activity
        // is finished.
        try {
            caobarId = getActivity().getIntent().getIntExtra("caobarId", -1);
        } catch (NullPointerException e) {
            Log.d(TAG, "getIntentExtra is null");
            getActivity().finish();
        }
    }

    /** 同步各按钮的状态的方法 */
    private void updateButtonStates(int mode) {
        // Exactly one button gets its pressed drawable and the other three their defaults; a mode
        // outside 0 to 3 leaves all icons unchanged.
        switch (mode) {
        case 0:
            cameraButton.setImageResource(R.drawable.btn_camera_press);
            albumButton.setImageResource(R.drawable.btn_album_default);
            gifButton.setImageResource(R.drawable.btn_gif_picture_default);
            keyboardButton.setImageResource(R.drawable.btn_keyboard_default);
            break;
        case 1:
            cameraButton.setImageResource(R.drawable.btn_camera_default);
            albumButton.setImageResource(R.drawable.btn_album_press);
            gifButton.setImageResource(R.drawable.btn_gif_picture_default);
            keyboardButton.setImageResource(R.drawable.btn_keyboard_default);
            break;
        case 2:
            cameraButton.setImageResource(R.drawable.btn_camera_default);
            albumButton.setImageResource(R.drawable.btn_album_default);
            gifButton.setImageResource(R.drawable.btn_gif_picture_press);
            keyboardButton.setImageResource(R.drawable.btn_keyboard_default);
            break;
        case 3:
            cameraButton.setImageResource(R.drawable.btn_camera_default);
            albumButton.setImageResource(R.drawable.btn_album_default);
            gifButton.setImageResource(R.drawable.btn_gif_picture_default);
            keyboardButton.setImageResource(R.drawable.btn_keyboard_press);
            break;
        default:
            break;
        }
    }

    private void registerObserver() {
        TucaoController.getInstance().addObserver(observer);
    }

    /**
     * 切换模式
     * @param mode 模式标识
     */
    private void switchMode(int mode) {
        // currentType is assigned only after showFragment, because showFragment compares the
        // requested mode with the previous one. For example, going from camera (0) to album (1),
        // showFragment sees currentType 0 and does not show the camera fragment again, since both
        // modes use it. The keyboard is hidden here only when leaving keyboard mode.
        updateButtonStates(mode);
        if (mode == 3) {
            hidePicLayout();
            CommonUtils.showSoftInput(getActivity(), tucaoEdit);
            currentType = mode;
        } else {
            if (currentType == 3) {
                CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
            }
            // A new Handler binds to the calling thread's Looper; the runnable runs 100 ms later,
            // after the keyboard hide has been requested.
            new Handler().postDelayed(new TucaoFragmentRunnable(this), 100);
            showFragment(mode);
            currentType = mode;
        }
    }

    private void unregisterObserver() {
        TucaoController.getInstance().deleteObserver(observer);
    }

    private void initResizeListener() {
        calculateView.setOnResizeListener(new InputMethodListener(this));
    }

    /** 初始化编辑框 */
    private void initEditText() {
        tucaoEdit.addTextChangedListener(this);
        // setFilters replaces any filters declared in the layout, so ContentLengthFilter is the
        // only one applied to this field.
        tucaoEdit.setFilters(new InputFilter[] { new ContentLengthFilter(this) });
    }

    /** 初始化api相关 */
    private void initPublishApi() {
        // Resets the shared TucaoController data when the screen starts. The publisher takes the
        // activity cached in onCreate, so this must run after onCreate.
        TucaoController.getInstance().clearAllData();
        publishApi = new TucaoPublishApi(new TucaoRequestListener(this));
        sender = new TucaoPublisher(activity);
    }

    /** 显示容器 */
    final void showPicLayout() {
        if (picLayout.getVisibility() != View.VISIBLE) {
            picLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏容器 */
    final void hidePicLayout() {
        if (picLayout.getVisibility() != View.GONE) {
            picLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 发布吐槽
     */
    private void publish() {
        // Checks run in this order: network, then unfinished picture processing, then empty
        // content. Each failure only shows a toast and keeps the screen open.
        if (!isNetworkOk()) {
            // 没有网络
            Toast.makeText(activity, getString(R.string.network_unavalible), Toast.LENGTH_LONG).show();
        } else if (!isPicturesHandled()) {
            // 有图片没有处理完
            Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
        } else if (isContentEmpty()) {
            // 所有内容都是空
            Toast.makeText(activity, getString(R.string.tucao_no_content), Toast.LENGTH_SHORT).show();
        } else {
            PhotoModel photo = TucaoController.getInstance().getPhotoModel();
            TucaoSendInfo tucao = new TucaoSendInfo();
            tucao.caobarId = caobarId;
            tucao.createTime = System.currentTimeMillis();
            // The lists are copied because finishing the activity leads to onDestroy, which calls
            // clearAllData on the shared model. Each list is null when the model's list is null or
            // empty.
            tucao.giflist = copyPictures(photo.selectedGif);
            tucao.picturelist = copyPictures(photo.picture);
            tucao.content = tucaoEdit.getText().toString();

            // 发布信息
            SendObservable.getInstance().notifyObservers(tucao);
            sender.send(tucao);
            activity.finish();
        }
    }

    /**
     * 网络是否可用
     */
    private boolean isNetworkOk() {
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            return false;
        }
        return true;
    }

    /**
     * 吐槽内容是不是空
     */
    private boolean isContentEmpty() {
        // Content counts as empty only when the trimmed text is empty and there are no pictures
        // and no GIF. For example, "   " with one GIF is not empty.
        PhotoModel photo = TucaoController.getInstance().getPhotoModel();
        if (TextUtils.isEmpty(tucaoEdit.getText().toString().trim()) 
                && (photo.picture == null || photo.picture.size() == 0)
                && (photo.selectedGif == null || photo.selectedGif.size() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * 吐槽图片是否已经全部处理完毕
     */
    private boolean isPicturesHandled() {
        // A missing model or picture list counts as handled, as does an empty list, and null
        // entries are skipped. Any entry with isHandled false blocks publishing.
        PhotoModel photo = TucaoController.getInstance().getPhotoModel();
        if (photo == null || photo.picture == null) {
            return true;
        }
        for (PictureInfo pic : photo.picture){
            if (pic != null && !pic.isHandled) {
                return false;
            }
        }
        return true;
    }

    /**
     * 清除吐槽中gif图片信息
     */
    private void clearGif() {
        gifEditView.setVisibility(View.GONE);
        gifView.setBackground(null);
        gifView.setImageBitmap(null);
        // The list is set to null rather than cleared. showGif recreates it, and isContentEmpty
        // and copyPictures both treat null as no GIF.
        TucaoController.getInstance().getPhotoModel().selectedGif = null;
    }

    /** 初始化各图片容器 */
    public void initFragments () {
        // Both fragments are looked up by id from the host's support FragmentManager, and a lookup
        // is repeated on each call until it succeeds. Either may stay null, and showFragment skips
        // a null one.
        if (cameraFragment == null) {
            cameraFragment = (TucaoCameraFragment) 
                    ((TuCaoActivity) activity).getSupportFragmentManager().findFragmentById(R.id.tucao_camera_fragment);
        }
        if (gifFragment == null) {
            gifFragment = (TucaoGifFragment) ((TuCaoActivity) activity).
                    getSupportFragmentManager().findFragmentById(R.id.tucao_gifpicture_fragment);
        }
    }

    /**
     * 显示某一Fragment
     * @param type Fragment的类型
     */
    public void showFragment(int type) {
        // Modes 0 and 1 share the camera fragment and differ only in PhotoModel.type (1 for
        // camera, 2 for album), which startUpdate then publishes to the model's observers. Mode 2
        // hides the camera fragment and shows the GIF fragment. Any other mode commits an empty
        // transaction.
        initFragments();
        FragmentTransaction ft = ((TuCaoActivity) activity).getSupportFragmentManager().beginTransaction();
        switch (type) {
        case 0:
            if (cameraFragment != null) {
                TucaoController.getInstance().getPhotoModel().type = 1;
                TucaoController.getInstance().startUpdate();
                // Skips show when coming from album mode, where the camera fragment is already
                // shown.
                if (currentType != 1) {
                    ft.show(cameraFragment);
                }
            }
            if (gifFragment != null) {
                ft.hide(gifFragment);
            }
            break;
        case 1:
            if (cameraFragment != null) {
                TucaoController.getInstance().getPhotoModel().type = 2;
                TucaoController.getInstance().startUpdate();
                // Skips show when coming from camera mode, for the same reason.
                if (currentType != 0) {
                    ft.show(cameraFragment);
                }
            }
            if (gifFragment != null) {
                ft.hide(gifFragment);
            }
            break;
        case 2:
            if (cameraFragment != null) {
                ft.hide(cameraFragment);
            }
            if (gifFragment != null) {
                TucaoController.getInstance().getPhotoModel();
                ft.show(gifFragment);
            }
            break;
        default:
            break;
        }
        // commit only schedules the transaction; the fragments change state on a later pass of the
        // main thread.
        ft.commit();
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i(TAG, "afterTextChanged");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i(TAG, "beforeTextChanged");
    }

    @Override
    public boolean onActionBarTouchEvent(ActionBarItem action) {
        // Type 0 hides the keyboard before finishing, and type 1 publishes. Every branch returns
        // false.
        switch (action.type) {
        case 0:
            CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
            getActivity().finish();
            break;
        case 1:
            publish();
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The three picture-mode buttons hide the keyboard before switching modes. The delete view
        // clears the GIF without changing mode.
        switch (v.getId()) {
        case R.id.tucao_camera_iv:
            CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
            switchMode(0);
            break;
        case R.id.tucao_album_iv:
            CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
            switchMode(1);
            break;
        case R.id.tucao_gif_picture_iv:
            CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
            switchMode(2);
            break;
        case R.id.tucao_keyboard_iv:
            switchMode(3);
            break;
        case R.id.tucao_gif_delete_view:
            clearGif();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because publish, initPublishApi and initFragments all use it, and
        // initFragments casts it to TuCaoActivity.
        activity = getActivity();
        readCaobarId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.tucao_fragment, null);
        initViews(view);
        initPublishApi();
        registerObserver();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard, empties the shared model and stops observing it, so no state from
        // this screen outlives it.
        CommonUtils.hideSoftInput(getActivity(), tucaoEdit);
        TucaoController.getInstance().clearAllData();
        unregisterObserver();
    }

    // 以下方法用来统计PV
    // 吐槽发布页统计
    @Override
    public void onPause() {
        super.onPause();
        // The same page name is used in onResume so the analytics start and end events pair up.
        MobclickAgent.onPageEnd("吐槽页面");
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("吐槽页面");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            int wordCount;
            // In GBK an ASCII character takes one byte and a Chinese character two, so the count
            // is ceil(bytes / 2). For example, "ab好" is 4 bytes and counts 2, and "abc" is 3 bytes
            // and also counts 2. At 279 bytes the count is ceil(139.5) = 140 and shown in red; at
            // 280 bytes or more the display stays at 140/140. If GBK is unsupported, the counter
            // is not updated.
            String edit = tucaoEdit.getText().toString();
            byteLength = new SpannableStringBuilder(edit).toString().getBytes("GBK").length;
            if (byteLength < 280) {
                wordCount = (int) Math.ceil(byteLength * 1.0 / 2);
                wordCountView.setText(wordCount + "/140");
                if (wordCount < 140) {
                    wordCountView.setTextColor(CaoBarUtils.getColorById(R.color.color_999999));
                } else {
                    wordCountView.setTextColor(CaoBarUtils.getColorById(R.color.color_ff0000));
                }
            } else {
                wordCountView.setText("140/140");
                wordCountView.setTextColor(CaoBarUtils.getColorById(R.color.color_ff0000));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
