/*
 * Feeds a ListView of info entities using three row layouts: no picture, picture, and a large
 * first row. getItemViewType picks the layout for each position. getView inflates that layout
 * once, keeps its views in a holder stored as the row's tag, then binds the title, content,
 * formatted time and a visited/unvisited title colour. Picture rows load their image through a
 * throttled loader, and the first row uses a separate loader; each has a callback that sets the
 * image or a fallback. The default bitmap is decoded once and shared with PicLoadCallback.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.platform.util.ImageLoader;
import com.eldero.cache.ThrottledImageLoader;
import com.eldero.model.entity.InfoEntity;
import com.eldero.nbjb.jmportal.activity.R;
import com.eldero.platform.util.TimeFormatter;

import java.util.ArrayList;

public class SceneInfolistAdapter extends BaseAdapter {

    /**
     * Held by reference, so ListView positions index straight into this list.
     */
    private ArrayList<? extends InfoEntity> items;
    private Context context;
    private ThrottledImageLoader imageLoader;
    private ImageLoader firstImageLoader;


    // 不带图片
    private final int TYPE_NOPIC = 0;
    // 带图片
    private final int TYPE_PIC = 1;
    // 第一条
    private final int TYPE_FIRST = 2;

    /**
     * Package-private so PicLoadCallback can fall back to it; it is decoded once per adapter.
     */
    Bitmap defaultBitmap;

    public SceneInfolistAdapter(Context context, ArrayList<? extends InfoEntity> items) {
        super();
        this.items = items;
        this.context = context;
        imageLoader = ThrottledImageLoader.getInstance();
        firstImageLoader = ImageLoader.getInstance();
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pertool_default);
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
        // The position doubles as the id, so an id refers to the same entity only while the list
        // order is unchanged.
        return position;
    }

    /**
     * 取得条目类型
     */
    @Override
    public int getItemViewType(int position) {
        InfoEntity entity = items.get(position);
        String pic = entity.getPicPath();
        // An empty or null picture path takes priority over position, so a picture-less entity at
        // position 0 gets the no-picture row, not the first-row layout.
        if (pic == null || "".equals(pic)) {
            return TYPE_NOPIC;
        } else if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 3 to cover type values 0 to 2, because ListView requires each view type to be
        // below this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfolistNoPicViewHolder noPicHolder = null;
        TextImageHolder picHolder = null;
        FirstItemViewHolder firstHolder = null;
        int type = getItemViewType(position);
        // ListView only hands back a convertView of the same view type, so the tag cast in the
        // else branch matches the holder created here.
        if (convertView == null) {
            switch (type) {
                case TYPE_NOPIC:
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item_nopic, null);
                    noPicHolder = new InfolistNoPicViewHolder(this);
                    noPicHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    noPicHolder.contentView = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    noPicHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    convertView.setTag(noPicHolder);
                    break;
                case TYPE_FIRST:
                    firstHolder = new FirstItemViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item_first, null);
                    firstHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img);
                    firstHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
                    convertView.setTag(firstHolder);
                    break;
                case TYPE_PIC:
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item, null);
                    picHolder = new TextImageHolder(this);
                    picHolder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    picHolder.contentView = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    picHolder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    picHolder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(picHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_NOPIC:
                    noPicHolder = (InfolistNoPicViewHolder) convertView.getTag();
                    break;
                case TYPE_PIC:
                    picHolder = (TextImageHolder) convertView.getTag();
                    break;
                case TYPE_FIRST:
                    firstHolder = (FirstItemViewHolder) convertView.getTag();
                    break;
            }
        }
        InfoEntity entity = items.get(position);
        String title = entity.getTitle();
        String picurl = entity.getPicPath();
        String content = entity.getContent();
        String timestr = entity.getTime().toString();
        // The time text must be plain decimal digits, because Long.parseLong throws otherwise; the
        // parsed value goes to TimeFormatter.formatTime.
        Long timeMillis = Long.parseLong(timestr);
        boolean isVisited = entity.isVisited();
        // Per-entity folder for the image loaders. For example, resource 5 and info 12 give
        // articlePath + "/res5/info12".
        final String imageDir = AppConfig.articlePath + "/res" + entity.getResourceId() + "/info" + entity.getInfoId();
        switch (type) {
            case TYPE_NOPIC:
                noPicHolder.titleView.setText(title);
                noPicHolder.contentView.setText(content);
                noPicHolder.timeView.setText(TimeFormatter.formatTime(timeMillis));
                // Visited entries use the infolist_time colour and unvisited ones black. Both
                // cases set the colour, because a recycled row keeps its previous colour
                // otherwise.
                if (isVisited) {
                    noPicHolder.titleView.setTextColor(context.getResources().getColor(R.color.infolist_time));
                } else {
                    noPicHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
            case TYPE_PIC:
                picHolder.titleView.setText(title);
                picHolder.contentView.setText(content);
                picHolder.timeView.setText(TimeFormatter.formatTime(timeMillis));
                if (isVisited) {
                    picHolder.titleView.setTextColor(context.getResources().getColor(R.color.infolist_time));
                } else {
                    picHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                // A non-null return is shown at once. Otherwise the default bitmap fills the view
                // until PicLoadCallback sets the result.
                Bitmap bitmap = imageLoader.loadImage(imageDir, picurl, picHolder.imageView, new PicLoadCallback(this));
                if (bitmap == null) {
                    picHolder.imageView.setImageBitmap(defaultBitmap);
                } else {
                    picHolder.imageView.setImageBitmap(bitmap);
                }
                break;
            case TYPE_FIRST:
                firstHolder.titleView.setText(title);
                // The first row uses the other loader and falls back to the info_list_first
                // drawable, matching FirstPicLoadCallback.
                Bitmap firstBitmap = firstImageLoader.loadImage(imageDir, picurl, firstHolder.imageView, new FirstPicLoadCallback(this));
                if (firstBitmap != null) {
                    firstHolder.imageView.setImageBitmap(firstBitmap);
                } else {
                    firstHolder.imageView.setImageResource(R.drawable.info_list_first);
                }
                break;
        }
        return convertView;
    }
}
