/*
 * Builds the home screen's alert dialogs: exit, disclaimer, unsubscribe, the long-press menu for
 * an item, and layout reset. Each dialog is wired to a small listener class that receives this
 * object. Those listeners share the package-private activity field: they finish it, start screens
 * from it, or pass it on. showDeleteDialog is protected and is reached through
 * HomeItemClickListener from the long-press menu.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.SimpleAdapter;

import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

/**
 * 首页功能对话框管理类
 */
public class HomeDialogs {
	
	/**
	 * The listeners read this for navigation, finishing and saving; only the constructor sets it.
	 */
	Activity activity;
    
    public HomeDialogs(Activity activity) {
        this.activity = activity;
    }
	
	/**
	 * 退出系统
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.sysexit_title));
		builder.setMessage(activity.getString(R.string.sysexit_message));
		builder.setPositiveButton(activity.getString(R.string.sure),
				new ExitConfirmListener(this));
		// A null listener means cancel just closes the dialog.
		builder.setNegativeButton(activity.getString(R.string.cancle), null);
		builder.create().show();
	}
	
	/**
	 * 温馨提示
	 */
	public void showDisclaimerDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.mianzshengming));
		builder.setMessage(activity.getString(R.string.mianzecontent));
		builder.setPositiveButton(activity.getString(R.string.know),
				new DisclaimerOkListener(this));
		builder.create().show();
	}
	
	/**
	 * 首页--->退订某一条目
	 */
	protected void showDeleteDialog(final NewsItem entity, final int flag,
			final int itemPosition, final ArrayList<NewsItem> homeEntityList,
			final Handler uiHandler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.tuiding_title));
		// The message is the localized prompt, then the item title, then a question mark.
		String message = activity.getString(R.string.tuiding_message);
		message += entity.getTitle();
		message += "?";
		builder.setMessage(message);
		builder.setPositiveButton(activity.getString(R.string.sure),
				new DeleteConfirmListener(this,entity,flag, itemPosition, homeEntityList,
						uiHandler));
		builder.setNegativeButton(activity.getString(R.string.cancle), null);
		builder.create().show();
	}
	
	/**
	 * 首页Item的长按事件
	 */
	public void showItemMenu(final int flag, final int itemPosition,
			final ArrayList<NewsItem> homeEntityList,Handler uiHandler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// itemPosition must be a valid index, because the listener reads this same index again for
		// menu rows 1 and 2.
		final NewsItem mEntity = homeEntityList.get(itemPosition);
		builder.setTitle(mEntity.getTitle());
		HomeSelectHelper mHelper = new HomeSelectHelper();
		SimpleAdapter mAdapter = mHelper.createSelectionAdapter(homeEntityList.get(itemPosition), activity);
		// The index of the tapped row reaches HomeItemClickListener as which, and flag goes along
		// as its menu type.
		builder.setAdapter(mAdapter,new HomeItemClickListener(this,mEntity, 
				homeEntityList,itemPosition,flag,uiHandler));
		builder.show();
	}
	
	/**
	 * 恢复默认
	 */
	public void showRecoverDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.recoverhome));
		builder.setMessage(activity.getString(R.string.recoverhomesure));
		builder.setPositiveButton(activity.getString(R.string.sure),
		new RecoverHomeListener(this));
		builder.setNegativeButton(activity.getString(R.string.cancle), null);
		builder.create().show();
	}

}
