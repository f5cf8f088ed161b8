/*
 * Lists subscribed items by name; each row has a cancel icon and label that lead through a
 * confirmation dialog to unsubscribing. getView attaches a CancelButtonListener, which calls
 * confirmCancel; that dialog's positive button runs ConfirmCancelListener, which calls
 * cancelOrder. Row text comes from the string list given to ArrayAdapter, while cancellation uses
 * orders, so the two lists must match by index.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.model.entity.NewsItem;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SubOrderAdapter extends ArrayAdapter<String>{

	ArrayList<NewsItem> orders;
	private Context context;
	private Handler handler;
	
	public SubOrderAdapter(Context context, List<String> orderList,ArrayList<NewsItem> orders,Handler handler) {
		super(context, 0, orderList);
		this.orders = orders;
		this.context = context;
		this.handler = handler;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView == null)
		{
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.sub_order_list_item, null);
		}
		
		TextView textView = (TextView) convertView.findViewById(R.id.sub_list_item_text);
		textView.setText(getItem(position));
		
		ImageView iconView = (ImageView) convertView.findViewById(R.id.sub_list_tuiding_image);
		// With a single order the icon and its label become invisible, so the last subscription
		// cannot be cancelled here; INVISIBLE keeps the row layout unchanged.
		if(orders.size()==1)
			iconView.setVisibility(View.INVISIBLE);
		else
			iconView.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.sub_list_tuiding_word).setVisibility(iconView.getVisibility());
		// A new listener is set on every bind, so a recycled row always cancels its current
		// position.
		iconView.setOnClickListener(new CancelButtonListener(this, position));
		
		return convertView;
	}

	public void cancelOrder(NewsItem item, int position,
                            ArrayList<NewsItem> orders) {
		WeiboHomeManager manager = new WeiboHomeManager();
		manager.unsubscribe(String.valueOf(item.getArticleId()));
		
			Message msg = new Message();
			// The handler passed in receives code 456 once the unsubscribe call returns; that
			// handler decides how to react.
			msg.what = 456;
			handler.sendMessage(msg);
			
			Toast.makeText(context, "退订成功", Toast.LENGTH_SHORT).show();
		
	}

	public void confirmCancel(NewsItem item, int position) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(R.string.tuiding_title));
		dialog.setMessage(context.getString(R.string.tuiding_message)
				+ item.getTitle() + "?");

		dialog.setPositiveButton(context.getString(R.string.sure),
				new ConfirmCancelListener(this, item, position));
		

		dialog.setNegativeButton(context.getString(R.string.cancle), null);
		// 显示对话框
		dialog.create().show();
	}

}
