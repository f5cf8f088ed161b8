/*
 * Shows picture addresses from the launching intent as full-screen swipeable pages, with a top "n
 * of total" counter and a bottom bar of download and share buttons. onCreate binds the views and
 * wires the buttons and the gesture detector. It then reads the intent extras, hands the list to
 * PicPagerAdapter and jumps to the starting page. Separate listener classes read and write this
 * activity's package-private fields: the page listener updates currentPos and the counter, the tap
 * listener toggles the bars, and the share listener reads title, subContent, url and the current
 * picture.
 */
package com.eldero.platform.component.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.platform.component.pager.PicPagerAdapter;
import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;

import java.util.ArrayList;

/**
 * 全屏图片浏览窗口（可左右滑动浏览，详细信息点击下载和分享）
 */
public class PicBrowseActivity extends FragmentActivity {

	private ImageView downButton;
	private ImageView shareButton;
	private ImageView backButton;
	ViewPager viewPager;
	TextView topText;
	RelativeLayout bottomBar;
	public GestureDetector gestureDetector;
	ArrayList<String> pictures;
	String subContent;
	String title;
	String url;
	int currentPos;
	/**
	 * These listeners are built before onCreate runs and read the view and data fields, so those
	 * fields must be assigned in onCreate before any callback can fire.
	 */
	private SimpleOnPageChangeListener pageChangeListener = new PageChangeListener(PicBrowseActivity.this);
	private View.OnClickListener backClickListener = new BackClickListener(PicBrowseActivity.this);
	private View.OnClickListener shareClickListener = new ShareClickListener(PicBrowseActivity.this);
	private View.OnClickListener downloadClickListener = new DownloadClickListener(PicBrowseActivity.this);
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(PicBrowseActivity.this);
	/**
	 * Set only in onCreate; it tells GestureListener to leave the bottom bar hidden.
	 */
	boolean infoMissing;

	@Override
	/**
	 * 第一次创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.pic_browser);
		topText = (TextView) findViewById(ViewIds.pic_toptext);
		viewPager = ((ViewPager) findViewById(ViewIds.pic_viewPager));
		downButton = (ImageView) findViewById(ViewIds.down_iv);
		shareButton = (ImageView) findViewById(ViewIds.share_iv);
		backButton = (ImageView) findViewById(ViewIds.back_iv);
		bottomBar = (RelativeLayout) findViewById(ViewIds.picbuttom);
		downButton.setOnClickListener(downloadClickListener);
		shareButton.setOnClickListener(shareClickListener);
		backButton.setOnClickListener(backClickListener);

		gestureDetector = new GestureDetector(this, gestureListener);

		// "pics" must be present, because pictures.size() below is called without a null check.
		pictures = this.getIntent().getStringArrayListExtra("pics");
		currentPos = this.getIntent().getIntExtra("curPos", 0);
		subContent = this.getIntent().getStringExtra("subContent");
		title = this.getIntent().getStringExtra("title");
		url = this.getIntent().getStringExtra("url");
		// If any one of the three extras is null or empty, the share details are incomplete, so
		// the bar is hidden for the whole session.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(subContent)
				|| TextUtils.isEmpty(url)) {
			infoMissing = true;
			bottomBar.setVisibility(View.GONE);
		}
		// The counter is 1-based: curPos 2 with 5 pictures shows "3 of 5".
		topText.setText((currentPos + 1) + " of " + pictures.size());

		PicPagerAdapter pageAdapter = new PicPagerAdapter(getSupportFragmentManager(),
				pictures);
		viewPager.setAdapter(pageAdapter);
		viewPager.setCurrentItem(currentPos);
		// The listener is attached after setCurrentItem, so the initial jump does not pass through
		// onPageSelected; that is why the counter is set by hand above.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

}
