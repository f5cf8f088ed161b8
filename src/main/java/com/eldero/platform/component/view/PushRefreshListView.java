/*
 * Adds a pull-down refresh header to a ListView. The header is measured in init and hidden by a
 * top padding of minus its height; a pull from the top shrinks that padding by a third of the
 * drag. Touch events move the state field through DONE, PULL, RELEASE and LOADING, and
 * updateHeaderView redraws the arrow, spinner and tip for each state. Letting go in RELEASE enters
 * LOADING and calls the RefreshListener. The caller must then call onRefreshComplete, which
 * returns to DONE, stamps the time and hides the header.
 */
package com.eldero.platform.component.view;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.platform.resources.ColorResources;
import com.eldero.platform.resources.DrawableResources;
import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;

/**
 * 下拉刷新ListView
 */
public class PushRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * DONE is hidden and idle, PULL is pulled but not far enough, RELEASE is far enough that
	 * letting go refreshes, LOADING lasts until onRefreshComplete.
	 */
	private static final int DONE = 3;
	private static final int LOADING = 2;	
	private static final int PULL = 1;
	private static final int RELEASE = 0;
	
	private LinearLayout headerView;	
	/**
	 * Updated on every scroll; 0 means the header row is first visible, the only time a pull is
	 * tracked.
	 */
	private int firstVisibleItem;
	/**
	 * Updated only when scrolling comes to rest; getcurrentposition returns it.
	 */
	private int firstVisiblePosition;
	
	/**
	 * 箭头、进度条、提示、上次更新的View
	 */
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	
	private RotateAnimation rotateUp, rotateDown;
	
	
	/**
	 * downY is where the current pull began; headerHeight sets both the hidden padding and the
	 * pull threshold.
	 */
	private int downY,headerHeight,headerWidth;
	
	private int state;
	private boolean isTouching;
	/**
	 * Set on entering RELEASE so the next PULL plays the arrow's rotate-back animation once.
	 */
	private boolean flipped;

	private LayoutInflater inflater;
	
	
	private RefreshListener refreshListener;
	/**
	 * Stays false until setonRefreshListener, so until then touches go straight to ListView.
	 */
	private boolean refreshEnabled;

	public PushRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PushRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		setCacheColorHint(context.getResources().getColor(ColorResources.transparent));
		inflater = LayoutInflater.from(context);
		
		headerView = (LinearLayout) inflater.inflate(LayoutIds.pull_refresh_header, null);
				
		arrowImageView = (ImageView) headerView
				.findViewById(ViewIds.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(ViewIds.head_progressBar);
		tipsTextView = (TextView) headerView
				.findViewById(ViewIds.head_tipsTextView);		
		lastUpdatedTextView = (TextView) headerView.findViewById(ViewIds.head_lastUpdatedTextView);
		

		// The header is not laid out yet, so it is measured by hand; without this
		// getMeasuredHeight gives 0 and the header could not be hidden.
		measureHeaderView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		
		Log.i("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added as a non-selectable header, so it is item 0 of the list.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		
		/**向上翻转的动画*/
		rotateUp = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);
		
		/**向下翻转的动画*/
		rotateDown = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
		
		state = DONE;
		refreshEnabled = false;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {	
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			 firstVisiblePosition = getFirstVisiblePosition();
		}
    } 

	/**
	 * 触屏事件处理
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!refreshEnabled) { // 是否启用下拉刷新处理
			return super.onTouchEvent(event);
		}
		// The action is not masked, so an extra finger's pointer-down and pointer-up events match
		// no case.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0 && !isTouching) {
				isTouching = true;
				downY = (int) event.getY();

				Log.v("listview", "在down时候记录当前位置");
			}
			break;

		case MotionEvent.ACTION_UP:

			// Letting go at PULL hides the header, letting go at RELEASE starts the refresh, and
			// during LOADING nothing changes.
			if (state != LOADING) {
				if (firstVisibleItem == 0) {
					if (state == PULL) {
						state = DONE;
						updateHeaderView();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					if (state == RELEASE) {
						state = LOADING;
						updateHeaderView();
						notifyRefresh(); // 自定义回调，交给被使用者来实现
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}

			}

			isTouching = false;
			flipped = false;

			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) event.getY();

			// Covers a drag that began lower down and scrolled the list to its top; the pull is
			// measured from here.
			if (!isTouching && firstVisibleItem == 0) {
				Log.v("listview", "在move时候记录下位置");
				isTouching = true;
				downY = moveY;
			}

			if (state == LOADING) { // 正处于刷新过程中，告知自己不听不听
				break;
			}

			// The state blocks below are separate ifs, so a state set in one is handled by the
			// next in the same event, such as RELEASE falling back to PULL.
			if (isTouching) {

				// 松开刷新状态
				if (state == RELEASE) {
					// 始终调至顶端
					setSelection(0);
					// 移动距离按1/3计算
					if (((moveY - downY) / 3 < headerHeight)
							&& ((moveY - downY) > 0)) {
						// Example with headerHeight 60: a 150 px drag gives 50 < 60 and falls back
						// to PULL; 180 px or more stays in RELEASE.
						state = PULL;
						updateHeaderView();
						Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
					} else if (moveY - downY <= 0) {
						state = DONE;
						updateHeaderView();
						Log.v("listview", "由松开刷新状态转变到done状态");
					}

					// Integer division: a 90 px drag with headerHeight 60 gives padding 30 - 60 =
					// -30, so half the header shows.
					headerView.setPadding(0, (moveY - downY) / 3 - headerHeight,
							0, 0);

				}

				// 下拉刷新状态, 没有执行刷新
				if (state == PULL) {
					setSelection(0);
					// 移动距离按1/3计算
					if ((moveY - downY) / 3 >= headerHeight) {
						// A drag of three times the header height, e.g. 180 px for a 60 px header,
						// arms the refresh and turns the arrow up.
						state = RELEASE;
						flipped = true;
						updateHeaderView();
						Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
					} else if (moveY - downY <= 0) {
						state = DONE;
						updateHeaderView();
						Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
					}

					headerView.setPadding(0, -1 * headerHeight + (moveY - downY)
							/ 3, 0, 0);
				}

				if (state == DONE) {
					// DONE to PULL only changes state here; the header padding follows on the next
					// move.
					if (moveY - downY > 0) {
						state = PULL;
						updateHeaderView();
					}

				}
			}

			break;
		}
		// The event always goes on to ListView, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * 更新listview头部view
	 */
	private void updateHeaderView() {
		switch (state) {
		// 松开刷新状态
		case RELEASE:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(rotateUp);
			tipsTextView.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;

		// 下拉刷新状态
		case PULL:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// 是由松开刷新状态转变来的
			if (flipped) {
				flipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateDown);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;

		// 正在刷新
		case LOADING:
			// Zero padding shows the whole header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;

		// 什么事也没做
		case DONE:
			// Hides the header again and restores the downward arrow image.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(DrawableResources.pull_refresh_down);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		}
	}

	public void setonRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * 若刷新完成后调此函数进行收尾工作
	 */
	public void onRefreshComplete() {
		// Must follow each refresh started by notifyRefresh; until then the state stays LOADING
		// and pulls are ignored.
		state = DONE;
		Time nowTime = new Time();
		nowTime.setToNow();
		// Time.month is 0-based, hence +1; only minutes are zero-padded, e.g. 3-7 9:05.
		int month = nowTime.month + 1;
		int monthDay = nowTime.monthDay;
		int hour = nowTime.hour;
		int minute = nowTime.minute;
		
		if (minute < 10){
			lastUpdatedTextView.setText("上次刷新时间:" + month + "-"
				+ monthDay + " " + hour + ":0" + minute );
		}else {
			lastUpdatedTextView.setText("上次刷新时间:" + month + "-"
				+ monthDay + " " + hour + ":" + minute);	
		}

		updateHeaderView();
	}

	/**
	 * 回调
	 */
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 测量headerView的高度
	 */
	private void measureHeaderView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED, so unless params set a fixed width the header takes
		// its content width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

		int lpHeight = params.height;
		int childHeightSpec;
		// A fixed positive height is used exactly; otherwise the height is left unspecified and
		// the header reports its content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
    
	/**
	 * 设置ListView的适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		// This overloads ListView.setAdapter(ListAdapter) rather than overriding it, so it runs
		// only when the argument's static type is BaseAdapter.
		state = DONE;
		Time nowTime = new Time();
		nowTime.setToNow();
		int month = nowTime.month + 1;
		int monthDay = nowTime.monthDay;
		int hour = nowTime.hour;
		int minute = nowTime.minute;
		
		if (minute < 10){
			lastUpdatedTextView.setText("上次刷新时间:" + month + "-"
			+ monthDay + " " + hour + ":0" + minute);
		}else{
			lastUpdatedTextView.setText("上次刷新时间:" + month + "-"
			+ monthDay + " " + hour + ":" + minute);					
		}
		super.setAdapter(adapter);
	}

	/**
	 * 显示刷新的效果
	 */
	public void showRefreshing() {
		// Shows the LOADING look without setting state to LOADING, so touches still run the pull
		// logic.
		headerView.setPadding(0, 0, 0, 0);
		progressBar.setVisibility(View.VISIBLE);
		arrowImageView.clearAnimation();
		arrowImageView.setVisibility(View.GONE);
		tipsTextView.setText("正在刷新...");
		lastUpdatedTextView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取当前的滑动位置
	 */
    public int getcurrentposition(){
       	return firstVisiblePosition;
    }
}
