/*
 * Dispatches a chosen share item, given as an Integer type, to the fragment's share controller. It
 * uses the detail's description and cover when these are loaded, and fixed fallbacks otherwise.
 * Type 1 goes to qqShare, 2 to qZONEShare, 3 to weiboShare, and 4 and 5 to weixinShare; any other
 * value does nothing.
 */
package com.obnevel.comics.activity.studiocomicsdetail;

import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnevel.comics.util.BitmapUtil;
import com.obnevel.comics.widget.OnItemClickListener;

import java.util.ArrayList;

class ShareItemListener implements OnItemClickListener {

	final ShareClickListener listener;

	ShareItemListener(ShareClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onItemClick(Object item) {
		int shareType = (Integer) item;
		String comicDesc = listener.fragment.detail != null
				? listener.fragment.detail.desc
				: "更多精彩尽在淘漫画";
		String coverImage = listener.fragment.detail != null
				? listener.fragment.detail.cover
				: "http://server.example:9011/images/logo1.png";
		if (shareType == 1) {
			listener.fragment.shareController.qqShare(
					listener.fragment.comicName, comicDesc, coverImage,
					listener.fragment.comicId);
		} else if (shareType == 2) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(coverImage);
			listener.fragment.shareController.qZONEShare(
					listener.fragment.comicName, comicDesc, list,
					listener.fragment.comicId);
		} else if (shareType == 3) {
			// Weibo takes the bitmap currently drawn in the cover view, so that drawable must be a
			// BitmapDrawable.
			BitmapDrawable bitmap = (BitmapDrawable) listener.fragment.coverView
					.getDrawable();
			listener.fragment.shareController.weiboShare(
					listener.fragment.comicName, comicDesc, bitmap.getBitmap(),
					listener.fragment.comicId, comicDesc);
		} else if (shareType == 4
				|| shareType == 5) {
			// Types 4 and 5 look up the cover file in the image loader's disk cache by URL and
			// compress it to bytes. Only type 5 sets the circle flag.
			byte[] bitmapData = BitmapUtil
					.compressToSizeLimit(ImageLoader.getInstance().getDiskCache().get(coverImage));
			boolean isCircle = shareType == 5 ? true
					: false;
			listener.fragment.shareController.weixinShare(
					listener.fragment.comicName, comicDesc, bitmapData,
					listener.fragment.comicId, isCircle);
		}
	}
}
