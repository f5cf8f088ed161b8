/*
 * Shows the paged comment list for one article title and opens the comment input screen. Each
 * onResume resets to page 1 and calls refreshComments, which starts a fresh list and, when the
 * network is up, runs CommentLoadTask. parseComments turns the JSON reply into Tag objects and
 * signals the ContentCommentListHandler with 123 when items were added or 456 when the total is
 * "0". The back button and the Back key both finish with result code 1 and the launching intent,
 * so the caller can refresh its comment count.
 */
package com.eldero.nbjb.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.model.entity.Tag;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.util.NetworkUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯评论列表界面，显示评论列表，同时包括用户评论操作的界面
 */
public class ContentCommentList extends BaseActivity implements View.OnClickListener {
    /**
     * Reset to 1 on every onResume.
     */
    int pageNumber = 1;
    boolean loading = false;
    TextView footText;
    TextView commentCountView;
    PushRefreshListView commentListView;
    View footView;
    ProgressBar footProgress;
    CommentAdapter commentAdapter;
    ArrayList<Tag> commentList;
    /**
     * Both come from "conmenttotle" and "next" in the last parsed reply that had a non-zero total.
     */
    String totalComments, nextPage;
    private Handler handler;
    String articleTitle;
    private Button backButton, commentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_comment_list);
        // This title is passed on to ContentCommentary and carried back in the result intent.
        articleTitle = getIntent().getStringExtra("infotitle");
        bindViews();
        initFooter();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNumber = 1;
        refreshComments();
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.back_iv);
        commentButton = (Button) findViewById(R.id.comment_iv);
        commentCountView = (TextView) findViewById(R.id.comlist_num);
        commentListView = (PushRefreshListView) findViewById(R.id.infolist_listview);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
    }

    /**
     * 刷新评论，加载评论
     */
    private void refreshComments() {
        // A new list each time means a reload does not append to comments already shown.
        loading = false;
        commentList = new ArrayList<Tag>();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不通，无法查看评论", Toast.LENGTH_SHORT)
                    .show();
        } else {
            loadComments();
        }
        // The handler is created here, after the load starts; parseComments sends its messages to
        // it.
        handler = new ContentCommentListHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Result code 1 with the launching intent lets the opener read "infotitle" again.
                setResult(1, getIntent());
                finish();
                break;
            case R.id.comment_iv:
                Intent intent = new Intent(ContentCommentList.this,
                        ContentCommentary.class);
                intent.putExtra("infotitle", articleTitle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initFooter() {
        footView = LayoutInflater.from(ContentCommentList.this).inflate(
                R.layout.footview, null);
        footProgress = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
        footText = (TextView) footView.findViewById(R.id.footTV01);

        // Clicks on the footer view are handled by CommentFooterClickListener.
        footView.setOnClickListener(new CommentFooterClickListener(this));

    }

    /**
     * 加载评论列表
     */
    //创建CommentLoadTask类负责加载评论
    public void loadComments() {
        // The task takes no string arguments; an empty array is passed.
        new CommentLoadTask(this).execute(new String[0]);
    }

    /**
     * 解析评论
     */
    public ArrayList<Tag> parseComments(String json) {

        // A "0" total sends 456 and returns the list untouched (empty after a refresh). Otherwise
        // each array element becomes a Tag with author in name, time in code and text in color.
        // The footer is removed and 123 sent only when the array is non-empty. On JSONException
        // the items parsed so far stay in the list; if the third of five items fails, two are
        // returned.
        try {
            JSONObject jsonobject = new JSONObject(json);
            if ("0".equals(jsonobject.getString("conmenttotle"))) {
                Message msg = new Message();
                msg.what = 456;
                handler.sendMessage(msg);
            } else {
                totalComments = jsonobject.getString("conmenttotle");
                nextPage = jsonobject.getString("next");
                JSONArray jsonarray = jsonobject.getJSONArray("infoList");
                if (jsonarray != null && jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        Tag tag = new Tag();
                        // Each element is parsed again from its string form into its own
                        // JSONObject.
                        JSONObject jsonobj = new JSONObject(jsonarray.get(i)
                                .toString());
                        tag.setName(jsonobj.getString("vc_author"));
                        tag.setCode(jsonobj.getString("c_createtime"));
                        tag.setColor(jsonobj.getString("t_content"));
                        commentList.add(tag);
                    }

                    commentListView.removeFooterView(footView);
                    Message msg = new Message();
                    msg.what = 123;
                    handler.sendMessage(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentList;
    }

    /**
     * 按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result code 1 like the back button, then finishes; false is returned for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResult(1, getIntent());
            finish();
        }


        return false;
    }
}
