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
	private ArrayList<ArticleDetail> items;
	private String listStyle;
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
	 * @param detailuseTime
	 *            文章列表上使用的时间格式
	 */
	public InfoListAdapter(ArrayList<ArticleDetail> result, Activity activity,
			String style, int detailuseTime) {
		this.items = result;
		this.activity = activity;
		this.listStyle = style;
		this.timeMode = detailuseTime;
		defaultBitmap = BitmapFactory.decodeResource(this.activity
				.getResources(), R.drawable.pertool_default);
	}

	private final int TYPE_TEXT = 0;
	private final int TYPE_PIC = 1;
	private final int TYPE_FIRST = 2;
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
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder tiholder = null;
		ImageItemHolder iiholder = null;
		FirstItemHolder fiholder = null;
		int type = getItemViewType(position);
		if (listStyle.equals("weibo") || listStyle.equals("weiboChannel")) { // 如果类型为weibo，则采用weibo格式的列表
			if (convertView == null) {
				switch (type) {
				case TYPE_TEXT:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item_nopic, null);
					tiholder = new TextItemHolder(this);
					tiholder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					tiholder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					convertView.setTag(tiholder);
					break;
				case TYPE_PIC:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item, null);
					iiholder = new ImageItemHolder(this);
					iiholder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					iiholder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					iiholder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_image);
					convertView.setTag(iiholder);
					break;
				case TYPE_FIRST:
					fiholder = new FirstItemHolder(this);
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_weibo_item_first, null);
					fiholder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_first_img);
					fiholder.text = (TextView) convertView
							.findViewById(R.id.infolist_item_first_text);
					convertView.setTag(fiholder);
				}

			} else {
				switch (type) {
				case TYPE_TEXT:
					tiholder = (TextItemHolder) convertView.getTag();
					break;
				case TYPE_PIC:
					iiholder = (ImageItemHolder) convertView.getTag();
					break;
				case TYPE_FIRST:
					fiholder = (FirstItemHolder) convertView.getTag();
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
				Long currentTime = Long.parseLong(info.getShareUrl()
						.toString());
				TimeFormatter.formatTime(currentTime);
				time = TimeFormatter.formatTime(currentTime * 1000L); // 格式化日期
			}

			String path = AppConfig.articlePath + "/res" + info.getViewCount()
					+ "/info" + info.getHeadline();// 缓存图片的位置
			switch (type) {
			case TYPE_PIC:
				iiholder.content.setText(content);
				iiholder.time.setText(time);
				ImageView imageView = iiholder.image;
				Bitmap bitmap = imageLoader.loadBitmap(firstImage, path,
						new WeiboImageCallback(this, imageView));
				if (bitmap == null) {
					imageView.setImageBitmap(defaultBitmap);
				} else {
					imageView.setImageBitmap(bitmap);
					Animation splashin = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					imageView.setAnimation(splashin);
				}
				break;
			case TYPE_TEXT:
				tiholder.content.setText(content);
				tiholder.time.setText(time);
				break;
			case TYPE_FIRST:
				fiholder.text.setText(content);
				ImageView imview1 = fiholder.image;
				Bitmap bm = imageLoader.loadBitmap(info.firstImageUrl, path,
						new WeiboFirstImageCallback(this, imview1));
				if (bm != null) {
					imview1.setImageBitmap(bm);
					Animation splashin = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					imview1.setAnimation(splashin);
				} else {
					imview1.setImageResource(R.drawable.info_list_first);
				}
				break;
			}
		} else { // 普通的列表格式加载
			if (convertView == null) {
				switch (type) {
				case TYPE_TEXT:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_nopic, null);
					tiholder = new TextItemHolder(this);
					tiholder.title = (TextView) convertView
							.findViewById(R.id.infolist_item_title);
					tiholder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					tiholder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					convertView.setTag(tiholder);
					break;
				case TYPE_PIC:
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item, null);
					iiholder = new ImageItemHolder(this);
					iiholder.title = (TextView) convertView
							.findViewById(R.id.infolist_item_title);
					iiholder.content = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					iiholder.time = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					iiholder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_image);
					convertView.setTag(iiholder);
					break;
				case TYPE_FIRST:
					fiholder = new FirstItemHolder(this);
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.infolist_item_first, null);
					fiholder.image = (ImageView) convertView
							.findViewById(R.id.infolist_item_first_img);
					fiholder.text = (TextView) convertView
							.findViewById(R.id.infolist_item_first_text);
					convertView.setTag(fiholder);
				}
			} else {
				switch (type) {
				case TYPE_TEXT:
					tiholder = (TextItemHolder) convertView.getTag();
					break;
				case TYPE_PIC:
					iiholder = (ImageItemHolder) convertView.getTag();
					break;
				case TYPE_FIRST:
					fiholder = (FirstItemHolder) convertView.getTag();
					break;
				}
			}
			ArticleDetail info = items.get(position);
			String title = info.getSubhead();
			String firstImage = info.getSource();
			String content = info.getVideoUrl();
			String time = TimeFormatter.formatTime(Long.valueOf(Long.parseLong(info
					.getShareUrl().toString())));
			boolean favourite = info.isFavorite();
			String path = AppConfig.articlePath + "/res" + info.getViewCount()
					+ "/info" + info.getHeadline();// 缓存图片的位置
			switch (type) {
			case TYPE_PIC:
				iiholder.title.setText(title);
				iiholder.content.setText(content);
				iiholder.time.setText(time);
				ImageView imageView = iiholder.image;
				if (favourite) {
					iiholder.title.setTextColor(activity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					iiholder.title.setTextColor(activity.getResources()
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
				tiholder.title.setText(title);
				tiholder.content.setText(content);
				tiholder.time.setText(time);
				if (favourite) {
					tiholder.title.setTextColor(activity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					tiholder.title.setTextColor(activity.getResources()
							.getColor(R.color.black));
				}
				break;
			case TYPE_FIRST:
				fiholder.text.setText(title);
				firstImage = firstImage.replace("android.jpg", "source.jpg");
				ImageView imview = fiholder.image;
				Bitmap bm = imageLoader.loadBitmap(firstImage, path,
						new ItemFirstImageCallback(this, imview));
				if (bm != null) {
					imview.setImageBitmap(bm);
					Animation splashin = AnimationUtils.loadAnimation(activity,
							R.anim.pic_in);
					imview.setAnimation(splashin);
				} else {
					imview.setImageResource(R.drawable.info_list_first);
				}
				break;
			}
		}
		return convertView;
	}
}
