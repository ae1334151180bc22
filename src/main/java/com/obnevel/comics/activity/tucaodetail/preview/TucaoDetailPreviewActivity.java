/*
 * Preview screen that reads the picture URLs and 1-based start index from its intent and publishes
 * them to the shared PreviewStateHolder. It then shows one of three pager fragments declared in
 * its layout. Several pictures use the normal pager. A single picture is checked for a size
 * encoded in its name: very wide goes to the land pager, very tall to the vertical pager. For a
 * wide picture, onResume also requests landscape.
 */
package com.obnevel.comics.activity.tucaodetail.preview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obnevel.comics.activity.BaseActivity;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewState;
import com.obnevel.comics.activity.tucaodetail.preview.state.PreviewStateHolder;
import com.wdq.sdfknvbhg.R;

public class TucaoDetailPreviewActivity extends BaseActivity {
    
    private String[] previewPictures;
    private int index;
    private int orientation = -1;
    
    //fragments
    private NormalPreviewFragment normalFragment;
    private VerticalPreviewFragment verticalFragment;
    private LandPreviewFragment landFragment;
   
    private int detectOrientation(String name) {
    	// Parses 'name_W_H.ext' between the first '_' and the last '.'. For example,
    	// 'p_1200_300.jpg' gives 4, which is at least 3, so 0; 'p_300_1000.png' gives 0.3, below
    	// 0.34, so 1. A non-numeric size, a third part, or a '.' before the first '_' returns -1.
    	if(name.contains("_")) {
    		int begin = name.indexOf("_");
    		int end = name.lastIndexOf(".");
    		if(end <= begin) {
    			return -1;
    		}
    		String sizeText = name.substring(begin + 1, end);
    		String[] sizes = sizeText.split("_");
    		if(sizes.length == 2) {
    			int width;
    			int height;
    			try {
    				width = Integer.parseInt(sizes[0]);
    				height = Integer.parseInt(sizes[1]);
    			}catch(NumberFormatException e) {
    				return -1;
    			}
    			float ratio = (float) (width * 1.0 / height);
    			if(ratio >= 3) {
    				return 0;    //horizontal orientation
    			}else if(ratio < 0.34) {
    				return 1;    //vertical orientation
    			}
    		}
    	}
    	return -1;               //size unknown, use the normal layout
    }
    
    private void readIntent(){
        try {
        	Intent intent = getIntent();
            previewPictures = intent.getStringArrayExtra("TucaoDetailPreview");
            index = intent.getIntExtra("index", 0);
        }catch(NullPointerException e) {
            Log.i("TucaoDetailPreviewFragment", "getIntentExtra is null");
            finish();
        }
    }
    
    private void showFragments(int orientation) {
    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    	// Takes a layout code, not a detectOrientation result: 0 is normal, 1 is land, 2 is
    	// vertical.
    	switch(orientation) {
    	case 0:    //normal
    		transaction.show(normalFragment);
    		transaction.hide(landFragment);
    		transaction.hide(verticalFragment);
    		break;
    	case 1:   //land
    		transaction.hide(normalFragment);
    		transaction.hide(verticalFragment);
    		transaction.show(landFragment);
    		break;
    	case 2:   //vertical
    		transaction.hide(normalFragment);
    		transaction.show(verticalFragment);
    		transaction.hide(landFragment);
    		break;
    	}
    	transaction.commit();
    }
    
    /**
     * 更新当前状态
     */
    private void updateState() {
    	// Stores the 1-based current page in count and the picture total in index. It clears
    	// active so the toolbar is not toggled, then notifies observers.
    	PreviewState state = PreviewStateHolder.getInstance().getState();
    	state.count = index;
    	state.index = previewPictures.length;
    	state.active = false;
    	PreviewStateHolder.getInstance().postNotify();
    }
    
    private void selectFragments() {
    	// Maps detectOrientation's 0 (wide) to the land layout and 1 (tall) to the vertical
    	// layout. With several pictures no detection runs, so orientation stays -1.
    	findFragments();
    	if(previewPictures.length > 1) {
    		showFragments(0);
        }else {
        	orientation = detectOrientation(previewPictures[0]);
        	if(orientation == 0) {   //land fragment
        		showFragments(1);
        	}else if(orientation == 1){ //vertical fragment
        		showFragments(2);
        	}else {   //show normal fragment, default.
        		showFragments(0);
        	}
        }
    }
   
    private void findFragments() {
    	// The fragments come from the content layout, so setContentView must run first; each is
    	// looked up once and kept.
    	if(normalFragment == null)
    		normalFragment = (NormalPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.normal_preview_fragment);
    	if(verticalFragment == null)
    		verticalFragment = (VerticalPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.vertical_preview_fragment);
    	if(landFragment == null)
    		landFragment = (LandPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.land_preview_fragment);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.comics_tucaodetail_preview_activity);
		readIntent();
		updateState();
		selectFragments();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Only a single wide picture forces landscape, and the check avoids requesting it again
    	// when it is already set.
    	if(orientation == 0 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
    }
    
    
}
