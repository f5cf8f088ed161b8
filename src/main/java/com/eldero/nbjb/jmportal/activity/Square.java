/*
 * Grid of app icons spread over ViewPager pages, with a row of dots beneath. onCreate loads the
 * app list with AppListParser; setupPages then works out the page count, builds one dot per page
 * with the first highlighted, and hands the list, page count and icon ids to SquarePagerAdapter.
 * The disclaimer button and page changes are delegated to SquareClickListener and
 * SquarePageChangeListener, and back opens an exit dialog.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.SquarePagerAdapter;
import com.eldero.cache.AppListParser;
import com.eldero.model.entity.FormData;
import com.eldero.nbjb.jmportal.activity.helper.HomeDialogs;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Square
 * 
 * 广场
 * 
 **/

public class Square extends BaseActivity {

	private ViewPager viewPager; // 页卡内容
	private ViewGroup indicatorLayout; // 滑动位置指示器
	int pageCount; // 广场的页数
	private ArrayList<FormData> channels; // 图标数据data
	private List<Integer> iconIds; // 图标id数组
	private Button disclaimerButton; // 免责申明
	/**
	 * Built-in icon drawables, copied into iconIds in this order for the adapter.
	 */
	private int[] iconResIds = { R.drawable.pertool_icon,
			R.drawable.sina_icon, R.drawable.qq_icon, R.drawable.youku_icon,
			R.drawable.tudou_icon, R.drawable.tianqitong_icon,
			R.drawable.moj_icon, R.drawable.laohuditu_icon,
			R.drawable.youdaocidian_icon, R.drawable.jinscb_icon,
			R.drawable.yunzhongshuc_icon, R.drawable.qq2012,
			R.drawable.dazongdianpin, R.drawable.wangyi_icon,
			R.drawable.where_icon, R.drawable.xiechengwx_icon,
			R.drawable.mkjs_icon, R.drawable.movie_icon,
			R.drawable.qqmusic_icon, R.drawable.doubanfm_icon,
			R.drawable.battery_icon, R.drawable.jbws, R.drawable.jbly,
			R.drawable.jbaj, R.drawable.jbgs, R.drawable.jbgongsshang,
			R.drawable.jbzhijian, R.drawable.jbhuanbao, R.drawable.jbgongan,
			R.drawable.qjcy, R.drawable.ycjy, R.drawable.bsjd,
			R.drawable.zmjd, R.drawable.wjjd, R.drawable.kujd,
			R.drawable.yjjd, R.drawable.zqjd, R.drawable.htjd, R.drawable.chj,
			R.drawable.gyq, R.drawable.zq };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square);

		// 获取图标数据
		AppListParser parser = new AppListParser(this);
		channels = parser.loadApplications();

		findViews();
		// 设置广场视图
		setupPages();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorLayout = (ViewGroup) findViewById(R.id.dian); // 底部小圆点（指示器）
		disclaimerButton = (Button) findViewById(R.id.mianzeimage); // 免责申明
	}

	/**
	 * 初始化页面（加载样式）
	 */
	private void setupPages() {

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		iconIds = new ArrayList<Integer>();
		for (int j = 0; j < iconResIds.length; j++) {
			iconIds.add(iconResIds[j]);
		}
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// One extra slot is counted before dividing by twelve. For example, 23 apps give
		// ceil(24/12) = 2 pages, 24 apps give ceil(25/12) = 3, and an empty list still gives 1
		// page.
		pageCount = (int) Math.ceil(((channels.size() + 1)) / 12f);// 每页十二个，向上取整
		TextView[] textArray = new TextView[pageCount]; // 页数
		// Clears old dots so running setup again does not duplicate them.
		indicatorLayout.removeAllViews();
		for (int index = 0; index < pageCount; index++) { // 定义指示器
			TextView textView = new TextView(this);
			// Each dot is 10 by 10 pixels.
			textView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			textView.setPadding(10, 0, 10, 0);
			textArray[index] = textView;
			// Only the first dot starts selected, matching the pager's initial page.
			if (index == 0) {
				textArray[index]
						.setBackgroundResource(R.drawable.radio_select);
			} else {
				textArray[index].setBackgroundResource(R.drawable.radio);
			}
			indicatorLayout.addView(textArray[index]); // 进行各个点的初始化
		}
		// 免责申明信息初始化
		disclaimerButton.setOnClickListener(disclaimerListener);
		// 绑定数据到viewpager上
		SquarePagerAdapter adapter = new SquarePagerAdapter(channels, this,
				pageCount, iconIds);
		// Setting the adapter needs channels, pageCount and iconIds all filled in above.
		viewPager.setAdapter(adapter);
		// 设置viewPager页面滑动监听事件
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	/**
	 * 免责申明监听
	 */
	private View.OnClickListener disclaimerListener = new SquareClickListener(
			Square.this);
	/**
	 * ViewPager页面滑动监听事件
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new SquarePageChangeListener(
			Square.this);

	/**
	 * 封装请求关闭程序提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog. super is not called, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HomeDialogs alert = new HomeDialogs(Square.this);
			alert.showExitDialog();
		}
		return false;
	}

}
