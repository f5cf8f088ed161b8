/*
 * Shows a list of articles as swipeable pages and handles the toolbar actions for share, collect,
 * original text, comments and back. Both onCreate and onNewIntent inflate the layout and then run
 * initViews before initData, because parseIntent, called from initData, already changes the
 * buttons that initViews binds. parseIntent fills infoList either with one article built from a
 * pushed ChannelConfig or with a serialized list and start position; initData then hands that list
 * to a ContentPagerAdapter. When the start page is the last loaded item, loadNextPage starts a
 * background request, and the loaders passed to it are built around the same ContentHandler. On
 * Back, a pushed article opens the home tabs, and any other source returns the list, count and
 * position to the caller.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.model.splash.PageListTask;
import com.eldero.model.splash.PublishWeiboTask;
import com.eldero.model.splash.WeiboContentLoader;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.model.splash.WeiboListLoader;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 正文内容页面，内容页面核心类
 */
public class Content extends BaseActivity implements View.OnTouchListener {
    String pageTitle;
    ViewPager viewPager;
    RelativeLayout progressLayout;
    ProgressBar loadingBar;
    /**
     * totalCount starts from the "count" extra, is incremented before each next-page request and
     * is sent with it; currentPosition starts at startPosition and is returned on Back.
     */
    int pageCount, totalCount, currentPosition;
    JsImageBridge pagerHelper;
    /**
     * loadNextPage sets this to false when it starts a request.
     */
    boolean loadingFlag = true;
    Boolean hasMore = true;
    Button collectButton, originalTextButton;
    ArrayList<ArticleDetail> infoList;//当前显示的数据列表
    ArrayList<ArticleDetail> extraInfoList;
    /**
     * Holds one false entry per article in infoList, rebuilt in initData; the adapter receives
     * this same list object.
     */
    ArrayList<Boolean> checkedList = new ArrayList<>();
    int listSize;
    WeiboFacade bookmarkHelper;
    WeiboListManager readReporter;
    String resIds;
    String fromSource;
    Handler handler;
    ImageView backgroundImage;
    /**
     * View count of the article at the pager's current item, sent as the last argument of weibo
     * page requests.
     */
    private int itemId;
    private int startPosition;
    private int weiboType;
    private WeiboListLoader weiboLoader;
    private Button shareButton, commentButton, backButton;
    private RelativeLayout commentButtonLayout;
    private boolean pushMode;
    private TextView commentCountView;
    private ViewPager.OnPageChangeListener pageChangeListener = new ContentPageChangeListener(this);
    private View.OnClickListener shareListener = new ContentShareListener(this);
    private View.OnClickListener collectListener = new ContentCollectListener(this);
    private View.OnClickListener originalTextListener = new ContentLinkListener(this);
    private View.OnClickListener commentEntryListener = new ContentCommentListOpener(this);
    private View.OnClickListener commentButtonListener = new ContentCommentaryOpener(this);
    private View.OnClickListener backListener = new ContentBackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        initViews();
        initData();
    }

    /**
     * 收到新的Intent时重新初始化页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setContentView(R.layout.content);
        // setIntent must come before initData, because parseIntent reads getIntent(); without it
        // the previous extras would be parsed again.
        setIntent(intent);
        initViews();
        initData();
    }

    /**
     * Binds the toolbar views and the pager; initData and parseIntent set listeners and visibility
     * on them, so this must run first.
     */
    public void initViews() {
        commentCountView = (TextView) findViewById(R.id.comment_num);
        // gestureListener is a field initializer, so it already exists here; onTouch forwards each
        // touch event to this detector.
        gestureDetector = new GestureDetector(gestureListener);// 手势监测
        shareButton = (Button) findViewById(R.id.content_share);
        collectButton = (Button) findViewById(R.id.content_collect);
        originalTextButton = (Button) findViewById(R.id.content_oritext);
        backButton = (Button) findViewById(R.id.content_back);
        commentButton = (Button) findViewById(R.id.content_comment);
        commentButtonLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        loadingBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
        backgroundImage = (ImageView) findViewById(R.id.content_backgroundpage);
        bookmarkHelper = new WeiboFacade();
    }

    public void initData() {
        // The handler is created first because readReporter and weiboLoader are built around it,
        // and parseIntent may call loadNextPage, which sends to it.
        handler = new ContentHandler(this);
        readReporter = new WeiboListManager(handler);
        weiboLoader = new WeiboListLoader(handler);
        /** 各种数据传参以及设置 **/
        parseIntent();
        // 设置一个Header Map，供PagerAdapter使用
        pagerHelper = new JsImageBridge(this, viewPager, "Content");
        // The adapter receives the background image, progress bar and loading layout under these
        // fixed string keys.
        HashMap<String, View> headerMap = new HashMap<>();
        headerMap.put("contentback", backgroundImage);
        headerMap.put("progress", loadingBar);
        headerMap.put("relativeback", progressLayout);

        // Weibo type and source reach the adapter in this Bundle.
        Bundle pageBundle = new Bundle();
        pageBundle.putInt("weibotype", weiboType);
        pageBundle.putString("from", fromSource);
        /** 创建PagerAdapter **/
        checkedList.clear();
        // One unchecked flag per article, so checkedList has the same size as infoList when the
        // adapter is built; five articles give five false entries.
        for (int i = 0; i < infoList.size(); i++) {
            checkedList.add(false);
        }
        ContentPagerAdapter adapter = new ContentPagerAdapter(
                infoList, viewPager, this, pagerHelper, headerMap, checkedList, pageBundle);
        viewPager.setAdapter(adapter);
        // 跳转到的页面
        viewPager.setCurrentItem(startPosition);

        shareButton.setOnClickListener(shareListener);
        collectButton.setOnClickListener(collectListener);
        // The collect button follows isCommentable of the start article: true shows the collected
        // drawable, and false shows the collect drawable and makes the button clickable.
        if (infoList.get(startPosition).isCommentable()) {
            collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.collectioned));
        } else {
            collectButton.setClickable(true);
            collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.article_collect));
        }
        // Hides the original-text button when the start article's category is null or empty; in
        // push mode the category holds the entity's icon.
        if (null == infoList.get(startPosition).getCategory() || infoList.get(startPosition).getCategory().equals("")) {
            originalTextButton.setVisibility(View.GONE);
        }
        originalTextButton.setOnClickListener(originalTextListener);
        backButton.setOnClickListener(backListener);
        commentButton.setOnClickListener(commentButtonListener);
        commentButtonLayout.setOnClickListener(commentEntryListener);
        viewPager.setOnPageChangeListener(pageChangeListener);
        if (fromSource.equals("weibo")) {
            //得到Infolist的静态变量
            int counter = Infolist.counter;
        }

    }

    private void parseIntent() {
        // 获取上一个页面传递下来的信息
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        // The "from" extra is compared with equals, so it must be present. Push mode builds a
        // single article from ChannelConfig fields and starts at index 0.
        if (fromSource.equals("infoPushContent")) {// 资讯推送消息
            pushMode = true;
            startPosition = 0;
            ChannelConfig entity = (ChannelConfig) intent.getSerializableExtra("resEntity");
            ArticleDetail info = new ArticleDetail();
            info.setSubhead(entity.getName());
            // The entity's note is parsed as an int for the view count, so a non-numeric note
            // throws NumberFormatException here.
            info.setViewCount(Integer.parseInt(entity.getNote()));
            info.setHeadline(entity.getCode());
            info.setVideoUrl(entity.getEndTime());
            info.setShareUrl(entity.getDescription());
            info.setAuthor("推送消息");
            info.setCategory(entity.getIcon());
            infoList = new ArrayList<ArticleDetail>();
            infoList.add(info);
        } else {
            infoList = (ArrayList<ArticleDetail>) intent.getSerializableExtra("infolist");
            // The start index defaults to 0 when the extra is absent.
            startPosition = intent.getIntExtra("positon", 0);
            currentPosition = startPosition;
            // A weibo source hides the original-text button; every other source hides the comment
            // layout and shows the original-text, share and collect buttons.
            if (fromSource.equals("weibo")) {
                originalTextButton.setVisibility(View.GONE);

            } else {
                commentButtonLayout.setVisibility(View.GONE);
                originalTextButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.VISIBLE);
            }
            totalCount = intent.getIntExtra("count", 0);
            resIds = intent.getStringExtra("resids");
            // Weibo type defaults to 1.
            weiboType = intent.getIntExtra("weibotype", 1);
            listSize = infoList.size();
            itemId = infoList.get(viewPager.getCurrentItem()).getViewCount();
            // When the start page is the last item, another page is requested at once; with 10
            // items and start position 9, loadNextPage runs.
            if (infoList.size() == startPosition + 1) {
                loadNextPage();
            }

            // The start article is flagged and reported as read by its headline before any swipe
            // happens.
            infoList.get(startPosition).setFavorite(true);
            readReporter.markRead(String.valueOf(infoList.get(startPosition).getHeadline()));
        }
    }

    @Override
    //刷新评论数
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {

        // Only result code 1 with data refreshes the count; ContentCommentList finishes with code
        // 1 and the intent it was started with, so "infotitle" is the title it was opened for.
        if (resultCode == 1 && null != intent) {
            WeiboContentLoader loader = new WeiboContentLoader();
            loader.loadCommentCount(intent.getStringExtra("infotitle"), commentCountView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a pushed article, Back opens the tab screen; otherwise it returns "readok" with the
        // list (which may have grown), the count and the current position as RESULT_OK. False is
        // returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromSource.equals("infoPushContent")) {
                Intent intent = new Intent();
                intent.setClass(Content.this, HometabActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", "readok");
                intent.putExtra("infolist", infoList);
                intent.putExtra("count", totalCount);
                intent.putExtra("position", currentPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        }


        return false;
    }

    /* 下面是Touch和gesture事件处理模块 */
    private GestureDetector gestureDetector;// 手势监测
    private GestureDetector.SimpleOnGestureListener gestureListener = new ContentFlingListener(this);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Whether a gesture is consumed is decided by the ContentFlingListener behind the
        // detector.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 从网络上获取各项
     */
    final void loadNextPage() {
        // totalCount is raised before the request is built, so a count of 2 sends 3. When offline,
        // message 456 goes to the handler instead of a request.
        loadingFlag = false;
        totalCount++;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Message msg = new Message();
            msg.what = 456;
            handler.sendMessage(msg);
        } else {
            // Every request is keyed on the last loaded article; get(--size) reads the same index
            // as get(size - 1). The weibo and weiboChannel sources send identical PublishWeiboTask
            // requests, and other sources use PageListTask with resIds and the last share URL.
            int size = infoList.size();

            if (fromSource.equals("weibo")) {
                new PublishWeiboTask(weiboLoader,
                        "",
                        String.valueOf(infoList.get(size - 1).getHeadline()),
                        String.valueOf(infoList.get(--size).getShareUrl()),
                        totalCount, 0, weiboType, String.valueOf(itemId)).execute();
            } else if (fromSource.equals("weiboChannel")) {
                new PublishWeiboTask(weiboLoader,
                        "",
                        String.valueOf(infoList.get(size - 1).getHeadline()),
                        String.valueOf(infoList.get(--size).getShareUrl()),
                        totalCount, 0, weiboType, String.valueOf(itemId)).execute();
            } else {
                new PageListTask(readReporter,
                        resIds,
                        "",
                        String.valueOf(infoList.get(--size).getShareUrl())).execute();
            }
        }
    }
}
