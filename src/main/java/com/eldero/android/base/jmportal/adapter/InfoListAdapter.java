/*
 * Binds ArticleDetail entries to list rows in one of two styles: the layouts used for
 * "weibo"/"weiboChannel" lists, or the normal layouts, which add a title. getItemViewType sorts
 * each entry into a text-only, picture or first-row type. getView then either inflates that type's
 * layout with a new holder, or takes the holder back from a recycled row's tag. It fills the text
 * and asks the shared static ImageLoader for the picture. A picture that is not returned at once
 * shows a placeholder until the callback handed to the loader sets it. These callbacks read this
 * adapter's activity and defaultBitmap fields.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

/**
 * 文章列表的Adapter
 * 
 */
public class InfoListAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, not copied.
	 */
	private ArrayList<ArticleDetail> items;
	/**
	 * getView calls equals on this value, so it must not be null; anything other than "weibo" or
	 * "weiboChannel" gives the normal layouts.
	 */
	private String listStyle;
	/**
	 * Used only by the weibo layouts: 1 passes the parsed getShareUrl() value straight to
	 * formatTime, while any other value multiplies it by 1000 first.
	 */
	private int timeMode;
	// 显示列表时使用的图像加载器
	public static ImageLoader imageLoader = new ImageLoader();

	/**
	 * 构造函数
	 * 
	 * @param result
	 *            列表中显示的文章内容
	 * @param activity
	 *            当前Activity
	 * @param style
	 *            文章列表的类型（按照普通、weibo两种类型区分）
	 * @param timeMode
	 *            文章列表上使用的时间格式
	 */
	public InfoListAdapter(ArrayList<ArticleDetail> result, Activity activity,
			String style, int timeMode) {
		this.items = result;
		this.activity = activity;
		this.listStyle = style;
		this.timeMode = timeMode;
		// Decoded once here, then reused for every picture row without a loaded bitmap, both in
		// getView and in ItemImageCallback and WeiboImageCallback.
		defaultBitmap = BitmapFactory.decodeResource(this.activity
				.getResources(), R.drawable.pertool_default);
	}

	/**
	 * View types must lie between 0 and getViewTypeCount() - 1 for the ListView to recycle rows by
	 * type.
	 */
	private final int TYPE_TEXT = 0;
	private final int TYPE_PIC = 1;
	private final int TYPE_FIRST = 2;
	/**
	 * Read by the callback classes through adapter.activity to load the pic_in animation.
	 */
	Activity activity;
	Bitmap defaultBitmap;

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
		// A missing or empty picture address gives TYPE_TEXT at any position, including 0; only
		// position 0 with a picture gets TYPE_FIRST. For example, entries [no picture, picture,
		// picture] map to TEXT, PIC, PIC, so no first-style row appears.
		ArticleDetail info = items.get(position);
		String pic = info.getSource();
		if (pic == null || "".equals(pic)) { // if the item is not include
			// a pic address
			return TYPE_TEXT;
		}
		if (position == 0) { // make the first item different from others
			return TYPE_FIRST;
		}
		return TYPE_PIC;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three types above, so the ListView only hands back a recycled row of the
		// same type and the tag casts in getView stay valid.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder textHolder = null;
		ImageItemHolder imageHolder = null;
		FirstItemHolder firstHolder = null;
		int type = getItemViewType(position);
		if (listStyle.equals("weibo") || listStyle.equals("weiboChannel")) { // 如果类型为weibo，则采用weibo格式的列表
			// A new row is inflated and gets its holder as the tag; a recycled row already carries
			// the holder for this type.
			if (convertView == null) {
				// The weibo text and picture layouts have no title view, so title stays null in
				// these holders and is never set below.
				switch (type) {
				case TYPE_TEXT:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item_nopic, null);
					textHolder = new TextItemHolder(this);
					textHolder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					textHolder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					convertView.setTag(textHolder);
					break;
				case TYPE_PIC:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item, null);
					imageHolder = new ImageItemHolder(this);
					imageHolder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					imageHolder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					imageHolder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_image);
					convertView.setTag(imageHolder);
					break;
				case TYPE_FIRST:
					firstHolder = new FirstItemHolder(this);
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item_first, null);
					firstHolder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_first_img);
					firstHolder.text = (TextView) convertView
							.findViewById(R.id.infolist_item_first_text);
					convertView.setTag(firstHolder);
				}

			} else {
				switch (type) {
				case TYPE_TEXT:
					textHolder = (TextItemHolder) convertView.getTag();
					break;
				case TYPE_PIC:
					imageHolder = (ImageItemHolder) convertView.getTag();
					break;
				case TYPE_FIRST:
					firstHolder = (FirstItemHolder) convertView.getTag();
					break;
				}
			}
			ArticleDetail info = items.get(position);
			String firstImage = info.getSource();
			String content = info.getVideoUrl();
			String time = null;
			if (timeMode == 1) { // 列表时间的格式生成
				time = TimeFormatter.formatTime(Long.valueOf(Long.parseLong(info
						.getShareUrl().toString())));
			} else {
				// The value is scaled by 1000 before formatting, so "1500" becomes 1500000.
				Long timeSeconds = Long.parseLong(info.getShareUrl()
						.toString());
				TimeFormatter.formatTime(timeSeconds);
				time = TimeFormatter.formatTime(timeSeconds * 1000L); // 格式化日期
			}

			// For example, with getViewCount() 12 and getHeadline() 34 the cache folder is
			// articlePath + "/res12/info34".
			String path = AppConfig.articlePath + "/res" + info.getViewCount()
					+ "/info" + info.getHeadline();// 缓存图片的位置
			switch (type) {
			case TYPE_PIC:
				imageHolder.content.setText(content);
				imageHolder.time.setText(time);
				ImageView imageView = imageHolder.image;
				// A bitmap returned at once is shown with the pic_in animation; null shows
				// defaultBitmap, and the image is later set by WeiboImageCallback's
				// onBitmapLoaded.
				Bitmap bitmap = imageLoader.loadBitmap(firstImage, path,
						new WeiboImageCallback(this, imageView));
				if (bitmap == null) {
					imageView.setImageBitmap(defaultBitmap);
				} else {
					imageView.setImageBitmap(bitmap);
					Animation animation = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					imageView.setAnimation(animation);
				}
				break;
			case TYPE_TEXT:
				textHolder.content.setText(content);
				textHolder.time.setText(time);
				break;
			case TYPE_FIRST:
				firstHolder.text.setText(content);
				ImageView firstImageView = firstHolder.image;
				// The weibo first row takes its picture from the public firstImageUrl field rather
				// than getSource(), and shows the info_list_first drawable while none is loaded.
				Bitmap firstBitmap = imageLoader.loadBitmap(info.firstImageUrl, path,
						new WeiboFirstImageCallback(this, firstImageView));
				if (firstBitmap != null) {
					firstImageView.setImageBitmap(firstBitmap);
					Animation animation = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					firstImageView.setAnimation(animation);
				} else {
					firstImageView.setImageResource(R.drawable.info_list_first);
				}
				break;
			}
		} else { // 普通的列表格式加载
			if (convertView == null) {
				switch (type) {
				case TYPE_TEXT:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_nopic, null);
					textHolder = new TextItemHolder(this);
					textHolder.title = (TextView) convertView
							.findViewById(R.id.infolist_item_title);
					textHolder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					textHolder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					convertView.setTag(textHolder);
					break;
				case TYPE_PIC:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item, null);
					imageHolder = new ImageItemHolder(this);
					imageHolder.title = (TextView) convertView
							.findViewById(R.id.infolist_item_title);
					imageHolder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					imageHolder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					imageHolder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_image);
					convertView.setTag(imageHolder);
					break;
				case TYPE_FIRST:
					firstHolder = new FirstItemHolder(this);
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_first, null);
					firstHolder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_first_img);
					firstHolder.text = (TextView) convertView
							.findViewById(R.id.infolist_item_first_text);
					convertView.setTag(firstHolder);
				}
			} else {
				switch (type) {
				case TYPE_TEXT:
					textHolder = (TextItemHolder) convertView.getTag();
					break;
				case TYPE_PIC:
					imageHolder = (ImageItemHolder) convertView.getTag();
					break;
				case TYPE_FIRST:
					firstHolder = (FirstItemHolder) convertView.getTag();
					break;
				}
			}
			ArticleDetail info = items.get(position);
			String title = info.getSubhead();
			String firstImage = info.getSource();
			String content = info.getVideoUrl();
			// Normal rows ignore timeMode and pass the parsed value straight to formatTime.
			String time = TimeFormatter.formatTime(Long.valueOf(Long.parseLong(info
					.getShareUrl().toString())));
			boolean favourite = info.isFavorite();
			String path = AppConfig.articlePath + "/res" + info.getViewCount()
					+ "/info" + info.getHeadline();// 缓存图片的位置
			switch (type) {
			case TYPE_PIC:
				imageHolder.title.setText(title);
				imageHolder.content.setText(content);
				imageHolder.time.setText(time);
				ImageView imageView = imageHolder.image;
				// Both colour branches are needed because a recycled row keeps the colour it had
				// last; favourites get infolist_time, all others black.
				if (favourite) {
					imageHolder.title.setTextColor(activity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					imageHolder.title.setTextColor(activity.getResources()
							.getColor(R.color.black));
				}
				Bitmap bitmap = imageLoader.loadBitmap(firstImage, path,
						new ItemImageCallback(this, imageView));
				if (bitmap == null) {
					imageView.setImageBitmap(defaultBitmap);
				} else {
					imageView.setImageBitmap(bitmap);
				}
				break;
			case TYPE_TEXT:
				textHolder.title.setText(title);
				textHolder.content.setText(content);
				textHolder.time.setText(time);
				if (favourite) {
					textHolder.title.setTextColor(activity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					textHolder.title.setTextColor(activity.getResources()
							.getColor(R.color.black));
				}
				break;
			case TYPE_FIRST:
				firstHolder.text.setText(title);
				// firstImage cannot be null here, since TYPE_FIRST requires a non-empty source;
				// for example, ".../x_android.jpg" becomes ".../x_source.jpg", and other addresses
				// pass through unchanged.
				firstImage = firstImage.replace("android.jpg", "source.jpg");
				ImageView firstImageView = firstHolder.image;
				Bitmap firstBitmap = imageLoader.loadBitmap(firstImage, path,
						new ItemFirstImageCallback(this, firstImageView));
				if (firstBitmap != null) {
					firstImageView.setImageBitmap(firstBitmap);
					Animation animation = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					firstImageView.setAnimation(animation);
				} else {
					firstImageView.setImageResource(R.drawable.info_list_first);
				}
				break;
			}
		}
		return convertView;
	}
}
