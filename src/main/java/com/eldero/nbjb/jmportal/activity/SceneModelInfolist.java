/*
 * Lists the articles of one attachment taken from the intent, 20 per page. onCreate runs
 * initViews, then initData (footer, intent, handler, manager), then loadList. loadList builds the
 * adapter over the items from listWeibos and starts a PageListTask. showList replaces the items in
 * place, and showMore appends the next page. loadMore raises pageNo and posts message 123 to
 * InfolistMessageHandler. The footer is shown only when a count is an exact multiple of 20. A
 * result for request 3 marked "readok" replaces the list with the one sent back.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.Attachment;
import com.eldero.model.splash.PageListTask;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

public class SceneModelInfolist extends BaseActivity {

	private ListView infoListView;
	private Attachment attachment;
	String resId;
	ArrayList<ArticleDetail> items;
	private ArrayList<ArticleDetail> newItems;
	private com.eldero.android.base.jmportal.adapter.SceneInfolistAdapter adapter;
	private Handler handler;
	private WeiboListManager listManager;
	private Button backButton;
	private TextView titleText;
	private View footView;
	TextView footText;
	ProgressBar footProgress;
	int pageNo = 1;
	private int currentPage = 1;
	boolean moreLoad;
	boolean firstLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodelinfolist);
		initViews();
		initData();
		loadList();
	}

	public void initViews() {
		backButton = (Button) findViewById(R.id.back);
		infoListView = (ListView) findViewById(R.id.infolist);
		titleText = (TextView) findViewById(R.id.title);
	}

	public void initData() {
		initFooter();
		readIntent();
		infoListView.setCacheColorHint(0);
		items = new ArrayList<ArticleDetail>();
		handler = new InfolistMessageHandler(this);
		titleText.setText(attachment.getName());
		listManager = new WeiboListManager(handler);
		
		backButton.setOnClickListener(new NavClickListener("backfinsh", this, null));
	}

	private void loadList() {		
		pageNo = 1;
		// items is replaced here before the adapter is built, and the adapter holds this list.
		// Later code uses clear and addAll instead of reassigning, so the adapter keeps seeing the
		// changes.
		items = listManager.listWeibos(resId,0,currentPage);	
		int size = items.size();
		adapter = new com.eldero.android.base.jmportal.adapter.SceneInfolistAdapter(
				this, items);
		// Adding and then removing the footer around setAdapter lets it be added again later,
		// since older ListView versions need a footer present when the adapter is set.
		infoListView.addFooterView(footView);
		infoListView.setAdapter(adapter);
		infoListView.removeFooterView(footView);

		if (size > 0) {
			// For example, 20 items show a tappable footer, 13 items show none, and 0 items leave
			// the footer removed.
			if (size % 20 != 0) {
				infoListView.removeFooterView(footView);
			} else {
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				infoListView.addFooterView(footView);
			}
		}

		// The toast only warns; the page task starts anyway.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络不通请检查网络", Toast.LENGTH_SHORT).show();
		}

		new PageListTask(listManager, resId,"","").execute();
		firstLoad = true;
		infoListView.setOnItemClickListener(itemListener);
	}

	final void showList() {
		items.clear();
		newItems = listManager.listWeibos(resId,0,currentPage);	
		items.addAll(newItems);
		adapter.notifyDataSetChanged();
		infoListView.removeFooterView(footView);
		int size = items.size();
		if (size > 0) {
			if (size % 20 != 0) {
				infoListView.removeFooterView(footView);
			} else {
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				infoListView.addFooterView(footView);
			}		
		}
		// When there are items, the first item's share URL goes to the task as an argument;
		// otherwise an empty string is passed.
		if(items.size() > 0){
			new PageListTask(listManager, resId,String.valueOf(items.get(0).getShareUrl()),"").execute();
		}else{
			new PageListTask(listManager, resId,"","").execute();
		}
	}

	private AdapterView.OnItemClickListener itemListener = new SceneInfolistItemClickListener(this);

	

	final void showMore() {
		// Uses offset 20 and pageNo, so the first loadMore reads page 2. The footer depends on the
		// size of this page alone, not the whole list.
		newItems = listManager.listWeibos(resId,20,pageNo);
		items.addAll(newItems);
		int size = newItems.size();
		adapter.notifyDataSetChanged();
		infoListView.removeFooterView(footView);
		int mode = size % 20;
		if (size > 0) {
			if (mode == 0) {
				footText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				infoListView.addFooterView(footView);
				// The footer is made tappable again only when a full page came back.
				footView.setClickable(true);
			} else {
				infoListView.removeFooterView(footView);
			}
		} else {
			infoListView.removeFooterView(footView);
		}
	}

	private void initFooter() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		footText = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new InfolistClickListener(this));
	}

	final void loadMore() {
		// Sets moreLoad and raises pageNo before posting, so the handler reads the new page
		// number.
		moreLoad = true;
		pageNo++;
		Message msg = new Message();
		msg.what = 123;
		handler.sendMessage(msg);
	}

	private void readIntent() {
		Intent intent = getIntent();
		attachment = (Attachment) intent.getSerializableExtra("resEntity");
		resId = String.valueOf(attachment.getId());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {

		// Only request code 3 is handled, and only when the result extra is "readok".
		if (requestCode == 3) {
			if (data != null) {
				String result = data.getStringExtra("result");
				if ("readok".equals(result)) {
					ArrayList<ArticleDetail> tempItems = (ArrayList<ArticleDetail>) data
							.getSerializableExtra("infolist");
					items.clear();
					items.addAll(tempItems);
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
