/*
 * Lists stored push notices in pages of 20 and lets the user open or delete them, or load more.
 * onCreate builds the views, listeners and footer, then loadFirstPage reads page 1 from
 * PushInfoManager. Each onResume reloads page 1 as well and registers a receiver for the show-pop
 * broadcast, which onPause unregisters. A full last page is taken to mean more may exist, so the
 * footer is shown, and loadMore, reached through reloadNext, appends the next page.
 */
package com.eldero.nbjb.jmportal.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.NopicListAdapter;
import com.eldero.model.entity.ChannelConfig;
import com.eldero.model.splash.PushInfoManager;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The Class MessageCenter.
 */
public class MessageCenter extends BaseActivity {

    /** 全局Context，供删除、点击等监听器使用. */
    public static Context appContext;

    /**  切换栏目的按钮. */
    private Button changeColumnButton;

    /**  推送信息列表. */
    private ListView infoListView;

    /** The foot textview.  底部显示的TextView*/
    TextView footText;

    /** The foot progressbar.  底部显示的ProgressBar*/
    ProgressBar footProgress;

    /**  列表底部的foot View. */
    private View footView;

    /**  推送信息的数据库*/
    PushInfoManager noticeStore;

    //当前页码
    private int pageNum;

    /** 数据的集合信息. */
    ArrayList<ChannelConfig> noticeList;

    /** The new notice list. 新加载的一页推送信息*/
    private ArrayList<ChannelConfig> newNoticeList;

    /** 推送信息的适配器.*/
    NopicListAdapter noticeAdapter;

    /** The back image. 返回显示的图标*/
    ImageView backImage;

    /** The back text. 返回的字符标识*/
    TextView backText;

    /** The handler. */
    Handler handler;

    /** The title text. 当前页面的标题*/
    private TextView titleText;

    private View.OnClickListener changeClickListener = new SelectClickListener(
            this);

    // 推送消息列表的item点击事件
    private AdapterView.OnItemClickListener itemClickListener =
            new MessageItemClickListener(this);

    // 推送消息列表的item长按事件
    private AdapterView.OnItemLongClickListener itemLongClickListener =
            new MessageItemLongClickListener(this);

    /**
     * Registered in onResume and unregistered in onPause, so it receives the broadcast only while
     * the screen is in the foreground.
     */
    private BroadcastReceiver popReceiver = new MessageReceiver(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        setContentView(R.layout.infolistnotice);
        initViews();
        // Order matters here: initListeners creates handler and noticeStore, and initFooter builds
        // footView, and loadFirstPage uses all of them.
        initListeners();
        initFooter();
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPopReceiver();
        loadFirstPage();
    }

    @Override
    protected void onPause() {
        if (popReceiver != null) {
            unregisterReceiver(popReceiver);
        }
        super.onPause();
    }


    /**
     * Inits the views.
     * 初始化控件
     */
    public void initViews() {
        changeColumnButton = (Button) findViewById(R.id.changelanmu);
        infoListView = (ListView) findViewById(R.id.infolist);
        backImage = (ImageView) findViewById(R.id.collection_back);
        backText = (TextView) findViewById(R.id.collection_back_text);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(getString(R.string.noticecenter));
    }

    /**
     * Inits the listeners.
     * 初始化监听事件，包括点击，长按列表item
     */
    private void initListeners() {
        handler = new MessageEmptyHandler(this);
        changeColumnButton.setOnClickListener(changeClickListener);
        infoListView.setOnItemClickListener(itemClickListener);
        infoListView.setOnItemLongClickListener(itemLongClickListener);
        noticeStore = new PushInfoManager();
    }

    /**
     * Load first page.
     */
    final void loadFirstPage() {
        // Resets paging to page 1 and replaces the adapter, so any pages appended by loadMore are
        // dropped.
        pageNum = 1;
        noticeList = noticeStore.getPushInfos(context, 1);
        noticeAdapter = new NopicListAdapter(context,
                noticeList);
        // The footer is attached before setAdapter and removed right after it, so the ListView
        // wraps the adapter in a way that lets the footer be added again later.
        infoListView.addFooterView(footView);
        infoListView.setAdapter(noticeAdapter);
        infoListView.removeFooterView(footView);
        // A non-empty result whose size is a multiple of 20 may have a next page. With 20 notices
        // the footer is shown; with 0 or 13 the handler message is sent and no footer is left.
        if (noticeList.size() > 0 && noticeList.size() % 20 == 0) {
            footText.setVisibility(View.VISIBLE);
            footProgress.setVisibility(View.GONE);
            infoListView.addFooterView(footView);
        } else {
            Message m = new Message();
            m.what = 123;
            handler.sendMessage(m);
            infoListView.removeFooterView(footView);
        }
    }

    private void loadMore() {
        // Advances the page before reading, so after page 1 this fetches page 2. An empty result
        // only removes the footer and leaves the list as it is.
        pageNum++;
        newNoticeList = noticeStore.getPushInfos(context, pageNum);
        if (newNoticeList.size() > 0) {
            noticeList.addAll(newNoticeList);
            int loadedCount = noticeList.size();
            noticeAdapter.notifyDataSetChanged();

            // The test uses the running total, not the new page. For example, 20 + 20 = 40 keeps
            // the footer, while 20 + 7 = 27 removes it.
            if (loadedCount % 20 == 0) {
                footText.setVisibility(View.VISIBLE);
                footProgress.setVisibility(View.GONE);
                // Removing the footer first stops it from being added a second time when it is
                // already attached.
                infoListView.removeFooterView(footView);
                infoListView.addFooterView(footView);
            } else {
                infoListView.removeFooterView(footView);
            }
        } else {
            infoListView.removeFooterView(footView);
        }
    }

    /**
     * Inits the footer.
     */
    private void initFooter() {
        // Inflated once and reused by loadFirstPage and loadMore, which attach and detach it. A
        // click on it goes to MessageRefreshClickListener.
        footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
        footProgress = (ProgressBar) footView
                .findViewById(R.id.foot_progressbarloading);
        footText = (TextView) footView.findViewById(R.id.footTV01);
        footView.setVisibility(View.VISIBLE);
        footView.setOnClickListener(new MessageRefreshClickListener(this));
    }

    /**
     * Reload next.
     */
    final void reloadNext() {
        loadMore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;

    }

    /**
     * 显示是否删除的对话框
     *
     * @param pushInfo 待删除的推送信息
     * @param position 位置信息
     */
    protected void showDeleteDialog(final ChannelConfig pushInfo, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delecolection));
        // The message is the delete prompt followed by the notice name and a question mark. The
        // confirm listener gets both the notice and its list position, and the negative button has
        // no listener, so it only closes the dialog.
        builder.setMessage(getString(R.string.dele_message) + pushInfo.getName()
                + "?");
        DialogInterface.OnClickListener listener = new DeleteConfirmListener(this, position, pushInfo);
        builder.setPositiveButton(getString(R.string.sure), listener);
        builder.setNegativeButton(getString(R.string.cancle), null);
        builder.create().show();
    }

    private void registerPopReceiver() {
        IntentFilter filter = new IntentFilter("com.eldero.intent.action.show.pop");
        registerReceiver(popReceiver, filter);
    }



}
