package com.obnevel.comics.reader.callback;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.obnevel.comics.base.utils.ImageSplitter;

import java.io.IOException;

/**
 * The image loader's decoder. For a reader picture (ReaderImageConfig extra) it shows the half asked for
 * (-1 left, 1 right); a picture asked for whole in auto-split mode that is wide is cut too, on the
 * side the cut editor gives, and the cut is reported back to it.
 */
public class ReaderImageDecoder extends BaseImageDecoder {
	/** Width / height above this counts as wide (as CutCheckCallback). */
	private static final float MAX_IMAGE_RATIO = 1.3333334f;

	public ReaderImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}

	@Override
	public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
		Bitmap bitmap = super.decode(decodingInfo);
		Object extra = decodingInfo.getExtraForDownloader();
		if (bitmap == null || !(extra instanceof ReaderImageConfig)) {
			return bitmap;
		}
		ReaderImageConfig config = (ReaderImageConfig) extra;
		int side = config.cutSide;
		boolean autoCut = side == 0 && config.editor != null && config.param != null && config.param.isAuto
				&& bitmap.getWidth() * 1.0f / bitmap.getHeight() > MAX_IMAGE_RATIO;
		if (autoCut) {
			side = config.editor.chooseCutSide();
		}
		if (side == 0) {
			return bitmap;
		}
		Bitmap half = ImageSplitter.getSplitBitmap(bitmap, side);
		if (half == null) {
			return bitmap;
		}
		bitmap.recycle();
		if (autoCut) {
			config.editor.onCut(side);
		}
		return half;
	}
}
