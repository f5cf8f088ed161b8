/*
 * Shows search-result articles one per page in a swipeable ViewPager, starting at the article the
 * caller tapped. onCreate finds the views, then initData reads the Intent, builds the
 * SearchPagerAdapter over infoList and a parallel list of flags, and wires the buttons, page
 * changes and gestures to listener objects that are given this activity. Further result pages are
 * requested by loadNextPage, which runs a SearchTask that is handed the shared handler. On Back,
 * the possibly grown list and the page count go back to the caller as the activity result.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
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

import com.eldero.android.base.jmportal.adapter.SearchPagerAdapter;
import com.eldero.model.dao.CollectionDao;
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.splash.ArticleCache;
import com.eldero.model.splash.SearchTask;
import com.eldero.model.splash.WeiboFacade;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.nbjb.jmportal.activity.helper.JsImageBridge;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The Class MainsearchContent.
 * 浏览搜索结果文章详情的Activity，继承自 BaseActivity 实现 OnTouchListener 接口
 * 文章数据来自传入的 SearchEntity 列表，由 SearchPagerAdapter 展示
 */
public class MainsearchContent extends BaseActivity implements View.OnTouchListener {


    /**
     当前显示文章详情的Button触发
     采用按钮的点击事件来 监听对应的点击事件，这里监听的是分享、收藏、 返回、查看原文 之类
    */

    /** 分享按钮. */
    private Button shareButton;

    /** 收藏按钮. */
    Button collectButton;

    /** 返回按钮. */
    private Button backButton;

    /** 最近一次加载的文章数 */
    int lastLoadCount;

    /** 加载的数据总数目，所有的.*/
    int totalSize;

    /** 最近获取的文章列表 **/
    ArrayList<SearchEntity> resultList;

    /** A collection of SearchEntity objects. **/
    ArrayList<SearchEntity> infoList;

    /** 左右滑动切换文章的ViewPager. */
    ViewPager viewPager;

    /** The gesturedetector. */
    private GestureDetector gestureDetector;

    /** 查看原文按钮. */
    private Button originalTextButton;

    /** The pager helper. */
    JsImageBridge pagerHelper;

    /** The start position.  起始位置*/
    private int startPosition;

    /** The keyword. */
    private String keyword;

    /** The current title. */
    String currentTitle;

    /** The content loader. */
    WeiboFacade contentLoader;

    /** 收藏数据库*/
    CollectionDao favoriteStore;

    /** 查询数据加载的ArticleCache. */
    private ArticleCache searchRepository;

    /** The resource loader. */
    private WeiboListManager resourceLoader;

    /** The loaded count. */
    int loadedCount;

    //消息的处理者
    Handler handler;

    /** The progress relative layout. */
    RelativeLayout progressLayout;

    /** The progress bar. */
    ProgressBar progressBar;

    /** The background image. 背景图*/
    ImageView backgroundImage;

    Boolean hasMore = true;

    // 评论数的TextView控件的显示
    private TextView commentNumText;

    // 评论按钮的点击
    private Button commentButton;

    // 查看评论的按钮的点击以及评论数的显示的Layout的控件
    private Button commentListButton;
    private RelativeLayout commentNumLayout;

    // 字体大小的偏好设置
    private int fontSize;
    private SharedPreferences settingsPrefs;

    /**
     * Set to false by loadNextPage as soon as another search page is requested.
     */
    boolean canLoadMore = true;
    /**
     * A list of Boolean objects, one per article.
     */
    ArrayList<Boolean> checkedList = new ArrayList<Boolean>();

    // 点击评论按钮的点击事件
    private View.OnClickListener commentClickListener = new ArticleOpenListener(this);

    // ViewPager页的切换监听
    private ViewPager.OnPageChangeListener pageChangeListener = new SearchPageChangeListener(this);

    // 返回按钮的点击事件
    private View.OnClickListener backClickListener = new ConfirmResultListener(this);

    // 查看原文的点击事件
    private View.OnClickListener originalTextClickListener = new LinkClickListener(this);

    // 分享（分享到微博等）
    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    // 收藏按钮的点击事件（点击收藏和取消收藏）
    private View.OnClickListener collectClickListener = new CollectClickListener(this);

    // 手势事件的监听
    private GestureDetector.SimpleOnGestureListener gestureListener = new SearchGestureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        // initViews must run first, because readIntent, called from initData, hides
        // commentNumLayout, and initData attaches listeners to the buttons found there.
        initViews();
        initData();
    }

    /**
     * Inits the views.
     */
    public void initViews() {
        // The detector is fed by onTouch, and its callbacks go to the SearchGestureListener that
        // was built with this activity.
        gestureDetector = new GestureDetector(gestureListener);
        backButton = (Button) findViewById(R.id.content_back);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
        backgroundImage = (ImageView) findViewById(R.id.content_backgroundpage);
        originalTextButton = (Button) findViewById(R.id.content_oritext);
        commentListButton = (Button) findViewById(R.id.content_pinglun);
        collectButton = (Button) findViewById(R.id.content_collect);
        shareButton = (Button) findViewById(R.id.content_share);
        contentLoader = new WeiboFacade();
        commentButton = (Button) findViewById(R.id.content_comment);
        // 底部显示评论布局的控件
        commentNumLayout = (RelativeLayout) findViewById(R.id.comment_button_num);
        commentNumText = (TextView) findViewById(R.id.comment_num);
    }

    /**
     * Inits the data.
     */
    public void initData() {
        // 隐藏查看评论的按钮
        commentListButton.setVisibility(View.GONE);
        // Both WeiboListManager and every SearchTask are handed this handler, so it has to exist
        // before either is created.
        handler = new SearchHandler(MainsearchContent.this);
        searchRepository = new ArticleCache();
        resourceLoader = new WeiboListManager(handler);
        // readIntent fills infoList, checkedList and startPosition, which the adapter and
        // setCurrentItem below depend on.
        readIntent();
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The font preference is stored as a string. A missing value falls back to "17", and a
        // stored value that is not a number makes parseInt throw NumberFormatException.
        fontSize = Integer.parseInt(settingsPrefs.getString("settings_font_list",
                "17"));
        pagerHelper = new JsImageBridge(this, viewPager, "MainSearchContent");
        // The background, progress bar and progress layout are passed to the adapter in one map
        // under fixed string keys rather than as separate arguments.
        HashMap<String, View> viewMap = new HashMap<String, View>();
        viewMap.put("contentback", backgroundImage);
        viewMap.put("progress", progressBar);
        viewMap.put("relativeback", progressLayout);
        SearchPagerAdapter adapter = new SearchPagerAdapter(infoList,
                viewPager, MainsearchContent.this, pagerHelper, viewMap, checkedList, null);
        viewPager.setAdapter(adapter);
        // startPosition is the index of the tapped article in infoList, or 0 when the caller sent
        // none.
        viewPager.setCurrentItem(startPosition);

        backButton.setOnClickListener(backClickListener);
        originalTextButton.setOnClickListener(originalTextClickListener);
        shareButton.setOnClickListener(shareClickListener);
        collectButton.setOnClickListener(collectClickListener);
        viewPager.setOnPageChangeListener(pageChangeListener);

        favoriteStore = new CollectionDao(WeimenHuApp.appContext);
        /** 初始化收藏按钮的状态*/
        if (favoriteStore.isCollected(String.valueOf(infoList.get(viewPager.getCurrentItem()).getId()))) {
            collectButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.collectioned));
        } else {
            collectButton.setClickable(true);
            collectButton.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.article_collect));

        }

        commentButton.setOnClickListener(commentClickListener);
    }


    /**
     * 读取传入的文章列表、当前点击文章的位置、计数和关键词
     */
    private void readIntent() {
        Intent intent = this.getIntent();
        // The caller must supply the list under "infolist". checkedList then gets one false per
        // article so that its indexes line up with infoList; for example, 12 articles give 12
        // flags.
        infoList = (ArrayList<SearchEntity>) intent
                .getSerializableExtra("infolist");
        for (int j = 0; j < infoList.size(); j++) {
            checkedList.add(false);
        }
        // The extra keys are read exactly as spelled, so the caller has to use "positon", "count"
        // and "keyword" with these spellings.
        startPosition = intent.getIntExtra("positon", 0);
        loadedCount = intent.getIntExtra("count", 0);
        keyword = intent.getStringExtra("keyword");
        // totalSize starts as the number of articles received from the caller.
        totalSize = infoList.size();

        commentNumLayout.setVisibility(View.GONE);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the list, which may have grown through loadNextPage, together with the
        // current page count, so the caller can keep its own result list in step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent result = new Intent();
            result.putExtra("result", "readok");
            result.putExtra("infolist", infoList);
            result.putExtra("count", loadedCount);
            setResult(RESULT_OK, result);
            finish();
        }
        return false;
    }

    /**
     * 继续搜索下一页的数据，运行一个异步任务来获取数据.
     */
    final void loadNextPage() {
        // The flag is cleared and the count advanced before the task starts. For example, a
        // caller-supplied count of 2 makes this pass 3 to SearchTask along with the same keyword.
        canLoadMore = false;
        loadedCount++;
        new SearchTask(Objects.requireNonNull(searchRepository), keyword, loadedCount, handler).execute();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is handed to the gesture detector, and its return value decides whether the
        // touch counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }

}
