/*
 * Backs a list of attachments, showing each one's name and, when it has a thumbnail URL, an image
 * fetched through the shared ThrottledImageLoader. getView builds every row from scratch, and the
 * thumbnail arrives either as the loader's return value or through a SceneImageCallback.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.ThrottledImageLoader;
import com.eldero.model.entity.Attachment;
import com.eldero.nbjb.jmportal.activity.R;

import java.util.ArrayList;

public class SceneModelAdapter extends BaseAdapter {

    private final Activity activity;
    private ArrayList<Attachment> items;
    private ThrottledImageLoader imageLoader;

	public SceneModelAdapter(Activity activity,
                             ArrayList<Attachment> items) {
		this.activity = activity;
		this.items = items;
		imageLoader = ThrottledImageLoader.getInstance();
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
		SceneModelViewHolder holder = null;
		// 每次都重新加载条目布局
		convertView = LayoutInflater.from(this.activity).inflate(R.layout.scenemodel_item, null);
		holder = new SceneModelViewHolder(this);
		holder.iconView = (ImageView)convertView.findViewById(R.id.scenemodel_item_img);
		holder.titleView = (TextView)convertView.findViewById(R.id.scenemodel_name);
		convertView.setTag(holder);
		
		Attachment cur = items.get(position);
		holder.titleView.setText(cur.getName());
		String respicPath = AppConfig.respicPath;
		// A null or empty thumbnail URL skips loading, so the row keeps the image defined by the
		// layout.
		if(null!=cur.getThumbnailUrl()&&!"".equals(cur.getThumbnailUrl())){
			Bitmap bitmap = imageLoader.loadImage(respicPath, cur.getThumbnailUrl(), holder.iconView, new SceneImageCallback(this));
			
			// A non-null return is shown at once; otherwise the row depends on the callback passed
			// to loadImage.
			if(bitmap!=null)
				holder.iconView.setImageBitmap(bitmap);
		}
		
		return convertView;
	}


}
