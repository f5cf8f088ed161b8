/*
 * Sends links tapped in a WebView to other apps instead of loading them in the view.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOpenWebViewClient extends WebViewClient{ 

	/** 
     * 在html页面所接触到的用户体验中，可以理解为，手机触屏上不是所有点击事件中，页面都会跳转。 
     * 如果要达到这种效果，就需要对所有点击事件加以过滤。 
     */
	private Activity activity;
	public UrlOpenWebViewClient(Activity activity) {
		this.activity=activity;
	} 
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Intent intent = new Intent();
    	// The checks run in order, so an http link ending in .mp3 or .mp4 opens as audio or video,
    	// not as a web page. https links also match the http prefix.
    	if(url.endsWith(".mp3")){
    		intent.setAction("android.intent.action.VIEW");
    	    Uri content_url = Uri.parse(url);
    	    intent.setDataAndType(content_url, "audio/mp3");
    	    activity.startActivity(intent);
    	}else if(url.endsWith(".mp4")){
			intent.setAction("android.intent.action.VIEW");
		    Uri content_url = Uri.parse(url);
		    intent.setDataAndType(content_url, "video/mp4");
		    activity.startActivity(intent);
		}else if(url.startsWith("http")){
    		intent.setAction("android.intent.action.VIEW");
    		intent.setData(Uri.parse(url));
    	    activity.startActivity(intent);
    	}else if(url.startsWith("tel")){
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} 
        return true;//handled;  :多媒体载入时，多媒体播放程序要调用外部 。如果返回false，表示不调用外部程序，自己来进行加载页面，如果返回true，表示调用外部的程序来加载
    } 
}
