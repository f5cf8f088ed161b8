/*
 * Manages the popup for choosing a search engine. initViews must run first: it inflates the popup
 * content, opens the "mainSearch" preferences, finds the engine button and anchor in the activity,
 * and attaches one listener per engine icon. handleClick toggles the popup and creates it lazily,
 * sized by the stored screen width. The engine listeners use engineButton and popupWindow directly
 * through their package-private fields.
 */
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
    private ImageView qwjsEngineIcon;
    private ImageView googleEngineIcon;
    private ImageView baiduEngineIcon;
    private ImageView engine360Icon;
    private RelativeLayout anchorLayout;
    
    private View contentView;
    
    PopupWindow popupWindow;
    
    /**
     * The popup position comes from preferences "leftX" and "leftY", read on every show with
     * defaults of 20 and 100.
     */
    private int offsetX;
    private int offsetY;
    
    private SharedPreferences prefs;
    private int screenWidth;
    
    
    // ==================== Constructor ====================
    
    public SearchHelper(Activity activity) {
        this.activity = activity;
    }
    
    // ==================== Initialization ====================
    
    public void initViews() {
        contentView = activity.getLayoutInflater().inflate(R.layout.popwin, null);
        
        prefs = activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
        
        qwjsEngineIcon = (ImageView) contentView.findViewById(R.id.link_text);
        googleEngineIcon = (ImageView) contentView.findViewById(R.id.link_text2);
        baiduEngineIcon = (ImageView) contentView.findViewById(R.id.link_text3);
        engine360Icon = (ImageView) contentView.findViewById(R.id.link_text4);
        anchorLayout = (RelativeLayout) activity.findViewById(R.id.search_top);
        engineButton = (ImageButton) activity.findViewById(R.id.xuan);
        
        qwjsEngineIcon.setOnClickListener(new QwjsEngineClickListener(this));
        googleEngineIcon.setOnClickListener(new GoogleEngineClickListener(this));
        baiduEngineIcon.setOnClickListener(new BaiduEngineClickListener(this));
        engine360Icon.setOnClickListener(new Engine360ClickListener(this));
    }
    
    // ==================== Popup Window Management ====================
    
    public void createPopupWindow() {
        if (popupWindow == null) {
            // The width is read only when a new window is built; if no value is stored, 480 is
            // used, which gives 400 by 150.
            screenWidth = prefs.getInt("phoneWidth", 480);
            
            // The four ranges cover every int, so a window always exists afterwards. For example,
            // 540 gives 400x150, 320 gives 260x97, 640 gives 500x187, and 1080 gives 600x225.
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
        
        // A second tap while the popup is showing closes it but keeps the window object, so its
        // size is not computed again.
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
            // Clearing the field makes the next createPopupWindow build a new window from the
            // current phoneWidth.
            popupWindow = null;
        }
    }
}
