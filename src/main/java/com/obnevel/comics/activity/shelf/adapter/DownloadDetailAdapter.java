/*
 * Feeds a ListView with a mixed list of LoaderModel rows. A model with a chapter becomes a chapter
 * row with name, size, check box and download progress, and a model without one becomes a source
 * title row. Each chapter bind registers the row with LoaderManager through a
 * LoaderProgressListener, whose callbacks are posted to this adapter's handler and drawn by
 * ProgressUpdateTask. Each bind also attaches a DetailModeListener that starts or pauses the
 * download. The checkedModels list is the caller's own list; onClick toggles entries in it and
 * then notifies the SelectionChangeListener.
 */
package com.obnevel.comics.activity.shelf.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevel.comics.core.bean.LoaderModel;
import com.obnevel.comics.core.manage.loader.LoaderManager;
import com.obnevel.comics.widget.DownloadProgress;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadDetailAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1,
	 * which here means 0 and 1 for the two row kinds.
	 */
	private final int  typeChapter = 0;
	private final int  typeTitle= 1;
	private Context context;
	Handler handler;
	/**
	 * The constructor replaces this list with the caller's list as given. A null list counts as
	 * empty in getCount and getModel.
	 */
	private List<LoaderModel> models = new ArrayList<LoaderModel>();
	private Boolean editMode = false;
	private ListView listView;
	private List<LoaderModel> checkedModels = new ArrayList<LoaderModel>();
	private SelectionChangeListener changeListener;
	
	public DownloadDetailAdapter(Context context, List<LoaderModel> models,List<LoaderModel> checkedModels,ListView listView) {
		this.context = context;
		this.models = models;
		this.checkedModels = checkedModels;
		this.listView = listView;
		// The handler is bound to the looper of the thread that builds the adapter.
		// LoaderProgressListener posts row updates here, so they touch the views on that thread.
		handler = new Handler();
	}	
	

	
	/**
	 * Sets a chapter row's controls for a download state. Start and pause show the progress
	 * control in mode 1 or 2, which DetailModeListener reads back as start or pause. Complete
	 * hides both controls, and any other value, such as the -1 used in edit mode, shows only the
	 * check box.
	 */
	final void updateItemState(int state,ImageView checkBox,DownloadProgress progress){
		if(state == LoaderModel.STATE_LOADER_START){
			checkBox.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			progress.setMode(1);
		}else if(state == LoaderModel.STATE_LOADER_PAUSE){
			checkBox.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
			progress.setMode(2);
		}else if(state == LoaderModel.STATE_LOADER_COMPLETE){
			checkBox.setVisibility(View.GONE);
			progress.setVisibility(View.GONE);
		}else{
			checkBox.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		}
	}
	/**
	 * Hands the row view to LoaderManager with a listener bound to this model, so progress
	 * callbacks come back with the view to redraw.
	 */
	private void registerProgress(View itemView,LoaderModel itemModel){
		LoaderManager.registerProgress(itemView, itemModel, new LoaderProgressListener(this,itemModel));
	}
	/**
	 * Returns null instead of throwing when the list is null or the position is past its end.
	 */
	public LoaderModel getModel(int position){
		if(models!=null && position<models.size())
			return models.get(position);
		return null;
	}
	public void setChangeListener(SelectionChangeListener changeListener){
		this.changeListener = changeListener;
	}
	public void setEditMode(Boolean inEdtMode){
		this.editMode = inEdtMode;
	}
	
	@Override
	public int getCount() {
		return models==null?0:models.size();
	}
	
	@Override
	public Object getItem(int position) {		
		return getModel(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A model without a chapter stands for a source heading, so it gets the title layout.
		LoaderModel model = models.get(position);
		if(model.chapter != null){
			return typeChapter;
		}else{
			return typeTitle;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 int type = getItemViewType(position);
		 DetailItemHolder detailItemViewHolder = null;//章节holder
		 DetailTitleHolder detailTitleHolder = null;//标题holder
		 
		//初始化holder
		if(convertView== null){
		 switch (type) {
		   case typeChapter:
				convertView = View.inflate(context, R.layout.download_detail_list_item, null);
				detailItemViewHolder = new DetailItemHolder(this);
				detailItemViewHolder.nameText =  (TextView) convertView.findViewById(R.id.tv_down_chaptername);
				detailItemViewHolder.checkBox = (ImageView)convertView.findViewById(R.id.iv_down_check);
				detailItemViewHolder.sizeText = (TextView)convertView.findViewById(R.id.tv_chapter_size_hide);
				detailItemViewHolder.progress = (DownloadProgress)convertView.findViewById(R.id.downprogress);
				detailItemViewHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.relative_down_item);
				convertView.setTag(detailItemViewHolder);
				break;
		   case typeTitle:
				convertView = View.inflate(context, R.layout.download_detail_list_title, null);
				detailTitleHolder = new   DetailTitleHolder(this);
				detailTitleHolder.sourceNameText = (TextView)convertView.findViewById(R.id.tv_down_srcname);
				detailTitleHolder.chapterCountText = (TextView)convertView.findViewById(R.id.tv_chapter_count);
				detailTitleHolder.chapterSizeText = (TextView)convertView.findViewById(R.id.tv_chapter_size);
				convertView.setTag(detailTitleHolder);
				break;
		   default:
				break;
		   }
		} else {
			//赋值
    		switch (type) {
			// ListView only passes back a convertView of the same view type, so its tag is the
			// holder created for that type.
			case typeChapter:
				detailItemViewHolder = (DetailItemHolder)convertView.getTag();
				break;
			case typeTitle:
				detailTitleHolder = (DetailTitleHolder)convertView.getTag();
				break;
			default:
				break;
			}
		};
		
		LoaderModel curModel = getModel(position);
		// getModel returns null past the end of the list; the row is then returned unfilled.
		if (curModel == null) return convertView;
		//填充视图
		switch (type) {
		    case typeChapter:
					detailItemViewHolder.nameText.setText(curModel.chapter.name);
					detailItemViewHolder.sizeText.setText(curModel.srcChapterSize+"MB");
					// Edit mode forces the check-box look whatever the download state is.
					if(editMode){
						updateItemState(-1, detailItemViewHolder.checkBox,detailItemViewHolder.progress);
					}else{
						updateItemState(curModel.loadeState, detailItemViewHolder.checkBox,detailItemViewHolder.progress);
					}
					//更新进度
					if(curModel.loadeState==LoaderModel.STATE_LOADER_START || curModel.loadeState == LoaderModel.STATE_LOADER_PAUSE){
						// The chapter's picture count is 0 when it has no picture list. Progress
						// runs from index 0 to countPic-1.
						int countPic =(curModel.chapter.pictures==null?0:curModel.chapter.pictures.size());
						int tmpPicIndex = curModel.loadePicIndex ;
						//没有图片索引时按已下载大小估算
						if(tmpPicIndex==0 && countPic>0 && curModel.loadCompeleteSize>0){
							// For example, 512 of 2048 bytes done with 20 pictures gives
							// 512*20/2048 = 5, so the bar starts at picture 5.
							tmpPicIndex = curModel.loadCompeleteSize*countPic/curModel.loadEndSize;
						}
						detailItemViewHolder.progress.setProgress(tmpPicIndex,countPic-1);
					}
                    // The check box image is set on every bind from membership in checkedModels,
                    // so a recycled row does not keep the previous row's image.
                    if(checkedModels.contains(curModel)){
                    	detailItemViewHolder.checkBox.setBackgroundResource(R.drawable.radio_selected);
                    }else{
                    	detailItemViewHolder.checkBox.setBackgroundResource(R.drawable.radio_normal);
                    }
                    // The position is tagged again on every bind because rows are recycled;
                    // onClick reads it back to find the model.
                    detailItemViewHolder.checkBox.setTag(Integer.valueOf(position));
                    detailItemViewHolder.checkBox.setOnClickListener(this);
                    detailItemViewHolder.itemLayout.setTag(curModel);
					//监听线程状态改变-progress
       			   	registerProgress(convertView,curModel);
       			    // Each bind makes a fresh DetailModeListener for the current model, so a
       			    // recycled row controls the download it now shows.
       			    detailItemViewHolder.progress.setOnModeChangeListener(new DetailModeListener(this,curModel));
       			   break;
		     case typeTitle:
					detailTitleHolder.sourceNameText.setText(curModel.sourceName);
					detailTitleHolder.chapterCountText.setText(curModel.srcChapterCount+"");
					detailTitleHolder.chapterSizeText.setText(curModel.srcChapterSize+"");
		    	 break;
		    default:
			}
		    return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// The two layouts match typeChapter and typeTitle, so ListView keeps a separate recycle
		// pool for each.
		return 2;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView. setChangeListener must have been called
		// before the first click, since the listener is called below without a null check.
		int id = (Integer) v.getTag();
		LoaderModel model =  models.get(id);
		if(model != null){
			// Each click flips the model's membership in checkedModels and swaps the check box
			// image to match.
			if(checkedModels.contains(model)){
				v.setBackgroundResource(R.drawable.radio_normal);
				checkedModels.remove(model);
			}else{
				v.setBackgroundResource(R.drawable.radio_selected);
				checkedModels.add(model);
			}
			changeListener.onSelectionChanged();
		}
	}
    
}
