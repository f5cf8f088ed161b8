/*
 * Shows the photos of one picture set in a ViewPager. onCreate calls initViews, which also reads
 * the Attachment from the Intent, so resourceId is ready when initData loads the photo list
 * through WeiboListManager and builds the PicturePagerAdapter. Page changes, taps, touches and the
 * back button go to listener objects built with this activity, and the title shows the first
 * photo's title.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.PicturePagerAdapter;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.Attachment;
import com.eldero.model.splash.WeiboListManager;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 微图加载
 */
public class PictureModel extends BaseActivity {

  /**  资源的entity，通过这个可以获取相关的信息. */
    private Attachment resEntity;

  /**  每个资源也就是图集的标识id. */
    private String resourceId;
    /**  资源的集合，也就是图集里面的照片. */
    ArrayList<ArticleDetail> pictureList;

    /**  切换图片的viewpager. */
    private ViewPager viewPager;

    /**  加载时候的进度条布局.  */
    private RelativeLayout progressLayout;

    /**  加载时候的进度条. */
    private ProgressBar progressBar;

    /**  返回按钮. */
    private Button backButton;

    /**  标题. */
    TextView titleText;

    GestureDetector gestureDetector;

    RelativeLayout topLayout;

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener =
            new PicturePageChangeListener(this);

    private GestureDetector.SimpleOnGestureListener gestureListener = new PictureTapListener(this);




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picturemodel);
        initViews();
        initData();
    }

    /**
     * Inits the views.
     * 初始化控件.
     */
    public void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top);
        backButton = (Button) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        viewPager = (ViewPager) findViewById(R.id.picviewpager);
        progressLayout = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
        // readIntent runs here so that resourceId is set before initData needs it. The caller must
        // send an Attachment under "resEntity".
        readIntent();
    }

    /**
     * 初始化数据 获取照片列表和设置viewpager
     */

    private void initData() {
        gestureDetector = new GestureDetector(gestureListener);
        WeiboListManager resourceLoader = new WeiboListManager();
        pictureList = resourceLoader.listWeibos(resourceId, 0, 1);
        PicturePagerAdapter adapter = new PicturePagerAdapter(this, pictureList);
        viewPager.setAdapter(adapter);
        // Page changes and touches on the pager are handled by listener objects that receive this
        // activity.
        viewPager.setOnPageChangeListener(pageChangeListener);
        backButton.setOnClickListener(backClickListener);
        viewPager.setOnTouchListener(new PictureTouchListener(this));

        // With an empty list the adapter has no pages, and the title keeps the text from the
        // layout.
        if (pictureList.size() > 0) {
            titleText.setText(pictureList.get(0).title);
        }
    }

    /**
     * Read intent.
     * 读取intent传递过来的实体类
     */
    private void readIntent() {
        Intent intent = getIntent();
        resEntity = (Attachment) intent
                .getSerializableExtra("resEntity");
        resourceId = String.valueOf(resEntity.getId());
    }


}
