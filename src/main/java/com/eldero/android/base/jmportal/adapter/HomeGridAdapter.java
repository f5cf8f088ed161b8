/*
 * Binds one page of NewsItem entries to a grid of fixed-size cells in three forms. An item with a
 * non-empty getAuthor value gets an image cell, one with only a title or source gets a text cell,
 * and one with none of the three gets an add cell. Cell width and height come from the
 * jmportal_setting preferences and default to 217 pixels. Image cells ask the shared ImageLoader
 * for a bitmap cached under AppConfig.homePicPath plus the URL's hash, and HomeImageCallback
 * applies results that arrive later. The loadedUrls list is shared with the pager and the
 * callbacks, so each URL plays the fade-in animation only the first time it is shown.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.NewsItem;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageLoader;

import java.util.ArrayList;

/**
 * 首页gridView中的adapter
 */
public class HomeGridAdapter extends BaseAdapter {

	private ArrayList<NewsItem> items;
	private SharedPreferences prefs;
	private final int typeText = 0;
	private final int typePic = 1;
	private final int typeAdd = 2;
	/**
	 * The value getCount reports. It is set once in the constructor, so later changes to the size
	 * of items are not reflected.
	 */
	private int count;
	/**
	 * Static, so every HomeGridAdapter on every pager page shares one loader.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	Activity activity;
	/**
	 * URLs whose image has already played the pic_in animation. The list belongs to the caller and
	 * is added to here and in HomeImageCallback.
	 */
	ArrayList<String> loadedUrls;

	public HomeGridAdapter(Activity activity, ArrayList<NewsItem> items,
			ArrayList<NewsItem> resItems, ArrayList<String> loadedUrls) {
		// Mode 0 is MODE_PRIVATE. The file supplies the home_width and home_height cell sizes read
		// in getView.
		prefs = activity.getSharedPreferences("jmportal_setting", 0);
		this.items = items;
		this.activity = activity;
		this.loadedUrls = loadedUrls;
		// an empty resItems list shows no cells at all
		if (resItems.size() == 0) {
			this.count = 0;
		} else {
			this.count = this.items.size();
		}
	}

	@Override
	public int getCount() {
		return count;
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
	public int getItemViewType(int position) {
		// A non-empty author URL makes an image cell even when the title and source are empty.
		// Example: author "", title null and source "News" give typeText, while author null, title
		// "" and source "" give typeAdd.
		NewsItem item = items.get(position);
		String url = item.getAuthor();
		String title = item.getTitle();
		String name = item.getSource();
		if (url != null && !"".equals(url)) {
			return typePic;
		} else if ((url == null || "".equals(url))
				&& ((name != null && !name.equals("")) || (title != null && !title
						.equals("")))) {
			return typeText;
		} else {
			return typeAdd;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePicViewHolder picViewHolder = null;
		HomeNoPicViewHolder textViewHolder = null;
		HomeAddViewHolder addViewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case typeText:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_nopic, null);
				// The preferences are read for each newly inflated cell, so changed sizes apply
				// only to new cells; recycled cells keep the size they were given.
				int width = prefs.getInt("home_width", 217);
				int height = prefs.getInt("home_height", 217);
				convertView.setLayoutParams(new AbsListView.LayoutParams(width,
						height));
				textViewHolder = new HomeNoPicViewHolder(this);
				textViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.respic);
				textViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.restitle);
				textViewHolder.nameView = (TextView) convertView
						.findViewById(R.id.resname);
				convertView.setTag(textViewHolder);
				break;
			case typePic:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item, null);
				int picWidth = prefs.getInt("home_width", 217);
				int picHeight = prefs.getInt("home_height", 217);
				convertView.setLayoutParams(new AbsListView.LayoutParams(picWidth,
						picHeight));
				picViewHolder = new HomePicViewHolder(this);
				picViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.respic);
				picViewHolder.imageView.setPadding(1, 1, 1, 1);
				picViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.restitle);
				picViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.resname);
				convertView.setTag(picViewHolder);
				break;
			case typeAdd:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.home_gridview_item_add, null);
				int addWidth = prefs.getInt("home_width", 217);
				int addHeight = prefs.getInt("home_height", 217);
				convertView.setLayoutParams(new AbsListView.LayoutParams(addWidth,
						addHeight));
				addViewHolder = new HomeAddViewHolder(this);
				addViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.respic);
				convertView.setTag(addViewHolder);
				break;
			}
		} else {
			switch (type) {
			case typeText:
				textViewHolder = (HomeNoPicViewHolder) convertView.getTag();
				break;
			case typePic:
				picViewHolder = (HomePicViewHolder) convertView.getTag();
				break;
			case typeAdd:
				addViewHolder = (HomeAddViewHolder) convertView.getTag();
				break;
			}
		}

		NewsItem item = items.get(position);
		switch (type) {
		case typeText:
			textViewHolder.imageView.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.homedefault));
			// The title is written into nameView only when it is non-empty, and the source goes
			// into titleView.
			if (item.getTitle() != null && !"".equals(item.getTitle())) {
				textViewHolder.nameView.setText(item.getTitle());
				textViewHolder.nameView.setBackgroundColor(activity
						.getResources().getColor(R.color.transparent_background));
			}
			textViewHolder.titleView.setText(item.getSource());
			break;
		case typePic:
			if (item.getTitle() != null && !"".equals(item.getTitle())) {
				picViewHolder.contentView.setText(item.getTitle());
				picViewHolder.contentView.setBackgroundColor(activity
						.getResources().getColor(R.color.transparent_background));
			}
			// Clearing the old bitmap and tagging the view with this item's URL lets
			// HomeImageCallback check that a late result still belongs to the item this cell
			// shows.
			picViewHolder.imageView.setImageBitmap(null);
			picViewHolder.imageView.setTag(item.getAuthor());
			if (item.getAuthor() != null && !"".equals(item.getAuthor())) {
				ImageView imageView = picViewHolder.imageView;
				Bitmap bitmap = imageLoader.loadBitmap(item.getAuthor(),
						AppConfig.homePicPath + "/" + item.getAuthor().hashCode(),
						new HomeImageCallback(this, imageView, item));
				// When the bitmap is returned at once, titleView's text is cleared. The animation
				// runs only if the URL is not yet in loadedUrls, and the URL is then recorded, so
				// later redraws show the image without animating.
				if (bitmap != null) {
					picViewHolder.imageView.setImageBitmap(bitmap);
					picViewHolder.titleView.setText("");
					if (!loadedUrls.contains(item.getAuthor())) {
						Animation animation = AnimationUtils.loadAnimation(
								activity, R.anim.pic_in);
						picViewHolder.imageView.setAnimation(animation);
						loadedUrls.add(item.getAuthor());
					}
				} else {
					// With no bitmap yet, homedefault shows as the background until the callback
					// sets the image over it.
					picViewHolder.imageView
							.setBackgroundDrawable(activity.getResources()
									.getDrawable(R.drawable.homedefault));
				}
			} else {
				picViewHolder.imageView.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.homedefault));
			}
			break;
		case typeAdd:
			addViewHolder.imageView.setBackgroundDrawable(activity
					.getResources().getDrawable(R.drawable.addres));
			break;
		}
		return convertView;
	}
}
