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

public class InfolistAdapter extends BaseAdapter {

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

    Bitmap defaultBitmap;

    public InfolistAdapter(Context context, ArrayList<? extends InfoEntity> items) {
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
        return position;
    }

    /**
     * 取得条目类型
     */
    @Override
    public int getItemViewType(int position) {
        InfoEntity entity = items.get(position);
        String pic = entity.getPicPath();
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
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfolistNoPicViewHolder holder2 = null;
        TextImageHolder holder = null;
        FirstItemViewHolder holder3 = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_NOPIC:
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item_nopic, null);
                    holder2 = new InfolistNoPicViewHolder(this);
                    holder2.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    holder2.contentView = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    holder2.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    convertView.setTag(holder2);
                    break;
                case TYPE_FIRST:
                    holder3 = new FirstItemViewHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item_first, null);
                    holder3.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img);
                    holder3.titleView = (TextView) convertView.findViewById(R.id.infolist_item_first_text);
                    convertView.setTag(holder3);
                    break;
                case TYPE_PIC:
                    convertView = LayoutInflater.from(context).inflate(R.layout.infolist_item, null);
                    holder = new TextImageHolder(this);
                    holder.titleView = (TextView) convertView.findViewById(R.id.infolist_item_title);
                    holder.contentView = (TextView) convertView.findViewById(R.id.infolist_item_content);
                    holder.timeView = (TextView) convertView.findViewById(R.id.infolist_item_time);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_NOPIC:
                    holder2 = (InfolistNoPicViewHolder) convertView.getTag();
                    break;
                case TYPE_PIC:
                    holder = (TextImageHolder) convertView.getTag();
                    break;
                case TYPE_FIRST:
                    holder3 = (FirstItemViewHolder) convertView.getTag();
                    break;
            }
        }
        InfoEntity entity = items.get(position);
        String title = entity.getTitle();
        String picurl = entity.getPicPath();
        String content = entity.getContent();
        String timestr = entity.getTime().toString();
        Long timemillions = Long.parseLong(timestr);
        boolean isVisited = entity.isVisited();
        final String picurl1 = AppConfig.articlePath + "/res" + entity.getResourceId() + "/info" + entity.getInfoId();
        switch (type) {
            case TYPE_NOPIC:
                holder2.titleView.setText(title);
                holder2.contentView.setText(content);
                holder2.timeView.setText(TimeFormatter.formatTime(timemillions));
                if (isVisited) {
                    holder2.titleView.setTextColor(context.getResources().getColor(R.color.infolist_time));
                } else {
                    holder2.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
            case TYPE_PIC:
                holder.titleView.setText(title);
                holder.contentView.setText(content);
                holder.timeView.setText(TimeFormatter.formatTime(timemillions));
                if (isVisited) {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.infolist_time));
                } else {
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                }
                Bitmap bmp = imageLoader.loadImage(picurl1, picurl, holder.imageView, new PicLoadCallback(this));
                if (bmp == null) {
                    holder.imageView.setImageBitmap(defaultBitmap);
                } else {
                    holder.imageView.setImageBitmap(bmp);
                }
                break;
            case TYPE_FIRST:
                holder3.titleView.setText(title);
                Bitmap bmp1 = firstImageLoader.loadImage(picurl1, picurl, holder3.imageView, new FirstPicLoadCallback(this));
                if (bmp1 != null) {
                    holder3.imageView.setImageBitmap(bmp1);
                } else {
                    holder3.imageView.setImageResource(R.drawable.info_list_first);
                }
                break;
        }
        return convertView;
    }
}
