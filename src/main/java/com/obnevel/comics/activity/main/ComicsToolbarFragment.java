/*
 * Shows up to three toolbar buttons built from the module list, highlights the button for the
 * current module and passes taps to the inherited select listener. loadModuleMenus turns each
 * module that has a description into a menu item, in list order, and the first three items fill
 * buttons 1 to 3. setItemSelection and onClick both map between module ids and these 1-based
 * button positions through itemList. initView creates itemList, so the view must exist before
 * modules are loaded.
 */
package com.obnevel.comics.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevel.comics.activity.main.menu.MainMenuAdapter.ComicsMenuItem;
import com.obnevel.comics.base.frame.ModulePage;
import com.obnevel.comics.base.frame.ModulePage.ModuleDescription;
import com.obnevel.comics.base.frame.PageFragment;
import com.obnevel.comics.base.frame.ui.AbstractFrameToolbarFragment;
import com.wdq.sdfknvbhg.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Toolbar 入口
 * 
 */
public class ComicsToolbarFragment extends AbstractFrameToolbarFragment
		implements OnClickListener {

	private Context mContext;
	private View btn_1, btn_2, btn_3;
	private ImageView icon1, icon2, icon3;
	private TextView name1, name2, name3;
	/**
	 * Items in module order, skipping modules without a description; index i feeds button i+1.
	 */
	private List<ComicsMenuItem> itemList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	private void initView(View view) {
		btn_1 = view.findViewById(R.id.toolbar_btn_1);
		btn_1.setOnClickListener(this);
		icon1 = (ImageView) view.findViewById(R.id.toolbar_icon1);
		name1 = (TextView) view.findViewById(R.id.toolbar_name1);

		btn_2 = view.findViewById(R.id.toolbar_btn_2);
		btn_2.setOnClickListener(this);
		icon2 = (ImageView) view.findViewById(R.id.toolbar_icon2);
		name2 = (TextView) view.findViewById(R.id.toolbar_name2);
		btn_3 = view.findViewById(R.id.toolbar_btn_3);
		btn_3.setOnClickListener(this);
		icon3 = (ImageView) view.findViewById(R.id.toolbar_icon3);
		name3 = (TextView) view.findViewById(R.id.toolbar_name3);
		itemList = new ArrayList<ComicsMenuItem>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.comics_toolbar_layout, null);
		initView(view);
		return view;
	}

	@Override
	public void loadModuleMenus(List<ModulePage> modules) {
		if (modules != null) {
			// Cleared so that reloading replaces the buttons' items instead of appending to them.
			itemList.clear();
			for (ModulePage module : modules) {
				ModuleDescription description = module.description;
				if (description != null) {
					ComicsMenuItem item = new ComicsMenuItem();
					item.itemType = module.moduleType;
					item.moduleId = module.moduleId;
					item.isShowInfo = description.isShowInfo;
					item.tipInfo = description.tipInfo;
					itemList.add(item);
					// Type 0 items take their title and icon from a throwaway page fragment, built
					// with no constructor arguments from the class mapped to the module id. An
					// unmapped id or a failing constructor is caught and leaves the title and icon
					// unset.
					if (item.itemType == 0) {
						try {
							final PageFragment pf = (PageFragment) ConstructorUtils
									.invokeConstructor(
											Class.forName(ModuleKeyConstants
													.getPageFragmentName(module.moduleId)),
											null);
							item.titleName = pf.getPageTitle();
							item.iconId = pf.getPageIcon();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Each setter runs only when the list reaches its position, so with two items button 3
			// keeps its layout content.
			setIcon_1();
			setIcon_2();
			setIcon_3();
		}
	}

	private void selecte_btn1() {
		btn_1.setSelected(true);
		btn_2.setSelected(false);
		btn_3.setSelected(false);
	}

	private void selecte_btn2() {
		btn_1.setSelected(false);
		btn_2.setSelected(true);
		btn_3.setSelected(false);
	}

	private void selecte_btn3() {
		btn_1.setSelected(false);
		btn_2.setSelected(false);
		btn_3.setSelected(true);
	}

	private void setIcon_1() {
		if (itemList.size() >= 1) {
			icon1.setImageResource(itemList.get(0).iconId);
			name1.setText(itemList.get(0).titleName);
		}
	}

	private void setIcon_2() {
		if (itemList.size() >= 2) {
			icon2.setImageResource(itemList.get(1).iconId);
			name2.setText(itemList.get(1).titleName);

		}
	}

	private void setIcon_3() {
		if (itemList.size() >= 3) {
			icon3.setImageResource(itemList.get(2).iconId);
			name3.setText(itemList.get(2).titleName);
		}
	}
	
	@Override
	public void setItemSelection(int position) {
		if (itemList != null) {
			int index = -1;
			for (int i = 0; i < itemList.size(); i++) {
				ComicsMenuItem item = itemList.get(i);
				if (item.moduleId == position) {
					index = i;
					break;
				}
			}
			// Converts the index to a 1-based button number: a module found at index 1 selects
			// button 2, while a missing module gives 0 and leaves the selection unchanged.
			index = index + 1;
			selectBtn(index);
		}
	}

	private void selectBtn(int position) {
		if(1 == position){
			selecte_btn1();
		}else if(2 == position){
			selecte_btn2();
		}else if(3 == position){
			selecte_btn3();
		}
	}
	
	private void toModel(int count) {
		if (itemList.size() >= count && count > 0) {
			// The pre-decrement turns the 1-based button number into a list index; items of type 1
			// never navigate.
			ComicsMenuItem item = itemList.get(--count);
			if (item.itemType != 1) {
				int moduleId = item.moduleId;
				mSelectListener.onSelectModulePage(moduleId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A button beyond the item count does nothing, because toModel checks the list size.
		switch (v.getId()) {
		case R.id.toolbar_btn_1:
			toModel(1);
			break;
		case R.id.toolbar_btn_2:
			toModel(2);
			break;
		case R.id.toolbar_btn_3:
			toModel(3);
			break;
		}
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position, long id) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
