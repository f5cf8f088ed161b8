/*
 * Feeds AccountInfo records into a list view using three row layouts: a text-only row when the
 * item's company value is null or empty, a large first row for position 0, and an image row for
 * every other position. getItemViewType picks the layout for a position. getView inflates that
 * layout only when no recycled view is passed in, keeps the child views in a holder stored as the
 * view's tag, and then binds the text. For image rows it asks the shared ImageLoader for a bitmap
 * keyed by the company value, with a cache path built under AppConfig.articlePath. A bitmap
 * returned at once is shown directly; otherwise the InfoImageCallback or InfoFirstImageCallback
 * passed to the loader sets the image later.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.AccountInfo;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

public class CollectionListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<AccountInfo> items;
	/**
	 * Static, so every instance of this adapter shares one loader and whatever it holds.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	/**
	 * Placeholder for image rows. It is decoded again on each getView call and is also read by
	 * InfoImageCallback when a load returns null.
	 */
	Bitmap defaultBitmap;

	/**
	 * Type values must stay between 0 and 2, because getViewTypeCount reports 3 and the list
	 * view's recycler indexes its scrap views by type.
	 */
	private final int typeNoPic = 0;
	private final int typeSingle = 1;
	private final int typeFirst = 2;

	public CollectionListAdapter(Activity activity, ArrayList<AccountInfo> items) {
		this.items = items;
		this.activity = activity;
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
	public int getItemViewType(int position) {
		// The empty-company test runs first, so a position-0 item without a company gets the
		// text-only layout, not the first-row layout. Example: position 0 with company "" gives
		// typeNoPic, position 0 with a company gives typeFirst, and position 3 with a company
		// gives typeSingle.
		String company = items.get(position).getCompany();
		if (company == null || "".equals(company)) {
			return typeNoPic;
		} else if (position == 0) {
			return typeFirst;
		} else {
			return typeSingle;
		}

	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder picViewHolder = null;
		CollectionNoPicViewHolder noPicViewHolder = null;
		FirstViewHolder firstViewHolder = null;
		int type = getItemViewType(position);
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.pertool_default);
		// A null convertView means there is no recycled row, so this type's layout is inflated and
		// its child views are looked up once and kept in a holder set as the tag.
		if (convertView == null) {
			switch (type) {
			case typeNoPic:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_nopic, null);
				noPicViewHolder = new CollectionNoPicViewHolder(this);
				noPicViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				noPicViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				noPicViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				convertView.setTag(noPicViewHolder);
				break;
			case typeSingle:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item, null);
				picViewHolder = new PicViewHolder(this);
				picViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				picViewHolder.contentView = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				picViewHolder.timeView = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				picViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(picViewHolder);
				break;
			case typeFirst:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.infolist_item_first, null);
				firstViewHolder = new FirstViewHolder(this);
				firstViewHolder.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_first_img);
				firstViewHolder.titleView = (TextView) convertView
						.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(firstViewHolder);
				break;
			}
		} else {
			// The list view hands back only views made for the same view type, so the tag can be
			// cast to the holder class that matches type.
			switch (type) {
			case typeNoPic:
				noPicViewHolder = (CollectionNoPicViewHolder) convertView.getTag();
				break;
			case typeSingle:
				picViewHolder = (PicViewHolder) convertView.getTag();
				break;
			case typeFirst:
				firstViewHolder = (FirstViewHolder) convertView.getTag();
				break;
			}
		}
		// Title text comes from getPhone, the image key from getCompany and the body from
		// getAvatar. The time comes from getWebsite, whose text must be a decimal long, or
		// parseLong throws NumberFormatException before any view is filled.
		AccountInfo item = items.get(position);
		String title = item.getPhone();
		String url = item.getCompany();
		String content = item.getAvatar();
		Long time = Long.parseLong(item.getWebsite().toString());
		// Cache path for this item's image. For example, articlePath "/data", score 5 and address
		// "12" give "/data/res5/info12".
		String path = AppConfig.articlePath + "/res" + item.getScore()
				+ "/info" + item.getAddress();
		switch (type) {
		case typeNoPic:
			noPicViewHolder.titleView.setText(title);
			noPicViewHolder.contentView.setText(content);
			noPicViewHolder.timeView.setText(TimeFormatter.formatTime(time));
			break;
		case typeSingle:
			picViewHolder.titleView.setText(title);
			picViewHolder.contentView.setText(content);
			picViewHolder.timeView.setText(TimeFormatter.formatTime(time));
			// If loadBitmap returns null, the placeholder is shown now, and InfoImageCallback may
			// replace it when the load finishes.
			ImageView imageView = picViewHolder.imageView;
			Bitmap bitmap = imageLoader.loadBitmap(url, path, new InfoImageCallback(
					this, imageView));
			if (bitmap == null) {
				imageView.setImageBitmap(defaultBitmap);
			} else {
				imageView.setImageBitmap(bitmap);
			}
			break;
		case typeFirst:
			firstViewHolder.titleView.setText(title);
			ImageView firstImageView = firstViewHolder.imageView;
			// Clears the image left over from a recycled row before the new load is requested.
			firstImageView.setImageBitmap(null);
			Bitmap firstBitmap = imageLoader.loadBitmap(url, path,
					new InfoFirstImageCallback(this, firstImageView));
			// With no bitmap yet, the info_list_first drawable goes in as the background so the
			// row is not blank. InfoFirstImageCallback sets the image when the load completes.
			if (firstBitmap != null)
				firstImageView.setImageBitmap(firstBitmap);
			else
				firstImageView.setBackgroundDrawable(activity.getResources()
						.getDrawable(R.drawable.info_list_first));
			break;
		}
		return convertView;
	}
}
