/*
 * Lists the sub-columns of a home entity passed in the intent and lets the user pick one. When the
 * "back" extra is true, the title and the "backname" value come from a separate back entity;
 * otherwise both come from the home entity. Except for entities of type 6, a synthetic "all" entry
 * is placed first, so list positions shift by one. The adapter gets the list plus a Bundle of
 * names and the back flag. Item taps and the layout and back-image clicks are handled by listener
 * objects bound to this activity.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ColumnChangeAdapter;
import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class ColumnChange extends BaseActivity {

	ArrayList<NewsItem> columns;
	private WeiboListManager channelDao;
	NewsItem homeEntity;
	private ColumnChangeAdapter columnAdapter;
	private ListView columnList;
	private RelativeLayout columnLayout;
	TextView titleText;
	/**
	 * -1 means no column has been chosen yet.
	 */
	int selectedIndex=-1;
	/**
	 * True when the synthetic "all" row was added at index 0.
	 */
	boolean showAll=false;
	private ImageView backImage;
	private final AdapterView.OnItemClickListener itemClickListener = new ColumnChangeItemClickListener(this);
	private final View.OnClickListener clickListener = new ColumnChangeConfirmListener(this);
	NewsItem backEntity;
	boolean backFlag;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.columnchange);
		initViews();
		setupList();
	}

	public void initViews() {
		columnList = (ListView) findViewById(R.id.columnchangelist);
		columnLayout = (RelativeLayout) findViewById(R.id.columnchangelayout);
		titleText = (TextView) findViewById(R.id.checktext);
		backImage=(ImageView)findViewById(R.id.backimage);
		channelDao=new WeiboListManager();
	}

	public void setupList() {
		Intent intent = this.getIntent();
		backFlag=intent.getBooleanExtra("back", false);
		homeEntity = (NewsItem) intent.getSerializableExtra("homeentity");
		if(backFlag){
			backEntity=(NewsItem) intent.getSerializableExtra("backentity");
			titleText.setText(backEntity.getTitle());
		}else{
			titleText.setText(homeEntity.getTitle());			
		}	
		columnList.setCacheColorHint(0);
		columns = new ArrayList<NewsItem>();
		// Columns are loaded by the home entity's article id even when the title comes from the
		// back entity.
		columns=channelDao.listHomeItems(homeEntity.getArticleId());		
		// For any type other than 6, a title-only item is inserted at index 0. Example: with 3
		// loaded columns, the list becomes 4 rows and the first loaded column moves to position 1.
		if(homeEntity.getType()!=6){
			showAll=true;
			NewsItem item=new NewsItem();
			item.setTitle(getString(R.string.all));
			columns.add(0, item);
		}
		Bundle bundle=new Bundle();
		if(backFlag){
			bundle.putString("backname",backEntity.getTitle());
		}else{
			bundle.putString("backname",homeEntity.getTitle());
		}			
		// homeinfoname always holds the home entity's title, while backname depends on backFlag.
		bundle.putString("homeinfoname",homeEntity.getTitle());
		bundle.putBoolean("backflag", backFlag);
		columnAdapter = new ColumnChangeAdapter(columns, this,bundle);
		columnList.setAdapter(columnAdapter);
		// The layout and the back image share one listener.
		columnLayout.setOnClickListener(clickListener);
		columnList.setOnItemClickListener(itemClickListener);
		backImage.setOnClickListener(clickListener);

	}
	

	

}
