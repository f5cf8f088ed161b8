/*
 * Lets the user view or reorder a list of channels in one of two modes chosen by the "from" intent
 * extra. readIntent, called at the end of initViews, stores the mode and title data that
 * loadChannels then reads. With "home", a channel's child items appear in a plain list inside a
 * scroll view. In any other mode, cached home items appear in a drag-sortable list. Both lists are
 * fed from a shared title list that runs parallel to channels. loadChannels rebuilds everything
 * from the data managers and runs on create and again on every resume.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ChannelSortAdapter;
import com.eldero.android.base.jmportal.adapter.SubOrderAdapter;
import com.eldero.android.base.jmportal.view.DragListView;
import com.eldero.android.base.jmportal.view.DropListener;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class ChannelOrder extends BaseActivity{
	/**
	 * Model list kept index-aligned with channelTitles; moveChannel reorders it in place.
	 */
	ArrayList<NewsItem> channels;
	ArrayList<String> channelTitles;
	ListView subList;
	DragListView dragList;
	
	private WeiboListManager channelDao;
	WeiboHomeManager subDao;
	ScrollView  scrollView;
	SubOrderAdapter subAdapter;
	ChannelSortAdapter sortAdapter;
	Handler handler; 
	private TextView titleText;
	Button sortButton;
	private Button backButton;
	private RelativeLayout  subscribeLayout;
	String fromPage;
	int channelId;
	private String channelName;
	int channelType;
	/**
	 * True when the drag list is shown (non-home mode), false for the home view.
	 */
	boolean editMode=false;  
	 
	/**
	 * Listeners are built at field initialization with this activity, so they exist before
	 * loadChannels attaches them.
	 */
	private final View.OnClickListener subscribeClickListener = new ChannelOpenListener(this);
	DropListener dragListener = new ChannelOrderChangeListener(this);
	private final View.OnClickListener backClickListener = new CloseClickListener(this);
	private final View.OnClickListener sortClickListener = new ChannelOrderClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channelorder);
		initViews();
		loadChannels();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		dragList = (DragListView)findViewById(R.id.channel_droplist);
		subList = (ListView) findViewById(R.id.channel_sublist);
		scrollView = (ScrollView) findViewById(R.id.sorollview);
		backButton = (Button) findViewById(R.id.back);
		sortButton = (Button) findViewById(R.id.change);
		titleText = (TextView) findViewById(R.id.toptext);
		subscribeLayout=(RelativeLayout)findViewById(R.id.channelorder_dingyue);
		readIntent();
	}

	/**
	 * 加载栏目
	 */
	final void loadChannels() {
		// New manager instances are created on every call, so each resume reloads data instead of
		// reusing earlier lists.
		channelDao = new WeiboListManager();
		subDao = new WeiboHomeManager();
		// fromPage was set by readIntent during initViews, so initViews must run before this
		// method.
		if (fromPage.equals("home")) {// 首页排序
			channels = channelDao.listHomeItems(channelId);
			titleText.setText(channelName);
			dragList.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			sortButton.setText("排序");
			editMode=false;
		} else {
			channels=subDao.loadCachedHomeItems();			
			dragList.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			sortButton.setText("完成");
			editMode=true;
		}
		// Titles are copied in channel order, so channelTitles.get(i) matches channels.get(i) when
		// the adapters are built.
		channelTitles = new ArrayList<String>();
		for (NewsItem item : channels) {
			channelTitles.add(item.getTitle());
		}
		handler=new ChannelOrderHandler(this);
		// The sub-list adapter gets both the titles and the items, plus a handler bound to this
		// activity for messages it posts back.
		subAdapter = new SubOrderAdapter(this, channelTitles, channels,handler);
		subAdapter.notifyDataSetChanged();
		subList.setCacheColorHint(0);
		subList.setAdapter(subAdapter);
		// Called after setAdapter because fixListViewHeight reads the adapter back from the list
		// and returns early when none is set.
		fixListViewHeight(subList);
		sortAdapter = new ChannelSortAdapter(this, channelTitles);
		sortAdapter.notifyDataSetChanged();
		dragList.setCacheColorHint(0);
		dragList.setAdapter(sortAdapter);
		// Drops from the drag list are reported to dragListener, which is tied to this activity.
		dragList.setClickable(false);
		dragList.setDropListener(dragListener);
		backButton.setOnClickListener(backClickListener);
		sortButton.setOnClickListener(sortClickListener);
		subscribeLayout.setOnClickListener(subscribeClickListener);
	}
	

	/**
	 * 读取传递的变量
	 */
	private void readIntent() {
		Intent intent = getIntent();
		fromPage = intent.getStringExtra("from");
		// Only home mode reads channel data; channelId defaults to 1 and channelType to 2 when
		// those extras are absent.
		if (fromPage.equals("home")) {
			channelId = intent.getIntExtra("channelId", 1);
			channelName=intent.getStringExtra("channelName");
			channelType = intent.getIntExtra("channelType", 2);
			titleText.setText(channelName);
		}else{
			// Outside home mode the title is fixed to the home-sort label, and the channel fields
			// keep their defaults.
			titleText.setText("首页排序");
		}
	}

	/**
	 * 移动频道
	 * 
	 * @param from
	 *            移动的对象
	 * @param to
	 *            移动到的位置
	 * @return
	 */
	final boolean moveChannel(int from, int to) {
		// The item is fetched before removal, so its old position does not matter once it is
		// re-inserted. Example: with [A,B,C,D], from=3 and to=1 removes D and inserts it at 1,
		// giving [A,D,B,C].
		NewsItem channel = channels.get(from);
		if (from > 0&& to == 0) {
			// remove(Object) drops the first element equal to channel, and add(0, ...) puts it at
			// the front.
			channels.remove(channel);
			channels.add(0, channel);
		} else {
			channels.remove(channel);
			channels.add(to, channel);
		}
		// Always reports success; out-of-range indexes throw from the list calls before this line
		// is reached.
		return true;
	}
	
	@Override
	protected void onResume() {
		// loadChannels runs before super.onResume, and because onResume follows onCreate, the
		// first display loads data twice.
		loadChannels();
		super.onResume();
	}
	
	
	  /**
	   * Sizes a ListView nested in a ScrollView so it shows all rows without scrolling itself. It
	   * measures each row and adds divider gaps.
	   */
	  public void fixListViewHeight(ListView listView) { 
	        // 如果没有设置数据适配器，则ListView没有子项，返回。 
	        SubOrderAdapter listAdapter = (SubOrderAdapter) listView.getAdapter(); 
	        if (listAdapter == null) { 
	            return; 
	        } 
	        int totalHeight = 0; 
	        for (int index = 0, len = listAdapter.getCount(); index < len; index++) { 
	            // Each row is created fresh with no recycled view and measured unconstrained (0,0
	            // means UNSPECIFIED), so each result is that row's natural height.
	            View listViewItem = listAdapter.getView(index, null, listView); 
	            // 计算子项View 的宽高 
	            listViewItem.measure(0,0); 
	            // 计算所有子项的高度和 
	            totalHeight += listViewItem.getMeasuredHeight(); 
	        } 
	        // listView.getDividerHeight()获取子项间分隔符的高度 
	        // params.height设置ListView完全显示需要的高度 
	        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	        // There are count-1 dividers between rows. Example: 3 rows of 50px each with a 2px
	        // divider give 150 + 2*2 = 154px.
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
	        listView.setLayoutParams(params); 
	    } 
	  
}
