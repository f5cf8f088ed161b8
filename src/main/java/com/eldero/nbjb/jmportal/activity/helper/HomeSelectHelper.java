/*
 * Helpers for the home screen: page-dot indicators, the option list for an item's long-press menu,
 * removing and unsubscribing a home item, and building local image paths from a comma-separated
 * summary string. removeEntity is the step that changes data: it edits the caller's list and then
 * signals the UI handler.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.FileUtil;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.nbjb.jmportal.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeSelectHelper {

	/**
	 * 页号圆点设置
	 * @param position 当前选中的页面页号
	 * @param group 盛放圆点的容器
	 * @param allPage 页号的总页数
	 */
	public void showPageIndicator(int position,ViewGroup group,int allPage,
			Activity activity) {
		// The group is cleared first, so each call rebuilds the dots from scratch. For position 1
		// of 3, the second dot uses radio_select and the other two use radio.
		group.removeAllViews();
		TextView[] tip = new TextView[allPage];
		for (int i = 0; i < tip.length; i++) {
			TextView mRadio = new TextView(activity);
			mRadio.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			mRadio.setPadding(10, 0, 10, 0);
			mRadio.setWidth(30);
			tip[i] = mRadio;
			if (i == position) {
				tip[i].setBackgroundResource(R.drawable.radio_select);
			} else {
				tip[i].setBackgroundResource(R.drawable.radio);
			}

			group.addView(tip[i]);
		}
	}
	
	/**
	 * 根据频道来获选取长按后的处理条目
	 */
	public SimpleAdapter createSelectionAdapter(NewsItem entity,Activity activity){
		String[] selections;
		// Channels ("c") get the channel option array; any other pubDate, null included, gets the
		// resource array.
		if("c".equals(entity.getPubDate())){
			selections = activity.getResources().getStringArray(R.array.home_channel_selection);
		}else{
			selections = activity.getResources().getStringArray(R.array.home_resource_selection);
		}
		ArrayList<HashMap<String, String>> mArrayList = new ArrayList<HashMap<String, String>>();
		for(String selection : selections){
			HashMap<String, String> mHash = new HashMap<String, String>();
			mHash.put("name", selection);
			mArrayList.add(mHash);
		}
		SimpleAdapter mAdapter = new SimpleAdapter(activity, mArrayList, R.layout.home_select_item,
				new String[] { "name" }, new int[] { R.id.home_select_item_text });
		return mAdapter;
	}
	
	/**
	 * 移除某个item
	 */
	public void removeEntity(NewsItem entity,int flag,int position,ArrayList<NewsItem> homeEntityList,
			Activity context,final Handler uiHandler){
		// The list entry is removed by index before the unsubscribe. Message 123, the same code
		// RenameOkListener sends, then reaches the handler after the list has changed.
		homeEntityList.remove(position);
		String articleId = String.valueOf(entity.getArticleId());
		WeiboHomeManager mManager = new WeiboHomeManager();
		mManager.unsubscribe(articleId);
		Message mMessage = new Message();
		mMessage.what = 123;
		uiHandler.sendMessage(mMessage);
	}
	
	/**
	 * 生成本地图片路径
	 */
	public String buildImagePath(String summaryImgstr,String favType,String articleId){
		String summaryImg = "";
		if(summaryImgstr != null && !summaryImgstr.equals("")) {
			// Only the first comma-separated entry names the file. For "a.jpg,b.jpg" with favType
			// "2" and articleId "15", the result is articlePath + "/res2/info15/" + md5 of "a.jpg"
			// + ".jpg".
			String[] temp = summaryImgstr.split(",");
			//生成本地文件名称
			summaryImg = AppConfig.articlePath + "/res" + favType
							+ "/" + "info" + articleId + "/" + FileUtil.md5(temp[0]) + ".jpg";
			File file = new File(summaryImg);
			if(file != null && !file.exists()) {
			}
		}
		return summaryImg;
	}
	
	/**
	 * 获取第一个图片
	 */
	public String firstSegment(String summaryStr){
		// Null and empty both give "". "a,b" gives "a", and a string with no comma is returned as
		// is.
		if(summaryStr == null || summaryStr.equals("")) {
			summaryStr = "";
		} else {
			if(summaryStr.contains(",")) {
				String[] temp = summaryStr.split(",");
				summaryStr = temp[0];
			}
		}
		return summaryStr;
	}

}
