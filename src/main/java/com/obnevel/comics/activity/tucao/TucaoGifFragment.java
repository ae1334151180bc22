/*
 * Shows a paged GIF picker: a ViewPager with a GifPagerAdapter, a DotView page indicator and a
 * management area that opens GifActivityLauncher on click. onCreateView registers one
 * GifPhotoObserver on TucaoController, builds the views with the layout hidden, and starts a GIF
 * load. Each model update starts another load, and onDestroy removes the observer.
 */
package com.obnevel.comics.activity.tucao;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obnevel.comics.caobar.tucao.adapter.GifPagerAdapter;
import com.obnevel.comics.caobar.tucao.view.DotView;
import com.obnevel.comics.core.bean.PhotoModel;
import com.obnevel.comics.core.controller.TucaoController;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class TucaoGifFragment extends Fragment implements OnPageChangeListener {

    static final String TAG = TucaoGifFragment.class.getSimpleName();

    private RelativeLayout managementLayout;
    private View rootView;

    /** 含有标题的gif图片布局 */
    private View gifLayout;

    /** gif承载页面 */
    private ViewPager gifPager;

    /** gif分页说明点 */
    DotView dotView;

    /** gif选择回响应 */
    private TucaoController.UIObserver uiObserver;

    /** gif对应的适配器 */
    GifPagerAdapter pagerAdapter;

    /** handler对象 */
    private Handler handler = new TucaoGifHandler(this);

    /** 初始化 */
    private void initViews(View view) {
        gifLayout = view.findViewById(R.id.tucao_gif_layout);
        // 初始化gif页面
        gifPager = (ViewPager) view.findViewById(R.id.tucao_gif_page);
        pagerAdapter = new GifPagerAdapter(getActivity());
        gifPager.setAdapter(pagerAdapter);
        // Page changes drive the dot indicator through onPageSelected.
        gifPager.setOnPageChangeListener(this);

        // 初始化gif页面选择
        dotView = (DotView) view.findViewById(R.id.tucao_gif_dot);
        managementLayout = (RelativeLayout) view.findViewById(R.id.tucao_gif_management_layout);
        managementLayout.setOnClickListener(new GifActivityLauncher(this));
        // INVISIBLE keeps the layout's space, unlike GONE; showLayout makes it visible again.
        hideLayout();
    }

    /** 初始化PhotoModel observer */
    private void registerObserver() {
        // The guard prevents a second observer if onCreateView runs again on the same instance.
        if (uiObserver != null) {
            return;
        }
        uiObserver = new GifPhotoObserver(this);
        TucaoController.getInstance().addObserver(uiObserver);
    }

    /** 加载gif */
    private void loadGifs() {
        // Each call starts a new task on the shared cached pool, so loads triggered close together
        // may overlap.
        new GifLoadTask(this).executeOnExecutor(
                ThreadPoolManager2.getInstance().getCachedPool(), new Void[0]);
    }

    /** 显示该fragment */
    final void showLayout() {
        if (gifLayout.getVisibility() != View.VISIBLE) {
            gifLayout.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏该fragment */
    private void hideLayout() {
        if (gifLayout.getVisibility() != View.INVISIBLE) {
            gifLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 创建相应gif页面中的管理跳转
     * @return 实例
     */
    protected List<List<String>> buildGifList() {
        // Returns a list of pages, each a list of strings; here that is one page holding only the
        // "+" entry.
        List<List<String>> gif = new ArrayList<List<String>>();
        List<String> firstGif = new ArrayList<String>();
        firstGif.add("+");
        gif.add(firstGif);
        return gif;
    }

    /**
     * 更新响应PhotoModel
     */
    protected void onModelUpdated(PhotoModel photo) {
        // The photo argument is not read, so every model update reloads the GIFs.
        loadGifs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tucao_gifpicture_fragment, null);
        registerObserver();
        initViews(rootView);
        loadGifs();
        return rootView;
    }

    @Override
    public void onDestroy() {
        TucaoController.getInstance().deleteObserver(uiObserver);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Marks the dot for the selected page and redraws the indicator.
        dotView.setSelected(position);
        dotView.invalidate();
    }

}
