/*
 * Splash screen laid over the fragment beneath it. It swallows touches, starts a logo animation
 * 100 ms after its view is built, and, once the animation ends, waits one more second before
 * clearing the MainFrameActivity.START_PAGE flag and hiding itself. A single Handler carries both
 * delayed steps, so both are cancelled together when the view is destroyed.
 */
package com.obnevel.comics.activity.main.page;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obnevel.comics.activity.MainFrameActivity;
import com.wdq.sdfknvbhg.R;

public class StartPageFragment extends Fragment implements View.OnTouchListener, Animation.AnimationListener {
    private Handler mHandler;
    private ImageView mLogoImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.start_page_fragment, null);
        rootView.setOnTouchListener(this);

        // Created in onCreateView on the main thread, so startAnim and removeStartPage run on that
        // thread and may touch views.
        mHandler = new Handler();

        mLogoImageView = (ImageView)rootView.findViewById(R.id.start_page_logo);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnim();
            }
        }, 100);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A splash left before its end (back, rotation) runs neither the animation nor the removal.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Prevent clicks from going through this Fragment to the Fragment
        // underneath
        return true;
    }

    protected void startAnim() {
        Animation logoAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.startpage_logo);
        logoAnim.setAnimationListener(this);
        mLogoImageView.startAnimation(logoAnim);
    }

    protected void removeStartPage() {
        // The flag is cleared before the transaction. The fragment is hidden rather than removed,
        // so it stays in the FragmentManager.
        MainFrameActivity.START_PAGE = false;

        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.hide(this);
        trans.commit();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The logo becomes visible only once the animation actually starts.
        mLogoImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeStartPage();
            }
        }, 1000);
    }
}
