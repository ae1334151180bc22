/*
 * Shows the reader's cached screenshot for annotation and sharing. It takes the bitmap from
 * ReaderController and sizes the preview frame to the picture's aspect ratio for the orientation
 * passed to start. The user picks one of three backgrounds and types or picks a caption.
 * Submitting hands style and text to the TipManager singleton, which places a tip view inside the
 * preview frame. The share item shows chapter info and a share menu, the back item frees the
 * cached bitmap and closes, and onDestroy removes the tip from the singleton.
 */
package com.obnevel.comics.reader.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.comics.base.BaseActivity;
import com.obnevel.comics.base.frame.ActionBarView;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarConfig;
import com.obnevel.comics.base.frame.ActionBarView.ActionBarItem;
import com.obnevel.comics.base.frame.ActionBarView.OnActionBarClickListener;
import com.obnevel.comics.core.controller.ShareController;
import com.obnevel.comics.reader.adapter.ScreenshotAdapter;
import com.obnevel.comics.reader.controller.ReaderController;
import com.obnevel.comics.reader.model.TipManager;
import com.obnevel.comics.util.ImageUtils;
import com.obnevel.comics.widget.ActionDialog;
import com.wdq.sdfknvbhg.R;

import java.io.File;
import java.util.Arrays;

public class PicScreenShotActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, OnActionBarClickListener, OnDoubleClickListener {
    private View bodyLayout;

    /**
     * Frame holding the screenshot and the tip view; it is resized to the picture, and its drawing
     * cache is what shareScreenShot sends.
     */
    FrameLayout shotLayout;

    // background styles: interest_bkg1, interest_bkg2, interest_bkg3
    private ImageView style1Button;
    private ImageView style2Button;
    private ImageView style3Button;

    private ImageView shotImage;
    private View styleBar;
    private View inputBar;
    private ImageView moreButton;
    EditText inputEdit;
    TextView countText;
    private TextView okButton;
    private PullToRefreshListView listView;
    private ScreenshotAdapter inputAdapter;

    private View printInfoBar;
    private TextView chapterNameText;

    ReaderController readerManager;

    /**
     * One of Configuration's ORIENTATION_ values from the launching intent; ORIENTATION_UNDEFINED
     * when absent, and then adjustPreviewSize does nothing.
     */
    private int orientation;

    /**
     * Drawable id of the chosen background; 0 until a style button is tapped, in which case the
     * tip keeps its default background.
     */
    private int styleResId;

    ShareController shareController;

    /**
     * Created with the activity on the main thread, so posted tasks run there.
     */
    private Handler handler = new Handler();

    /**
     * The orientation travels as an intent extra and is read back by readOrientation in onCreate
     * and onNewIntent.
     */
    public static void start(Context context, int orientation) {
        Intent intent = new Intent(context, PicScreenShotActivity.class);
        intent.putExtra("orientation", orientation);
        context.startActivity(intent);
    }

    private void readOrientation() {
        orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_UNDEFINED);
    }

    private void initViews() {
        ActionBarConfig defaultBarConfig = ActionBarView.getDefaultBarConfig();
        defaultBarConfig.leftConfig.backgoundId = R.drawable.actionbar_back_selector;
        defaultBarConfig.leftConfig.text = getString(R.string.screenshot);
        defaultBarConfig.rightConfig.visibility = View.VISIBLE;
        defaultBarConfig.rightConfig.text = getString(R.string.share);
        mActionBarView.loadConfig(defaultBarConfig);
        mActionBarView.setOnActionBarClickListener(this);

        bodyLayout = findViewById(R.id.screen_shot_body_layout_id);
        bodyLayout.setOnTouchListener(this);
        shotLayout = (FrameLayout) findViewById(R.id.screen_shot_draw);
        shotImage = (ImageView) findViewById(R.id.screen_shot_img);
        // Without a cached bitmap the preview stays empty and no delayed task is posted.
        if (ReaderController.getInstance().cachedBitmap != null) {
            shotImage.setImageBitmap(ReaderController.getInstance().cachedBitmap);
            handler.postDelayed(new ScreenShotDelayTask(this), 300);
        }

        styleBar = findViewById(R.id.screen_shot_stylebar);
        style1Button = (ImageView) findViewById(R.id.screen_shot_style_1);
        style1Button.setOnClickListener(this);
        style2Button = (ImageView) findViewById(R.id.screen_shot_style_2);
        style2Button.setOnClickListener(this);
        style3Button = (ImageView) findViewById(R.id.screen_shot_style_3);
        style3Button.setOnClickListener(this);

        inputBar = findViewById(R.id.screen_shot_inputbar);
        moreButton = (ImageView) findViewById(R.id.screen_shot_input_more);
        moreButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.screen_shot_edit);
        inputEdit.addTextChangedListener(new ShotInputWatcher(this));
        countText = (TextView) findViewById(R.id.screen_shot_count);
        // Shows a count of 0 before anything is typed.
        countText.setText(getString(R.string.screen_shot_input_count, Integer.valueOf(0)));
        okButton = (TextView) findViewById(R.id.screen_shot_ok_btn);
        okButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.screen_shot_listview);
        inputAdapter = new ScreenshotAdapter(this);
        // Preset captions from the shot_input_list array; tapping one copies it into the edit box
        // (see onItemClick).
        inputAdapter.setNames(Arrays.asList(getResources().getStringArray(R.array.shot_input_list)));
        listView.getRefreshableView().setAdapter(inputAdapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        // The preset list starts hidden and is opened and closed by the more button.
        listView.setVisibility(View.GONE);

        printInfoBar = findViewById(R.id.interest_printinfo_bar);
        chapterNameText = (TextView) findViewById(R.id.printinfo_name_chapter);
        readerManager = ReaderController.getInstance();

        shareController = new ShareController(this);
    }

    /**
     * Fits the frame to the picture's aspect ratio: landscape keeps the image view's width and
     * derives the height, portrait keeps its height and derives the width. Needs a BitmapDrawable
     * in shotImage, and does nothing while the kept side is still 0, as before the first layout.
     */
    final void adjustPreviewSize() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            BitmapDrawable drawable = (BitmapDrawable) shotImage.getDrawable();
            int imgW = drawable.getIntrinsicWidth();
            int imgH = drawable.getIntrinsicHeight();

            int la = shotImage.getWidth();
            if (la == 0) {
                // empty
            } else {
                // Example: a 2000x1000 picture in a 1000 px wide view gives a 1000 x 500 frame;
                // multiplying before dividing keeps integer precision.
                int lc = la * imgH / imgW;
                shotLayout.getLayoutParams().height = lc;
                shotLayout.getLayoutParams().width = la;
                shotLayout.setLayoutParams(shotLayout.getLayoutParams());
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            BitmapDrawable drawable = (BitmapDrawable) shotImage.getDrawable();
            int imgW = drawable.getIntrinsicWidth();
            int imgH = drawable.getIntrinsicHeight();

            int lc = shotImage.getHeight();
            if (lc == 0) {
                // emtpy
            } else {
                // Example: a 1000x2000 picture in a 1600 px tall view gives an 800 x 1600 frame.
                int la = imgW * lc / imgH;
                shotLayout.getLayoutParams().height = lc;
                shotLayout.getLayoutParams().width = la;
                shotLayout.setLayoutParams(shotLayout.getLayoutParams());
            }
        }
    }

    final void reloadScreenShot() {
        new PicScreenShotTask(this).execute();
    }

    /**
     * Empty text attaches nothing. Style and text are stored before attachTip reads them, and the
     * double-click listener is set after attachTip has created the view it goes on.
     */
    private void submitInput() {
        if (TextUtils.isEmpty(inputEdit.getText())) {
            // empty
        } else {
            TipManager.getInstance(this).setBackgroundStyle(styleResId);
            TipManager.getInstance(this).setTipText(inputEdit.getText().toString());
            TipManager.getInstance(this).attachTip(shotLayout);
            TipManager.getInstance(this).setDoubleClickListener(this);
        }
    }

    private void showInputPanel() {
        moreButton.setImageResource(R.drawable.screen_shot_input_defaut);
        listView.setVisibility(View.VISIBLE);
    }

    private void hideInputPanel() {
        moreButton.setImageResource(R.drawable.screen_shot_input_more);
        listView.setVisibility(View.GONE);
    }

    protected void startShareTask() {
        new QqShareImageTask(this).execute();
    }

    protected void startSaveTask(boolean deleteOld) {
        new WeixinImageShareTask(this, deleteOld).execute();
    }

    @Override
    public int addContentView() {
        return R.layout.screenshot;
    }

    /**
     * Bitmap.createBitmap copies the frame's drawing cache, so the shared image includes the tip
     * drawn over the screenshot and does not depend on the cache afterwards.
     */
    protected void shareScreenShot() {
        Bitmap bitmap = Bitmap.createBitmap(shotLayout.getDrawingCache());
        shareController.weiboShareImage(bitmap);
    }

    /**
     * A fixed file under a hidden folder in external storage, the same path on every call.
     */
    public String getScreenShotPath() {
        return new StringBuilder()
                .append(Environment.getExternalStorageDirectory().getPath())
                .append(File.separator)
                .append(".comcis/.tmp/1.png")
                .toString();
    }

    /**
     * Swaps the style bar for the input bar, focuses the edit box with the keyboard up, and shows
     * the tip's controls again while the print info bar is hidden.
     */
    public void showInput() {
        styleBar.setVisibility(View.GONE);

        inputBar.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        ImageUtils.showKeyboard(this, inputEdit);
        TipManager.getInstance(this).showTip();
        printInfoBar.setVisibility(View.GONE);
    }

    /**
     * Called by the tip view on a double tap; the tapped view must be a TextView. Its text is
     * copied into the edit box with the cursor at the end so it can be edited.
     */
    @Override
    public void doubleClick(View view) {
        String text = ((TextView) view).getText().toString();
        inputEdit.setText(text);
        inputEdit.setSelection(text == null ? 0 : text.length());

        showInput();

    }

    public void hideInput() {
        styleBar.setVisibility(View.VISIBLE);
        inputBar.setVisibility(View.GONE);
        ImageUtils.hideKeyboard(this, inputEdit);
    }

    /**
     * Prepares the frame for capture: shows comic and chapter names, with a missing chapter name
     * shown as empty, and hides the tip's controls.
     */
    public void showPrintInfo() {
        printInfoBar.setVisibility(View.VISIBLE);
        String comicName = readerManager.getComicName();
        String chapterName = readerManager.getChapterName();
        chapterNameText.setText(getString(R.string.printinf_name, comicName,
                chapterName == null ? "" : chapterName));

        TipManager.getInstance(this).hideTip();
    }

    /**
     * Type 1 is the share item, and the print info goes up before the share menu opens. Type 0
     * frees the cached screenshot in ReaderController before finishing. Always returns false.
     */
    @Override
    public boolean onActionBarTouchEvent(ActionBarItem item) {
        if (1 == item.type) {
            showPrintInfo();
            ActionDialog dialog = new ActionDialog(this, R.style.common_dialog);
            dialog.setOnItemClickListener(new ScreenShotMenuListener(this));
            dialog.showShareDialog(this);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        } else if (item.type == 0) {
            readerManager.recycleCachedBitmap();

            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.screen_shot_style_1:
                styleResId = R.drawable.interest_bkg1;
                showInput();
                break;
            case R.id.screen_shot_style_2:
                styleResId = R.drawable.interest_bkg2;
                showInput();
                break;
            case R.id.screen_shot_style_3:
                styleResId = R.drawable.interest_bkg3;
                showInput();
                break;
            // Confirming closes the preset list and then applies the text as a tip.
            case R.id.screen_shot_ok_btn:
                moreButton.setSelected(false);
                hideInputPanel();
                submitInput();
                break;
            // The button's selected state records whether the preset list is open; opening it
            // drops focus and the keyboard, closing it brings the keyboard back.
            case R.id.screen_shot_input_more:
                if (!moreButton.isSelected()) {
                    moreButton.setSelected(true);
                    showInputPanel();
                    inputEdit.clearFocus();
                    ImageUtils.hideKeyboard(this, inputEdit);
                } else {
                    moreButton.setSelected(false);
                    hideInputPanel();
                    ImageUtils.showKeyboard(this, inputEdit);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readOrientation();
        initViews();
    }

    /**
     * TipManager outlives the activity, so the tip view and container it holds are released here.
     */
    @Override
    protected void onDestroy() {
        TipManager.getInstance(this).removeTip();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions above 0 are read one lower, so positions 0 and 1 both give item 0 and position
        // 3 gives item 2.
        int tempPosition = position > 0 ? (position - 1) : position;
        Object objText = inputAdapter.getItem(tempPosition);
        if (objText != null) {
            inputEdit.setText((String) objText);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client answers a share of the screenshot by starting this screen again.
        shareController.weiboShareComplete(intent, this);
        // A reused instance picks up the new orientation and resizes at once, since its views are
        // already laid out. Weibo's answer brings no orientation and keeps the one there is.
        if (intent.hasExtra("orientation")) {
            setIntent(intent);
        }
        readOrientation();

        if (ReaderController.getInstance().cachedBitmap != null) {
            shotImage.setImageBitmap(ReaderController.getInstance().cachedBitmap);
            adjustPreviewSize();
        }
    }

    /**
     * A press anywhere on the body closes the input bar; returning false lets the touch go on to
     * other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                hideInput();
            }
                break;
            default:
                break;
        }
        return false;
    }
}
