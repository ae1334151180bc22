package com.obnevel.comics.activity.tucao.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.caobar.tucao.util.BitmapCache;
import com.obnevel.comics.core.bean.PictureInfo;
import com.obnevel.comics.util.ThreadPoolManager2;
import com.wdq.sdfknvbhg.R;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

    /**
     * Index 0 is the add button and 1 to 7 are placeholders, so indices match the eight grid
     * positions directly.
     */
    private final int[] cameraIcons = new int[] {
            R.drawable.btn_camera_picture_selector,
            R.drawable.img_2, R.drawable.img_3,
            R.drawable.img_4, R.drawable.img_5,
            R.drawable.img_6, R.drawable.img_7,
            R.drawable.img_8
    };

    private final int[] uploadIcons = new int[] {
            R.drawable.btn_upload_picture_selector,
            R.drawable.img_2, R.drawable.img_3,
            R.drawable.img_4, R.drawable.img_5,
            R.drawable.img_6, R.drawable.img_7,
            R.drawable.img_8
    };

    private Context context;
    /**
     * Package-visible so DeleteClickListener can remove entries and rebind with the same list and
     * mode.
     */
    List<PictureInfo> pictures;
    int mode = 1;
    /**
     * Copied from pictures.size() only in the constructor and setPictures; direct edits to the
     * list are not counted until setPictures runs.
     */
    private int count = 0;
    private float imageWidth = 0;
    private int selectedPosition = -1;
    private BitmapCache imageCache;
    private DisplayImageOptions displayOptions;

    public PictureGridAdapter(Context context, List<PictureInfo> pics) {
        this.context = context;
        this.pictures = pics;
        // pics must not be null, since its size is read here.
        this.count = pics.size();
        this.imageCache = new BitmapCache();
        initOptions();
    }

    // Hook invoked by the image load callbacks; does nothing by default.
    protected void onImageLoadDone() {

    }

    /**
     * Hides the given view's parent rather than the view, so the view must sit inside a parent
     * View.
     */
    void hideParent(View view) {
        ((View) view.getParent()).setVisibility(View.GONE);
    }

    /**
     * Runs PictureHandleTask on the pool from ThreadPoolManager2 instead of AsyncTask's default
     * executor.
     */
    private void loadPictureAsync(PictureInfo info, ImageView imageView, TextView progressText) {
        ((new PictureHandleTask(this, info, imageView, progressText)))
        .executeOnExecutor(ThreadPoolManager2.getInstance().getSinglePool(), new Void[0]);
    }

    void loadImage(String url, ImageView imageView,final TextView progressText) {
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions,
        new ImageLoadListener(this, progressText), new ImageProgressListener(this, progressText));
    }

    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Must be set before cells are inflated, because getView applies it only when creating a view;
     * left at 0, cells get zero size.
     */
    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
        Log.i("Tucao", "mImageWidth = " + this.imageWidth);
    }

    public void setPictures(List<PictureInfo> pics, int mode) {
        pictures = pics;
        this.mode = mode;
        count = pictures.size();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public boolean allPicturesHandled() {
        if (pictures != null) {
            for (PictureInfo info : pictures) {
                if (info != null && !info.isHandled) {
                    return false;
                }
            }
        }
        return true;
    }

    public void releaseCache() {
        imageCache.clear();
    }

    @Override
    public int getCount() {
        // Always eight cells, whatever the number of pictures, so getItem must answer every
        // position from 0 to 7.
        return 8;
    }

    // Slots past the pictures show placeholder icons; the first free slot shows the add button.
    @Override
    public Object getItem(int position) {
        // With no list, modes 1 and 2 return the icon at the position itself, so position 0 shows
        // the add button.
        if (pictures == null) {
            if (mode == 1) {
                return cameraIcons[position];
            } else if (mode == 2) {
                return uploadIcons[position];
            }
        }
        if (position >= 0 && position < count) {
            return pictures.get(position);
        } else if (position == count) {
            if (mode == 1
                    || 6 == mode) {
                return cameraIcons[0];
            } else if (mode == 2
                    || mode == 5) {
                return uploadIcons[0];
            }
        }

        if (mode == 1
                || 6 == mode) {
            return cameraIcons[position];
        } else if (mode == 2
                || mode == 5) {
            return uploadIcons[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder = null;
        if (convertView == null) {
            holder = new PictureViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_image_list_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.tucao_simple_pic_iv);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.tucao_pic_delete_ib);
            holder.progressText = (TextView) convertView.findViewById(R.id.progress);
            holder.loadingView = convertView.findViewById(R.id.tucao_pic_loading);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            params.width = (int) imageWidth;
            params.height = (int) imageWidth;
            holder.image.setLayoutParams(params);
            holder.loadingView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        Log.d("TucaoCameraAdapter", "position =" + position);
        Object obj = getItem(position);
        // Integer items are drawable ids for the add button or placeholders, which need no delete
        // button or loading overlay.
        if (obj instanceof Integer) {
            int id = (Integer) obj;
            holder.image.setImageResource(id);
            holder.deleteButton.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);
        } else if (obj instanceof PictureInfo) {
            final PictureInfo info = (PictureInfo) obj;
            // Resets the recycled cell and shows the overlay at 0% until the load listener hides
            // it.
            holder.image.setImageBitmap(null);
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.progressText.setText("0%");
            // A handled picture already holds its final path; an unhandled one is compressed first
            // and then loaded by the task.
            if (info.isHandled) {
                loadImage("file://"+ info.picture, holder.image, holder.progressText);
            } else {
                loadPictureAsync(info, holder.image, holder.progressText);
            }
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The tag is the grid position DeleteClickListener removes; a new listener is attached
            // on every bind.
            holder.deleteButton.setTag(position);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        return convertView;
    }

}
