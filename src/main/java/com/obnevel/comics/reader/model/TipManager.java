/*
 * Keeps one process-wide tip overlay: text and background are stored first, then attachTip places
 * an InterestView in a container, and later calls refresh it. The manager listens to the tip's own
 * clicks and detaches it when the close item (type 1) is tapped, the same way removeTip does.
 * hideTip and showTip only toggle the tip's close and scale controls.
 */
package com.obnevel.comics.reader.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obnevel.comics.reader.view.InterestView;
import com.obnevel.comics.reader.view.OnDoubleClickListener;
import com.obnevel.comics.reader.view.OnItemClickListener;

public class TipManager implements OnItemClickListener {
    private Context context;
    /**
     * Created on the first getInstance call and kept for the process, along with the context it
     * was made from.
     */
    private static TipManager instance;
    private int backgroundStyle;
    private String tipText;
    private ViewGroup container;
    private InterestView tipView;

    private TipManager(Context context) {
        this.context = context;
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static TipManager getInstance(Context context) {
        if (instance == null) {
            instance = new TipManager(context);
        }

        return instance;
    }

    /**
     * Needs tipView set. A style of 0 or less leaves the view's current background.
     */
    private void refreshTip() {
        tipView.setTextContent(tipText);
        if (backgroundStyle > 0) {
            tipView.setBackgroundStyle(backgroundStyle);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setImageCloseVisible(View.GONE);
            tipView.setImageViewScale(View.GONE);
        }
    }

    public void setBackgroundStyle(int resId) {
        backgroundStyle = resId;
    }

    @Override
    public void onItemClick(View view, int type) {
        switch (type) {
            // close button of the tip
            case 1: {
                if (container != null && tipView != null) {
                    container.removeView(tipView);
                    tipView = null;
                    container = null;
                }
            }
                break;

            default:
                break;
        }
    }

    /**
     * Only the first call, while no tip is attached, uses container: it builds the view, adds it
     * and sizes it. While a tip exists the argument is ignored and only text and style are
     * refreshed.
     */
    public void attachTip(ViewGroup container) {
        if (tipView == null) {
            this.container = container;
            tipView = new InterestView(context);
            tipView.setItemClickListener(this);

            refreshTip();

            this.container.addView(tipView);

            // Sized after addView from the container's current size, which is 0 if it has not been
            // laid out yet.
            tipView.setSize(this.container.getWidth(), this.container.getHeight());
        } else {
            refreshTip();
        }
    }

    /**
     * Must follow attachTip, since it calls into tipView directly.
     */
    public void setDoubleClickListener(OnDoubleClickListener l) {
        tipView.setOnDoubleClick(l);
    }

    public void setTipText(String text) {
        tipText = text;
    }

    public void showTip() {
        if (tipView != null) {
            tipView.setImageCloseVisible(View.VISIBLE);
            tipView.setImageViewScale(View.VISIBLE);
        }
    }

    /**
     * Clearing both fields lets the next attachTip build a fresh view, possibly in another
     * container.
     */
    public void removeTip() {

        if (container != null && tipView != null) {
            container.removeView(tipView);
            tipView = null;
            container = null;
        }
    }
}
