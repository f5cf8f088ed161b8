/*
 * Lists subscription-center resources as flat rows with an icon, a name, a time and either a
 * subscribe toggle or a drill-down arrow. Each call inflates a new row, binds it through a
 * SubscribeViewHolder, attaches a SubscribeToggleListener for the item, and fetches the icon
 * through the shared ThrottledImageLoader under respicPath. The Handler given to the constructor
 * goes only to the SubscribeHolder.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.ThrottledImageLoader;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.splash.SubscribeHolder;
import com.eldero.model.splash.WeiboHomeManager;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

/*
 * 订阅中心平铺列表适配器
 * */
public class ResourceSubAdapter extends BaseAdapter {
	private ArrayList<SubEntity> items;
	Activity activity;
	private ThrottledImageLoader imageLoader;
	/**
	 * These fields are package-private so that classes in this package can reach them.
	 */
	int type;
	WeiboHomeManager dataHelper;
	SubscribeHolder subscribeHelper;
	public ResourceSubAdapter(ArrayList<SubEntity> items,Activity activity,int type,Handler handler){
		this.items=items;
		this.activity=activity;
		imageLoader =  ThrottledImageLoader.getInstance();
		this.type = type;
		dataHelper = new WeiboHomeManager();
		subscribeHelper = new SubscribeHolder(handler);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.resourcesub_item, null);
		SubscribeViewHolder viewHolder = new SubscribeViewHolder(this);
		viewHolder.iconView = (ImageView) convertView.findViewById(R.id.reslist_item_img);
		viewHolder.nameView = (TextView) convertView.findViewById(R.id.reslist_item_resname);
		viewHolder.timeView = (TextView) convertView.findViewById(R.id.reslist_item_time);
		viewHolder.subscribeImage = (ImageView) convertView.findViewById(R.id.reslist_item_dingyue);
		viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.reslist_item_dingyue_jiantou);
		convertView.setTag(viewHolder);
		SubEntity item = items.get(position);
		viewHolder.nameView.setText(item.getResourceName());
		// The time is optional. When present it must be a decimal long, or Long.parseLong throws
		// NumberFormatException.
		if(item.getTime()!=null&&!item.getTime().equals("")){
			Long time = Long.parseLong(item.getTime().toString());
			viewHolder.timeView.setText(TimeFormatter.formatTime(time));
		}
		// Both fields must parse as ints. A row whose resource type is not 1 and whose second
		// field is 1, for example type 2 with value 1, shows only the arrow and hides the toggle
		// and its caption. Every other row shows the toggle.
		if(Integer.parseInt(item.getResourceType())!=1
				&&Integer.parseInt(item.getHanSonCate())==1){
			viewHolder.arrowImage.setVisibility(View.VISIBLE);
			viewHolder.subscribeImage.setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.reslist_item_dingyue_word).setVisibility(View.INVISIBLE);
		}else{
			viewHolder.arrowImage.setVisibility(View.INVISIBLE);
			viewHolder.subscribeImage.setVisibility(View.VISIBLE);
			// A subscribed item shows the unsubscribe image and an unsubscribed one shows the
			// subscribe image.
			if(item.isSub){//已订阅
				viewHolder.subscribeImage.setImageResource(R.drawable.resourceunsub);
			}else{
				viewHolder.subscribeImage.setImageResource(R.drawable.resourcesub);
			}
		}
		// setListener
		SubscribeToggleListener listener = new SubscribeToggleListener(this, item, viewHolder);
		// The listener is attached in both branches, including rows where the toggle image is
		// invisible.
		viewHolder.subscribeImage.setOnClickListener(listener);
		String cachePath = AppConfig.respicPath;
		if(item.getResourcePic()!=null&&!"".equals(item.getResourcePic())){
			// loadImage returns a bitmap when one is available straight away, and it is set here.
			// The row's icon view and the ImageViewCallback are passed along for a later result.
			Bitmap bitmap = imageLoader.loadImage(cachePath,
					item.getResourcePic(), viewHolder.iconView,
					new ImageViewCallback(this));
			if(bitmap!=null) {
				viewHolder.iconView.setImageBitmap(bitmap);
			} 
		}
		return convertView;
	}

	
}
