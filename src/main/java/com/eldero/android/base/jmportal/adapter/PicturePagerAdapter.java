/*
 * Backs an image slider in which each page shows one article's picture plus optional video and
 * audio buttons. instantiateItem inflates a page and shows a bitmap that the loader returns at
 * once, or hands PictureImageCallback the image view for a later result. It then wires the buttons
 * to VideoPlayClickListener and AudioPlayClickListener, which read the items and activity fields
 * directly.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.ImageLoader;

import java.util.ArrayList;

/*
 * pager image slider adapter
 * */
public class PicturePagerAdapter extends PagerAdapter {
	ArrayList<ArticleDetail> items;
	Activity activity;
	/**
	 * This field is static, so one loader is shared by every instance of this adapter.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	public PicturePagerAdapter(Activity activity, ArrayList<ArticleDetail> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LayoutInflater factory = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.picturemodel_content, null);
		ImageView image = (ImageView)view.findViewById(R.id.myvideoback);
		Button videoBtn = (Button)view.findViewById(R.id.videopaly);
		Button audioBtn = (Button)view.findViewById(R.id.audiopaly);
		if(items.get(position).getPubDate()!=null&&!"".equals(items.get(position).getPubDate())){
			// The getPubDate string is the loader's source, and its hashCode names the cache file
			// under homePicPath. String.hashCode can be negative, which gives a name such as
			// "-1234".
			Bitmap bitmap = imageLoader.loadBitmap(items.get(position).getPubDate(), AppConfig.homePicPath+"/"+items.get(position).getPubDate().hashCode(), new PictureImageCallback(this, image));
			if(bitmap!=null) {
				image.setImageBitmap(bitmap);
			} 
		} 
		if(items.get(position).getLocation()!=null&&!items.get(position).getLocation().equals("")){
			videoBtn.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the button's space, so the page layout does not shift
			// between items that have a video and items that do not.
			videoBtn.setVisibility(View.INVISIBLE);
		}
		if(items.get(position).getSummary()!=null&&!items.get(position).getSummary().equals("")){
			audioBtn.setVisibility(View.VISIBLE);
		} else{
			audioBtn.setVisibility(View.INVISIBLE);
		}
		audioBtn.setOnClickListener(new AudioPlayClickListener(this, position));
		videoBtn.setOnClickListener(new VideoPlayClickListener(this, position));
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		@SuppressWarnings("unused")
		View view = (View) object;
	}

}
