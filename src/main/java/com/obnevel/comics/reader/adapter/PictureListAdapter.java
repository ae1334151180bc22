/*
 * Maps a section's pictures onto list positions for the reader in three modes. Default gives one
 * position per picture, large gives every picture two positions, and small gives two positions
 * only to pictures marked cut. getCount, getPictureIndex, indexToPosition and getSplitSide must
 * all agree on this mapping, and all of them read the isCut flags on the shared PictureInfo
 * objects, which setData resets per mode and CutCheckCallback may set later. getView binds a row,
 * works out which half to show, and starts the load with callbacks that resize the row, report
 * progress and detect wide pictures.
 */
package com.obnevel.comics.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, and its PictureInfo objects are changed in place through isCut.
	 */
	private List<PictureInfo> pictures;
	private String comicId;
	private int sectionNumber;
	private LayoutInflater inflater;
	private PhotoViewAttacher.OnViewTapListener photoListener;
	private View.OnTouchListener touchListener;
	int screenWidth;
	int screenHeight;
	private ToggleListener pageListener;
	private boolean reverse;

	/**
	 * Holds one of the ImageLoadHelper mode constants. It is package-visible so CutCheckCallback
	 * can check for small mode.
	 */
	int mode;
	private String sourceName;
	private Context context;
	/**
	 * Every row view ever inflated, kept so resetZoom can reach it. Only new inflations are added,
	 * so recycled rows are not added twice.
	 */
	private List<View> attachedViews = new ArrayList<View>();

	public PictureListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
	}
	
	private void setAllCut(boolean isCut) {
		if(pictures != null ) {
			for(int i = 0; i < pictures.size(); i++) {
				pictures.get(i).isCut = isCut;
			}
		}
	}

    // A cut picture takes two list positions, an uncut one takes one.
    private int cutPositionToIndex(int cutPosition) {
    	// Walks the pictures and counts positions. With pictures [uncut, cut, uncut], positions 0,
    	// 1, 2 and 3 map to indexes 0, 1, 1 and 2, and a position past the end leaves the result
    	// at 0.
    	int result = 0;
    	int index = -1;
    	
    	for(int i = 0 ;i < pictures.size(); i++) {
    		if(pictures.get(i).isCut) {
    			index ++ ;
    			if(index == cutPosition) {
    				result = i;
    				break;
    			}
    			index ++;
    			if(index == cutPosition) {
    				result = i;
    				break;
    			}
    		} else {
    			index ++;
    			if(index == cutPosition) {
    				result = i;
    				break;
    			}
    		}
    	}
    	
    	return result;
    }
    
	
	/**
	 * get split side by position
	 * 
	 * @param position
	 * @return the split side, 0 means do not split, -1 and 1 are the two halves.
	 */
	private int getSplitSide(int position) {
		int result = 0;
		if (mode == ImageLoadHelper.MODE_DEFAULT) {
			result = 0;
		} else if (mode == ImageLoadHelper.MODE_LARGE) {
			// Large mode cuts every picture, so even positions are the -1 half and odd positions
			// are the 1 half.
			if (position % 2 != 0)
				result = 1;
			else
				result = -1;
		}else if(mode == ImageLoadHelper.MODE_SMALL) {
			// Uses the same walk as cutPositionToIndex but reports which half a position is. With
			// [uncut, cut], position 0 gives 0, position 1 gives -1 and position 2 gives 1.
			int index = -1;
			for(int i = 0 ;i < pictures.size(); i++) {
	    		if(pictures.get(i).isCut) {
	    			index ++ ;
	    			if(index == position) {
	    				result = -1;
	    				break;
	    			}
	    			index ++;
	    			if(index == position) {
	    				result = 1;
	    				break;
	    			}
	    		} else {
	    			index ++;
	    			if(index == position) {
	    				result = 0;
	    				break;
	    			}
	    		}
	    	}
		}
		return result;
	}

	public PictureInfo getPicture(int position) {
		PictureInfo result = null;
		if (pictures != null) {
			int index = getPictureIndex(position);
			// In large or default mode a position past the end gives an index that fails this
			// check, so null is returned.
			result = (index < pictures.size()) ? pictures.get(index) : null;
		}
		return result;
	}

	public void resetZoom() {
		// Sets every row inflated so far back to its minimum scale, including rows that are
		// currently off screen.
		for (View view : attachedViews) {
			PhotoView photo = (PhotoView) view
					.findViewById(R.id.reader_photoview);
			photo.setScale(photo.getMinimumScale());
		}
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	public void setPageListener(ToggleListener pageListener) {
		this.pageListener = pageListener;
	}

	public void setData(String comicId, int sectionNumber, String sourceName,List<PictureInfo> pictures,
			int modeInt,boolean resume, boolean reverse) {
		this.comicId = comicId;
		this.sourceName = sourceName;
		this.sectionNumber = sectionNumber;
		this.pictures = pictures;
		// modeInt values 0, 1 and 2 select default, small and large, and any other value keeps the
		// previous mode. Setting the cut flags here writes into the caller's PictureInfo objects.
		if (modeInt == 0) {
			mode = ImageLoadHelper.MODE_DEFAULT;
			setAllCut(false);
		} else if (modeInt == 1) {
			mode = ImageLoadHelper.MODE_SMALL;
			setAllCut(false);
		} else if (modeInt == 2){
			mode = ImageLoadHelper.MODE_LARGE;
			setAllCut(true);
		}
		this.reverse = reverse;
		notifyDataSetChanged();
	}

	public void setPhotoListener(PhotoViewAttacher.OnViewTapListener photoListener) {
		this.photoListener = photoListener;
	}

	public int getPictureIndex(int position) {
		if (mode == ImageLoadHelper.MODE_LARGE) {
			// Each picture takes two positions, so positions 6 and 7 both give picture 3.
			position = position / 2;
		} else if (mode == ImageLoadHelper.MODE_SMALL) {
			position = cutPositionToIndex(position);
		} else if (mode != ImageLoadHelper.MODE_DEFAULT) {
			// An unrecognised mode maps every position to picture 0.
			position = 0;
		}
		return position;
	}

	public int indexToPosition(int index) {
		// Gives the first position of a picture index. An index at or past the end gives
		// pictures.size(), and a missing or empty list gives 0.
		int result = -1;
		if(pictures == null || pictures.size() == 0) {
			result = 0;
		} else {
			if(pictures.size() <= index) {
				result = pictures.size();
			} else {
				if (mode == ImageLoadHelper.MODE_LARGE) {
					result =  index * 2;
				} else if (mode == ImageLoadHelper.MODE_SMALL) {
					// Counts one position for each earlier picture, plus one more for each earlier
					// cut picture. With [cut, uncut, cut], index 2 gives 3.
					for(int i = 0;i <= index; i++) {
			    		result++;
			    		if(i == index) {
			    			break;
			    		}
			    		if(pictures.get(i).isCut) result++;
			    	}
			    	
				} else if (mode == ImageLoadHelper.MODE_DEFAULT) {
					result = index;
				}
				Log.i(LOGTAG, "getPosition:" + result);
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Copied once so the whole count uses a single mode value.
		int modeTemp = this.mode;
		if (pictures != null) {
			if (modeTemp == ImageLoadHelper.MODE_LARGE) {
				// For example, 5 pictures give 10 positions.
				count = pictures.size() * 2;
			} else if (modeTemp == ImageLoadHelper.MODE_SMALL) {
				for(int i = 0;i < pictures.size(); i++) {
		    		if(pictures.get(i).isCut) {
		    			count = count +2;
		    		} else {
		    			count = count +1;
		    		}
		    	}
				
			} else if (modeTemp == ImageLoadHelper.MODE_DEFAULT) {
				count = pictures.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getPicture(position);
	}

	@Override
	public long getItemId(int arg0) {
		Log.v(LOGTAG, "getItemId()");
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v(LOGTAG, "getView() position=" + position);
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.reader_picture_item, null);
			PictureHolder holder = new PictureHolder(this);
			holder.landItem = convertView
					.findViewById(R.id.reader_land_item_view);
			holder.progressLayout = convertView
					.findViewById(R.id.reader_progress_layout);
			holder.progressText = (TextView) convertView
					.findViewById(R.id.reader_progress_textveiew);
			holder.pageText = (TextView) convertView
					.findViewById(R.id.reader_page_textveiew);
			holder.errorLayout = convertView
					.findViewById(R.id.reader_error_layout);
			holder.photoView = (PhotoView) convertView
					.findViewById(R.id.reader_photoview);
			convertView.setTag(holder);
			attachedViews.add(convertView);
		}
		// The holder is read back from the tag for both new and recycled rows.
		PictureHolder holder = (PictureHolder) convertView.getTag();
		holder.photoView.setOnViewTapListener(photoListener);
		PictureInfo picture = getPicture(position);
		// Clearing the image and the overlays removes whatever a recycled row showed for its
		// earlier picture.
		holder.photoView.setImageDrawable(null);
		holder.progressLayout.setVisibility(View.VISIBLE);
		holder.progressText.setText("0%");
		holder.errorLayout.setVisibility(View.GONE);
		// The label comes from the position, so in split modes each half gets its own number.
		holder.pageText.setText(String.valueOf(position+1));

		// Each row starts at full screen size, and PageLoadListener later sets its height from the
		// bitmap.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView
				.getLayoutParams();
		if (lp != null) {
			lp.width = screenWidth;
			lp.height = screenHeight;
			convertView.setLayoutParams(lp);
		} else {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth, screenHeight));
		}
		int splitSide = getSplitSide(position);
		
		Log.i(LOGTAG, "witch:" + splitSide + ",isCut:" + picture.isCut);
		
		int modeTemp = splitSide;
		// Without reverse the side is negated, so the same position shows the opposite half; for
		// example, -1 becomes 1.
		if (!reverse)
			modeTemp = -splitSide;
		// Cleared so the row does not count as loaded until PageLoadListener sets the tag again.
		convertView.setTag(R.id.reader_check_drawable, null);
		int index = getPictureIndex(position);
		// index is the picture index, not the list position, so both halves of a cut picture
		// request the same picture.
		ImageParam param = new ImageParam(comicId, sourceName,picture == null? null:picture.picture, index, false);
		ImageLoadHelper.displayImage(param, holder.photoView, modeTemp,
				sectionNumber, new CutCheckCallback(this,picture), new PageLoadListener(this, position, holder,convertView),
				new LoadProgressListener(this, holder),
				null);
		holder.progressLayout.setVisibility(View.VISIBLE);
		if (touchListener != null) {
			convertView.setOnTouchListener(touchListener);
		}
		return convertView;
	}

	private static final String LOGTAG = "LandListAdapter";
}
