package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.eldero.nbjb.jmportal.activity.R;

/**
 * 搜索引擎选择弹窗管理
 *
 */
public class SearchHelper {
	
	// ==================== Fields ====================
    
    private Activity activity;
    
    ImageButton engineButton;
    private ImageView engineIcon1;
    private ImageView engineIcon2;
    private ImageView engineIcon3;
    private ImageView engineIcon4;
    private RelativeLayout anchorLayout;
    
    private View contentView;
    
    PopupWindow popupWindow;
    
    private int offsetX;
    private int offsetY;
    
    private SharedPreferences prefs;
    private int screenWidth;
    
    
    // ==================== Constructor ====================
    
    public SearchHelper(Activity act) {
        this.activity = act;
    }
    
    // ==================== Initialization ====================
    
    public void initViews() {
        contentView = activity.getLayoutInflater().inflate(R.layout.popwin, null);
        
        prefs = activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
        
        engineIcon1 = (ImageView) contentView.findViewById(R.id.link_text);
        engineIcon2 = (ImageView) contentView.findViewById(R.id.link_text2);
        engineIcon3 = (ImageView) contentView.findViewById(R.id.link_text3);
        engineIcon4 = (ImageView) contentView.findViewById(R.id.link_text4);
        anchorLayout = (RelativeLayout) activity.findViewById(R.id.search_top);
        engineButton = (ImageButton) activity.findViewById(R.id.xuan);
        
        engineIcon1.setOnClickListener(new QwjsEngineClickListener(this));
        engineIcon2.setOnClickListener(new GoogleEngineClickListener(this));
        engineIcon3.setOnClickListener(new BaiduEngineClickListener(this));
        engineIcon4.setOnClickListener(new Engine360ClickListener(this));
    }
    
    // ==================== Popup Window Management ====================
    
    public void createPopupWindow() {
        if (popupWindow == null) {
            screenWidth = prefs.getInt("phoneWidth", 480);
            
            if (480 <= screenWidth && screenWidth < 600) {
                popupWindow = new PopupWindow(contentView, 400, 150);
            } else if (screenWidth < 480) {
                popupWindow = new PopupWindow(contentView, 260, 97);
            } else if (600 <= screenWidth && screenWidth < 720) {
                popupWindow = new PopupWindow(contentView, 500, 187);
            } else if (screenWidth >= 720) {
                popupWindow = new PopupWindow(contentView, 600, 225);
            }
        }
    }
    
    public void handleClick(View v) {
        createPopupWindow();
        
        if (!popupWindow.isShowing()) {
            offsetX = prefs.getInt("leftX", 20);
            offsetY = prefs.getInt("leftY", 100);
            
            // 显示位置
            popupWindow.showAtLocation(anchorLayout, Gravity.TOP | Gravity.LEFT, offsetX, offsetY);
        } else {
            popupWindow.dismiss();
        }
    }
    
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
