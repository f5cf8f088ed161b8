/*
 * Toggles the browser's page counter on each single tap, and also the bottom bar when title, text
 * and link were all supplied.
 */
package com.eldero.platform.component.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener{
	final PicBrowseActivity activity;
	GestureListener(PicBrowseActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(activity.topText.getVisibility() == View.GONE){
			activity.topText.setVisibility(View.VISIBLE);
		}else{
			activity.topText.setVisibility(View.GONE);
		}
		// When info is missing, onCreate hid the bar and this skip keeps it hidden.
		if(!activity.infoMissing){
			if(activity.bottomBar.getVisibility() == View.GONE){
				activity.bottomBar.setVisibility(View.VISIBLE);
			}else if(activity.bottomBar.getVisibility() == View.VISIBLE){
				activity.bottomBar.setVisibility(View.GONE);
			}
		}
		return false;
	}
}
