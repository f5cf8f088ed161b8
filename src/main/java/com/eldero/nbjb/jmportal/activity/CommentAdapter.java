/*
 * Backs the comment list view with a list of Tag objects, one row per entry. Each row shows the
 * entry's name, code and color fields as the user name, comment time and comment text.
 */
package com.eldero.nbjb.jmportal.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.model.entity.Tag;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	final ContentCommentList activity;
	@Override
	public long getItemId(int position) {
		// Positions double as ids, because the entries carry no key of their own here.
		return position;
	}

	@Override
	public int getCount() {
		return comments.size();
		//获取评论的总数量
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
		//获取指定位置的评论列
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View commentview = inflater.inflate(R.layout.content_comment_list_item, null);
		//局部的view容器
		TextView username = (TextView) commentview.findViewById(R.id.user_name);
		TextView commenttime = (TextView) commentview.findViewById(R.id.comment_time);
		//时间内容获取评论时间视图
		TextView usercomment = (TextView) commentview.findViewById(R.id.user_content);
		//获取用户评论内容试图
		username.setText(comments.get(position).getName());
		//通过这句话来设置针对这个评论的用户名
		commenttime.setText(comments.get(position).getCode());
		usercomment.setText(comments.get(position).getColor());
		return commentview;
		//返回所获取的评论界面视图
	}

	/**
	 * The constructor stores the list reference as given, so getCount and getItem read that same
	 * list. Additions made to it appear after notifyDataSetChanged.
	 */
	private ArrayList<Tag> comments;
	/**
	 * commentList is raw-typed, but getView reads each entry as a Tag, so it must hold only Tag
	 * objects.
	 */
	public CommentAdapter(ContentCommentList contentCommentList, ArrayList commentList) {
		super();
		activity = contentCommentList;
		comments = commentList;
	}
}
