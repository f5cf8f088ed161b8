/*
 * Declares 36 int constants that identify color values. Each is a compile-time constant, so code
 * that references one has the number inlined and must be recompiled if a value here changes.
 */
package com.eldero.platform.resources;

/**
 * 颜色值资源标识常量类
 */
public final class ColorResources {
    /**
     * All 36 identifiers share the high bits 0x7f0700 and differ only in the low byte, which runs
     * from 0x00 to 0x23 with each value used exactly once. A new entry needs an unused low byte so
     * that no two names resolve to the same identifier.
     */
    public static final int background_default = 0x7f070022;
    public static final int black = 0x7f07000f;
    public static final int blue = 0x7f070011;
    public static final int darkgray = 0x7f07001d;
    public static final int dialog_title_blue = 0x7f07000c;
    public static final int down_notify_color = 0x7f07000d;
    public static final int downcolor = 0x7f07001c;
    public static final int gray = 0x7f070010;
    public static final int info_popup = 0x7f07001f;
    public static final int info_popup1 = 0x7f07001e;
    public static final int info_popup2 = 0x7f070020;
    public static final int infolist_driver = 0x7f070021;
    public static final int infolist_subtext = 0x7f070017;
    public static final int infolist_time = 0x7f070018;
    public static final int infolist_title = 0x7f070016;
    public static final int login_table_bg = 0x7f070023;
    public static final int orange = 0x7f070012;
    public static final int pertool_bgcolor = 0x7f070013;
    public static final int transparent_background = 0x7f070014;
    public static final int white = 0x7f07000e;
    public static final int touming = 0x7f070015;
    public static final int popup_cache = 0x7f07001a;
    public static final int sendWeiboContentHintTextColor = 0x7f070019;
    public static final int text_color = 0x7f07001b;
    /**
     * The entries from here to the end take the lowest low bytes, 0x00 through 0x0b, so the class
     * is not in identifier order.
     */
    public static final int renren_sdk_edittext_bg = 0x7f070001;
    public static final int renren_sdk_edittext_border = 0x7f070000;
    public static final int renren_sdk_pay_repair_bg = 0x7f070007;
    public static final int renren_sdk_pay_repair_btn_text = 0x7f070006;
    public static final int renren_sdk_pay_repair_item_bg = 0x7f070009;
    public static final int renren_sdk_pay_repair_list_bg = 0x7f070008;
    public static final int renren_sdk_status_username_text = 0x7f070003;
    public static final int renren_sdk_title_bg = 0x7f070005;
    public static final int renren_sdk_title_border = 0x7f070004;
    public static final int renren_sdk_title_text = 0x7f070002;
    public static final int text_num_gray = 0x7f07000b;
    public static final int transparent = 0x7f07000a;
}
