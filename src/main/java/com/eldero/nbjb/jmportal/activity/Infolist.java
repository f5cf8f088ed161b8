/*
 * Shows a pull-to-refresh list of articles or weibo posts for one column, and lets the user switch
 * column, load more pages and come back to the same row. onCreate finds the views. setupListeners
 * then builds the shared Handler and the list models, reads the launching intent in resolveSource,
 * and wires the listeners. loadData fills the adapter and starts the first request. refreshData
 * and loadMoreData rebuild infoList from infoModel.listWeibos and attach the footer only while
 * hasMore is true. sourceType, entryId, weiboType and pageNumber are the state that every request
 * reads.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfoListAdapter;
import com.eldero.android.base.jmportal.listener.NavClickListener;
import com.eldero.cache.AppState;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.NewsItem;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.component.view.RefreshListener;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

/**
 * 栏目列表及栏目切换。
 */
public class Infolist extends BaseActivity {

    /**
     * Passed to PublishWeiboTask for the "weibo" and "weiboChannel" sources; it is created after
     * resolveSource, so it is still null while the source is being resolved.
     */
    private com.eldero.model.splash.WeiboListLoader weiboModel;
    /**
     * Builds entryId for channel sources, reads rows back through listWeibos and drives
     * PageListTask for the "other" source; it must exist before resolveSource runs.
     */
    private com.eldero.model.splash.WeiboListManager infoModel;
    private Button backButton;
    private Button inquiryButton;
    private Button channelButton;
    private TextView titleText;
    PushRefreshListView listView;
    /**
     * Load-more page counter: loadData resets it to 1, loadNextPage increments it, and the
     * reader's "count" extra can restore it.
     */
    int pageNumber = 1;
    /**
     * Page number for every first-page request; nothing in this class reassigns it.
     */
    private int firstPage = 1;
    /**
     * Row saved in onPause or taken from the reader's result, then scrolled to in onResume.
     */
    private int savedPosition;
    private int channelId;
    ArrayList<ArticleDetail> infoList;
    private ArrayList<ArticleDetail> pageItems;
    NewsItem homeEntity;
    private InfoListAdapter infoAdapter;
    private SharedPreferences prefs;
    boolean fromResult = false;
    NewsItem resultEntity;
    private Handler handler;
    private View footView;
    TextView footText;
    ProgressBar footProgress;
    /**
     * Set whenever a first-page or pull-to-refresh request starts; pullRefresh clears it again
     * only when there is no network.
     */
    boolean requesting;
    boolean loadingMore;
    /**
     * The load-more footer is attached only while this is true.
     */
    boolean hasMore;
    public static int counter = 0;
    /**
     * Id that every request and listWeibos call is keyed by; resolveSource sets it, or a column
     * picked in onActivityResult.
     */
    String entryId;
    /**
     * After resolveSource this is always "weibo", "weiboChannel" or "other", and it selects the
     * task type in every request method.
     */
    String sourceType;
    int weiboType;
    private RefreshListener refreshListener = new InfolistRefreshListener(this);
    private View.OnClickListener channelClickListener = new ColumnChangeClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new InfolistItemClickListener(this);

    /**
     * The steps run in this order because setupListeners reads views that initViews found, and
     * loadData needs the models and source that setupListeners prepares.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infolist);
        AppState.foreground = true;
        initViews();
        setupListeners();
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a position returned by the reader
        // is applied here as well.
        listView.setSelection(savedPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembered so onResume can return to the same row.
        savedPosition = listView.getcurrentposition();
    }

    /**
     * 注册界面中用到的组件
     */
    public void initViews() {

        backButton = (Button) findViewById(R.id.back);
        channelButton = (Button) findViewById(R.id.changelanmu);
        listView = (PushRefreshListView) findViewById(R.id.infolist);
        titleText = (TextView) findViewById(R.id.title);
        inquiryButton = (Button) findViewById(R.id.wenzheng);
        // Same preferences file that resolveSource reads for "sendweibo" and "weibotype".
        prefs = getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
    }


    /**
     * 初始化数据对象，为ListView和Button对象注册事件处理器。
     */
    public void setupListeners() {
        // A cache color hint of 0 (transparent) stops the list from painting a solid background
        // while it scrolls.
        listView.setCacheColorHint(0);
        infoList = new ArrayList<>();
        handler = new InfolistHandler(this);
        // Must exist before resolveSource, which calls it to build entryId for channel sources.
        infoModel = new com.eldero.model.splash.WeiboListManager(handler);
        initFootView();
        // Sets sourceType, entryId and weiboType from the intent; the bundle below and every later
        // request depend on them.
        resolveSource();
        weiboModel= new com.eldero.model.splash.WeiboListLoader(handler);
        if (null != homeEntity) {
            titleText.setText(homeEntity.getTitle());
        }
        backButton.setOnClickListener(new NavClickListener("backfinsh", this, null));
        channelButton.setOnClickListener(this.channelClickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setonRefreshListener(refreshListener);
        // The inquiry screen gets the weiboType just resolved and the stored weibo name, which is
        // empty if none is saved.
        Bundle b = new Bundle();
        b.putInt("weibotype", weiboType);
        b.putString("weiboname", getSharedPreferences("Weimenhui",
                Context.MODE_PRIVATE).getString("weiboname",
                ""));
        inquiryButton.setOnClickListener(new NavClickListener("wenzheng", this,
                b));
    }

    /**
     * Resets paging, shows the first-page rows infoModel already holds, then starts the first-page
     * task for the current source.
     */
    private void loadData() {
        pageNumber = 1;
        infoList = infoModel.listWeibos(entryId, 0, firstPage);
        // A first page with fewer than 15 rows is dropped, so the adapter starts with an empty
        // list rather than a partial one.
        if (infoList.size() < 15) {
            infoList.clear();
        }
        infoAdapter = new com.eldero.android.base.jmportal.adapter.InfoListAdapter(infoList, this, sourceType, weiboType);
        // On older ListView versions a footer has to be present before setAdapter for footers to
        // be added later. It is therefore added, removed at once, and added back only if hasMore.
        listView.addFooterView(footView);
        listView.setAdapter(infoAdapter);
        listView.removeFooterView(footView);
        if (hasMore) {
            footText.setVisibility(View.VISIBLE);
            footProgress.setVisibility(ProgressBar.GONE);
            listView.addFooterView(footView);
        } else {
            listView.removeFooterView(footView);
        }
        // The refresh header is shown and, with no network, closed again straight away; the task
        // below is started in either case.
        listView.showRefreshing();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不太好，请检查", Toast.LENGTH_SHORT).show();
            listView.onRefreshComplete();
        }
        // Both weibo sources call PublishWeiboTask with blank markers and page firstPage; any
        // other source runs PageListTask with blank markers.
        if (sourceType.equals("weibo")) {
            new com.eldero.model.splash.PublishWeiboTask(weiboModel, "", "",
                    "", firstPage, 0, weiboType, entryId).execute();
        } else if (sourceType.equals("weiboChannel")) {
            new com.eldero.model.splash.PublishWeiboTask(weiboModel, "", "",
                    "", firstPage, 0, weiboType, entryId).execute();
        } else {
            new com.eldero.model.splash.PageListTask(infoModel, entryId, "", "").execute();
        }

        requesting = true;
    }

    /**
     * 进行刷新操作。
     */
    final void refreshData() {
        infoList.clear();
        pageItems = infoModel.listWeibos(entryId, 0, firstPage);
        infoList.addAll(pageItems);
        infoAdapter.notifyDataSetChanged();
        listView.removeFooterView(footView);
        if (hasMore) {
            footText.setVisibility(View.VISIBLE);
            footProgress.setVisibility(ProgressBar.GONE);
            listView.addFooterView(footView);
        } else {
            listView.removeFooterView(footView);
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            listView.onRefreshComplete();
        }

        // For "weibo" this request uses homeEntity's article id rather than entryId.
        if (infoList.size() <= 0) {
            if (sourceType.equals("weibo")) {
                new com.eldero.model.splash.PublishWeiboTask(weiboModel, "", "",
                        "", firstPage, 0, weiboType, String.valueOf(homeEntity.getArticleId())).execute();
            } else if (sourceType.equals("weiboChannel")) {
                new com.eldero.model.splash.PublishWeiboTask(weiboModel, "", "",
                        "", firstPage, 0, weiboType, entryId).execute();
            } else {
                new com.eldero.model.splash.PageListTask(infoModel, entryId, "", "").execute();
            }

        }

    }

    /**
     * 进行加载更多操作。
     */
    final void loadMoreData() {
        pageItems = infoModel.listWeibos(entryId, 20, pageNumber);
        infoList.addAll(pageItems);
        infoAdapter.notifyDataSetChanged();
        listView.removeFooterView(footView);
        if (hasMore) {
            footText.setVisibility(View.VISIBLE);
            footProgress.setVisibility(ProgressBar.GONE);
            listView.addFooterView(footView);
            // Undoes the lock that loadNextPage puts on the footer while its request runs.
            footView.setClickable(true);
        } else {
            listView.removeFooterView(footView);
        }
    }

    /**
     * 加载更多时使用的FooterView。
     */
    private void initFootView() {
        footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
        footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
        footText = (TextView) footView.findViewById(R.id.footTV01);
        footView.setVisibility(View.VISIBLE);
        // Tapping the footer is what triggers loading the next page.
        footView.setOnClickListener(new InfolistMoreClickListener(this));

    }

    /**
     * Asks for the next page, sending the last row as the continuation marker, so infoList must
     * not be empty. pageNumber is incremented before the network check, so it also advances when
     * no request is made.
     */
    final void loadNextPage() {
        loadingMore = true;
        pageNumber++;
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Blocks repeated taps until loadMoreData makes the footer clickable again.
            footView.setClickable(false);
            int size = infoList.size();
            // size - 1 and --size read the same index: with 20 rows both read item 19. Weibo
            // sources send its headline and share URL; "other" sends only the share URL.
            if (sourceType.equals("weibo")) {
                new com.eldero.model.splash.PublishWeiboTask(weiboModel, "",
                        String.valueOf(infoList.get((size - 1)).getHeadline()),
                        String.valueOf(infoList.get(--size).getShareUrl()), pageNumber, 0, weiboType, entryId).execute();

            } else if (sourceType.equals("weiboChannel")) {
                new com.eldero.model.splash.PublishWeiboTask(weiboModel, "",
                        String.valueOf(infoList.get((size - 1)).getHeadline()),
                        String.valueOf(infoList.get(--size).getShareUrl()), pageNumber, 0, weiboType, entryId).execute();

            } else {
                new com.eldero.model.splash.PageListTask(infoModel, entryId, "", String.valueOf(infoList.get(--size).getShareUrl())).execute();
            }
        } else {
            // With no network no task starts; a message with what = 456 goes to the handler
            // instead.
            Message message = new Message();
            message.what = 456;
            handler.sendMessage(message);
        }
    }


    /**
     * 解析跳转参数，确定列表来源与栏目。
     */
    private void resolveSource() {
        Intent intent = getIntent();
        homeEntity = (NewsItem) intent
                .getSerializableExtra("homeEntity");
        // A pub date of "c" with a type other than 6 is treated as a column, and entryId is built
        // by infoModel from its article id.
        if (homeEntity.getPubDate().equals("c") && homeEntity.getType() != 6) {
            sourceType = "other";
            channelId = homeEntity.getArticleId();
            entryId = infoModel.joinResourceIds(channelId);
        } else {
            // Any "from" value other than "weibo" or "weiboChannel", null included, ends in the
            // "other" branch.
            sourceType = intent.getStringExtra("from");
            if (sourceType != null && sourceType.equals("weibo")) {
                channelButton.setVisibility(View.GONE);
                int sendWeibo = prefs.getInt("sendweibo", 0);

                // A comment count of 6 fixes weiboType at 3 and leaves the inquiry button as laid
                // out. Otherwise the type comes from preferences with a default of 1, and the
                // button shows only when "sendweibo" is 1.
                if (homeEntity.getCommentCount() == 6) {
                    weiboType = 3;
                } else {
                    weiboType = prefs.getInt("weibotype", 1);
                    if (sendWeibo == 1) {
                        inquiryButton.setVisibility(View.VISIBLE);
                    } else {
                        inquiryButton.setVisibility(View.GONE);
                    }
                }
                entryId = String.valueOf(homeEntity.getArticleId());
            } else if (sourceType != null && "weiboChannel".equals(sourceType)) {
                channelId = homeEntity.getArticleId();
                // A weibo channel starts at the first resource infoModel gives for the column.
                entryId = infoModel.firstResourceId(channelId);
                weiboType = 3;
            } else {
                sourceType = "other";
                entryId = String.valueOf(homeEntity.getArticleId());
                // INVISIBLE keeps the button's space in the title bar, unlike GONE on the weibo
                // path.
                channelButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Requests rows newer than the top one: weibo sources send its headline and "other" sends its
     * share URL. An empty list sends no marker, and with no network nothing is requested.
     */
    final void pullRefresh() {
        requesting = true;
        if (NetworkUtil.isNetworkAvailable(this)) {
            listView.showRefreshing();
            if (infoList.size() > 0) {
                if (sourceType.equals("weibo")) {
                    new com.eldero.model.splash.PublishWeiboTask(weiboModel,
                            String.valueOf(infoList.get(0).getHeadline()), "", "",
                            firstPage, 0, weiboType, entryId).execute();
                } else if (sourceType.equals("weiboChannel")) {
                    new com.eldero.model.splash.PublishWeiboTask(weiboModel,
                            String.valueOf(infoList.get(0).getHeadline()), "", "",
                            firstPage, 0, weiboType, entryId).execute();
                } else {
                    new com.eldero.model.splash.PageListTask(infoModel, entryId, String.valueOf(infoList.get(0).getShareUrl()), "").execute();
                }
            } else {
                if (sourceType.equals("weibo")) {
                    new com.eldero.model.splash.PublishWeiboTask(weiboModel,
                            "", "", "", firstPage, 0, weiboType,
                            entryId).execute();
                } else if (sourceType.equals("weiboChannel")) {
                    new com.eldero.model.splash.PublishWeiboTask(weiboModel,
                            "", "", "", firstPage, 0, weiboType,
                            entryId).execute();
                } else {
                    new com.eldero.model.splash.PageListTask(infoModel, entryId, "", "").execute();
                }

            }
        } else {
            requesting = false;
            Toast.makeText(this, "您的网络不通请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    // 通过跳转的页面得到数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5 returns a chosen column and reloads the screen for it. Request 3 returns the
        // reader's list, page count and position, so this screen resumes where the reader stopped.
        if (requestCode == 5) {
            if (null != data) {
                String result = data.getStringExtra("result");
                if ("checkok".equals(result)) {
                    resultEntity = (NewsItem) data.getSerializableExtra("homeentity");
                    // A "c" column is addressed by its cover URL, anything else by its article id.
                    if (resultEntity.getPubDate().equals("c")) {
                        entryId = resultEntity.getCoverUrl();
                    } else {
                        entryId = String.valueOf(resultEntity.getArticleId());
                    }
                    loadingMore = false;
                    fromResult = true;
                    titleText.setText(resultEntity.title);
                    // loadData resets pageNumber to 1 and starts a first-page request under the
                    // new entryId.
                    loadData();
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if ("readok".equals(result)) {
                    ArrayList<ArticleDetail> list = (ArrayList<ArticleDetail>) data.getSerializableExtra("infolist");
                    // Keeps the current pageNumber when "count" is absent; the position falls back
                    // to the top.
                    pageNumber = data.getIntExtra("count", pageNumber);
                    savedPosition = data.getIntExtra("position", 0);
                    infoList.clear();
                    infoList.addAll(list);
                    infoAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
