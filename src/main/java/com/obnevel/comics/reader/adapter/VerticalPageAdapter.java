/*
 * Pager adapter that turns a chapter's pictures into pages, where a picture fills one page or is
 * split into a left and a right page. The mode set by setData decides the mapping, and
 * getPictureIndex, getCutSide and getPageOffset translate between page positions and pictures
 * under it. instantiateItem reuses views pooled by destroyItem before inflating new ones, and
 * starts each page's load through ImageLoadHelper with listeners that update that page's holder.
 * The page count stays fixed until notifyDataSetChanged recounts and makes the pager rebuild the
 * pages it holds.
 */
package com.obnevel.comics.reader.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnevel.comics.base.utils.Log;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.reader.callback.ImageLoadHelper;
import com.obnevel.comics.reader.callback.ToggleListener;
import com.obnevel.manhuaserver.spider.image.ImageParam;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class VerticalPageAdapter extends PagerAdapter {
    /**
     * One of ImageLoadHelper's MODE_DEFAULT, MODE_SMALL or MODE_LARGE, chosen in setData; the
     * listeners read it as well.
     */
    int mode;
    private Context mContext;

    private List<PictureInfo> pictures;
    private uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener viewTapListener;
    /**
     * Pool of page views the pager destroyed; instantiateItem takes from its front before
     * inflating a new one.
     */
    private List<View> removedViews = new ArrayList<>();
    /**
     * Every view this adapter has inflated, whether in the pager or in the pool; views are added
     * to it and never removed.
     */
    private List<View> attachedViews = new ArrayList<>();
    private String baseUrl;
    private String referer;
    private int origin;
    private LayoutInflater inflater;
    /**
     * Number of upcoming getItemPosition calls that must answer POSITION_NONE. It is set to
     * the number of pages the pager holds in notifyDataSetChanged.
     */
    private int pendingChildCount = 0;
    int totalCount = 0;
    private View.OnTouchListener touchListener;
    boolean rightToLeft;
    int cutCount;
    private View primaryView;
    ToggleListener cutListener;

    public VerticalPageAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Writes the same flag into every picture of the current list; with no list set, nothing
     * happens.
     */
    private void setAllCut(boolean isCut) {
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                pictures.get(i).isCut = isCut;
            }
        }
    }

    /**
     * Counts page positions over the pictures, two for a cut picture and one otherwise, and
     * returns the picture covering pos: with cut flags false, true, false, positions 0 to 3 map to
     * pictures 0, 1, 1, 2. A position past the last page gives 0.
     */
    private int findPictureIndex(int pos) {
        int sum = -1;
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).isCut) {
                sum++;
                if (sum == pos) return i;
                sum++;
                if (sum == pos) return i;
            } else {
                sum++;
                if (sum == pos) return i;
            }
        }

        return 0;
    }

    public View getPrimaryView(){
        return primaryView;
    }

    /**
     * Maps the page to a picture through getPictureIndex and returns null when no list is set or
     * the index is past its end.
     */
    public PictureInfo getPictureInfo(int position) {
        PictureInfo info = null;
        if (pictures != null) {
            int pictureIndex = getPictureIndex(position);
            if (pictureIndex < pictures.size()) {
                info = pictures.get(pictureIndex);
            }
        }

        return info;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCutListener(ToggleListener cutListener) {
        this.cutListener = cutListener;
    }

    /**
     * Width picks the mode: 0 gives MODE_DEFAULT and 1 gives MODE_SMALL, both clearing every cut
     * flag in the given list, and 2 gives MODE_LARGE with every picture cut; any other width keeps
     * the previous mode and flags. getCount changes only at the next notifyDataSetChanged.
     */
    public void setData(String baseUrl, int origin, String referer, List<PictureInfo> pictures, int width, boolean coinsResult, boolean rightToLeft) {
        this.baseUrl = baseUrl;
        this.referer = referer;
        this.origin = origin;

        this.pictures = pictures;
        if (width == 0) {
            mode = ImageLoadHelper.MODE_DEFAULT;
            setAllCut(false);
        } else if (width == 1) {
            mode = ImageLoadHelper.MODE_SMALL;
            setAllCut(false);
        } else if (width == 2) {
            mode = ImageLoadHelper.MODE_LARGE;
            setAllCut(true);
        }
        this.rightToLeft = rightToLeft;
    }

    public void setViewTapListener(uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener viewTapListener) {
        this.viewTapListener = viewTapListener;
    }

    /**
     * Returns -1 for a picture's left half, 1 for its right half and 0 for a whole picture. In
     * MODE_SMALL, cut flags false, true give 0, -1, 1 for positions 0, 1, 2, and a position past
     * the last page gives 0.
     */
    public int getCutSide(int position) {
        if (mode == ImageLoadHelper.MODE_DEFAULT) {
            // 普通模式下,全部当成无切边
            return 0;
        } else {
            if (mode == ImageLoadHelper.MODE_SMALL) {
                int sum = -1;
                for (int i = 0; i < pictures.size(); i++) {
                    if (pictures.get(i).isCut) {
                        sum++;
                        if (sum == position) {
                            // 左半边
                            return -1;
                        }
                        sum++;
                        if (sum == position) {
                            // 右半边
                            return 1;
                        }
                    } else {
                        sum++;
                        if (sum == position) {
                            return 0;
                        }
                    }
                }
            } else if (mode == ImageLoadHelper.MODE_LARGE) {
                // Every picture takes two pages here, so page 5 is the right half of picture 2.
                return position % 2 == 0 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * attachedViews holds every inflated view, including the pooled ones, so the zoom reset reaches every
     * PhotoView this adapter created.
     */
    public void recycle() {
        // The emptied pool makes later pages inflate new views; the dropped views stay in
        // attachedViews and are still reset below.
        removedViews.clear();
        for (View view : attachedViews) {
            PhotoView photoView = (PhotoView) view.findViewById(R.id.reader_photoview);
            photoView.setScale(photoView.getMinimumScale());
        }
    }

    /**
     * MODE_LARGE halves the position (page 5 is picture 2), MODE_SMALL counts cut flags through
     * findPictureIndex, and a mode matching no branch gives 0.
     */
    public int getPictureIndex(int position) {
        int picIndex = 0;
        if (mode == ImageLoadHelper.MODE_DEFAULT) {
            // 普通模式下,全部当成无切边
            picIndex = position;
        } else {
            if (mode == ImageLoadHelper.MODE_LARGE) {
                picIndex = position / 2;
            } else if (mode == ImageLoadHelper.MODE_SMALL) {
                picIndex = findPictureIndex(position);
            }
        }
        return picIndex;
    }

    /**
     * Inverse of getPictureIndex: the first page position of picture pos. No pictures gives 0, pos
     * at or past the list size gives the list size, and a mode matching no branch gives -1.
     */
    public int getPageOffset(int pos) {
        int offset = -1;
        if (pictures != null && pictures.size() != 0) {
            if (pictures.size() <= pos) return pictures.size();
            if (mode == ImageLoadHelper.MODE_LARGE) {
                offset = pos * 2;
            } else if (mode == ImageLoadHelper.MODE_SMALL) {
                // With cut flags true, false, true, picture 2 starts at page 3, after pages 0 and
                // 1 of picture 0 and page 2 of picture 1.
                for (int i = 0; i <= pos; i++) {
                    offset++;
                    if (i == pos) return offset;
                    if (pictures.get(i).isCut) {
                        offset++;
                    }
                }
            } else if (mode == ImageLoadHelper.MODE_DEFAULT) {
                offset = pos;
            }
        } else {
            offset = 0;
        }

        return offset;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) return;
        Log.v("VerticalPageAdapter", "destroyItem(container, position, object)"
                +"position="+position);
        if (object instanceof View) {
            try {
                View view = ((View) object);
                // Zoom is reset before the view goes into the pool, so a reused page starts at its
                // minimum scale.
                PhotoView photoView = (PhotoView) view.findViewById(R.id.reader_photoview);
                photoView.setScale(photoView.getMinimumScale());
                container.removeView(view);
                removedViews.add(view);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The count the pager last heard of: a picture found wide while it loads gets its second page
     * only with the next notifyDataSetChanged, as the pager requires.
     */
    @Override
    public int getCount() {
        return totalCount;
    }

    /**
     * With cut flags false, true, false, MODE_SMALL counts 3 pictures plus 1 cut, 4 pages, and
     * MODE_LARGE gives 6; no list gives 0.
     */
    private int countPages() {
        int count = 0;
        if (pictures != null) {
            if (mode == ImageLoadHelper.MODE_LARGE) {
                count = pictures.size() * 2;
            } else if (mode == ImageLoadHelper.MODE_SMALL) {
                count = pictures.size();
                for (int i = 0; i < pictures.size(); i++) {
                    if (pictures.get(i).isCut) {
                        count++;
                    }
                }
            } else if (mode == ImageLoadHelper.MODE_DEFAULT) {
                count = pictures.size();
            }
        }
        return count;
    }

    @Override
    public int getItemPosition(Object object) {
        int position;

        // notifyDataSetChanged()之后，让ViewPager重新创建所有页面
        if (pendingChildCount > 0) {
            position = POSITION_NONE;
            pendingChildCount--;
        } else {
            // Once the countdown is spent, the PagerAdapter default keeps each page unchanged.
            position = super.getItemPosition(object);
        }
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        PageViewHolder holder;
        if (removedViews.size() > 0) {
            Log.v("VerticalPageAdapter", "instantiateItem(container, position) mPhotoViewRemoved.size()>0"
                    + "  position=" + position);
            view = removedViews.remove(0);
            holder = (PageViewHolder) view.getTag();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            Log.v("VerticalPageAdapter", "instantiateItem(container, position) new photoview"
                    + "  position=" + position);
            view = inflater.inflate(R.layout.reader_picture_item, null);
            holder = new PageViewHolder(this);

            holder.progressLayout = view.findViewById(R.id.reader_progress_layout);
            holder.progressText = (TextView) view.findViewById(R.id.reader_progress_textveiew);
            holder.pageText = (TextView) view.findViewById(R.id.reader_page_textveiew);
            holder.errorLayout = view.findViewById(R.id.reader_error_layout);
            holder.photoView = (PhotoView) view.findViewById(R.id.reader_photoview);
            view.setTag(holder);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            attachedViews.add(view);
        }

        // A reused view still shows the last page it held, so its listener, image, page number,
        // progress and error layout are reset here.
        holder.photoView.setOnViewTapListener(viewTapListener);
        holder.photoView.setImageDrawable(null);
        holder.pageText.setText(String.valueOf(position + 1));

        holder.progressLayout.setVisibility(View.VISIBLE);
        holder.progressText.setText("0%");
        holder.errorLayout.setVisibility(View.GONE);

        if (touchListener != null) {
            view.setOnTouchListener(touchListener);
        }
        PictureInfo info = getPictureInfo(position);
        int witch = getCutSide(position);
        Log.i("VerticalPageAdapter", "witch:" + witch + ",isCut:" + info.isCut);

        int cutWitch;
        // Right-to-left reading passes the side as computed and left-to-right negates it; in
        // MODE_LARGE, page 0 gives -1, passed as 1 when reading left to right.
        if (rightToLeft) {
            cutWitch = witch;
        } else {
            cutWitch = -witch;
        }
        int picIndex = getPictureIndex(position);
        Log.i("VerticalPageAdapter", "picIndex:" + picIndex + ", position:" + position);

        ImageParam param = new ImageParam(baseUrl, referer, info.picture, picIndex, mode == ImageLoadHelper.MODE_SMALL);
        param.positon = position;
        // Each load gets its own listeners bound to this page's holder, position and picture.
        ImageLoadHelper.displayImage(param, holder.photoView, cutWitch, origin,
                new PageImageListener(this),
                new VerticalPageLoadListener(this, holder),
                new PageProgressListener(this, holder),
                new CutCheckListener(this, position, info));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is recalculated before super so the pager reads the new value from getCount.
        totalCount = countPages();
        // Views not pooled are the pages the pager holds, which may outnumber the new count.
        pendingChildCount = attachedViews.size() - removedViews.size();
        Log.i("VerticalPageAdapter", "mChildCountHelp :" + pendingChildCount);
        super.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        // The cast relies on instantiateItem returning the page view itself.
        primaryView = (View) object;
    }
}
