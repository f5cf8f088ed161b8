/*
 * Loads article HTML through a file cache, fetching from the network only on a miss. It also
 * builds the HTML for a single weibo from a bundled asset template and starts the comment-count
 * lookup. The four article loaders share one pattern: read the cached file for resId/infoId,
 * request a URL when it is empty, and store the reply unless it timed out. They then rewrite the
 * gray caption font element with caller text, and differ only in the URL requested and in logging.
 * The url and countView fields and the static commentCount are the state CommentCountTask reads
 * and writes.
 */
package com.eldero.model.splash;

import android.widget.TextView;

import com.eldero.cache.AppConfig;
import com.eldero.cache.FileUtil;
import com.eldero.update.api.ApiUrls;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.util.FileCache;
import com.eldero.platform.util.HttpClient2;
import com.eldero.platform.util.TimeFormatter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;

// 模型
public class WeiboContentLoader {

	/**
	 * 通过资源索引和文章索引获得文章的HTML
	 * @param resId 资源索引 
	 * @param infoId 文章索引 
	 * @return
	 */
	public String loadContent(int resId, String infoId, String titleStr) {
		// 1.根据resId和infoId获得url ok
		String url = ApiUrls.getInstance().getAppBodyUrl(resId, infoId);
		// 2.查询存储中是否已经存在文章的HTML了
		String key = FileUtil.getArticleHtmlPath(resId, infoId);
		// All four loaders use this same key. Whichever one fetched first decides the cached body,
		// and a later call with another URL or width returns that body unchanged.
		String body = cache.readCache(key);
		
		 // 3.没有缓存就重新请求
		if (body == null || "".equals(body)) {
			// 4.HttpClient2
			String result = HttpClient2.request(url);
			// 5.判断超时
			result = FileUtil.trimOrOutime(result);
			// A timeout is not cached but still becomes the body. The caption rewrite finds
			// nothing to replace in it, so the caller gets the "outime" marker back.
			if (!"outime".equals(result.toString())) {
				// 6.成功放入缓存
				String currentFolder = AppConfig.articlePath + "/res" + resId + "/info" + infoId;
				// For example, resId 3 and infoId "42" save to articlePath/res3/info42/42.html.
				cache.saveCache(result, currentFolder, infoId + ".html");
			}
			body = result;
		}
		
		StringBuilder content = new StringBuilder(body);
		
		// 7.替换灰色字体部分的内容
		String searchText = "<font style='font-size:12px;color:gray;'>[^<]*</font></div>";
		// quoteReplacement makes any $ or \ in the title literal instead of a group reference.
		// replaceAll rewrites every matching caption, not just the first.
		String replaceText = Matcher.quoteReplacement("<font style='font-size:12px;color:gray;'>" + titleStr
				+ "</font></div>");
		String html = String.valueOf(content).replaceAll(searchText,
				replaceText);
		
		return html;
	}
	
	/**
	 * 通过资源索引和文章索引获得文章的HTML
	 * @param resId
	 * @param infoId
	 * @return
	 */
	public String loadContentLogged(int resId, String infoId, String titleStr) {
		// 1.根据resId和infoId获得url ok
		String url = ApiUrls.getInstance().getTitleUrl(infoId);
		System.out.println(url);
		// 2.查询存储中是否已经存在文章的HTML了
		String key = FileUtil.getArticleHtmlPath(resId, infoId);
		String body = cache.readCache(key);
		
		 // 3.没有缓存就重新请求
		if (body == null || "".equals(body)) {
			// 4.HttpClient2
			String result = HttpClient2.request(url);
			// 5.判断超时
			result = FileUtil.trimOrOutime(result);
			if (!"outime".equals(result.toString())) {
				// 6.成功放入缓存
				String currentFolder = AppConfig.articlePath + "/res" + resId + "/info" + infoId;
				cache.saveCache(result, currentFolder, infoId + ".html");
			}
			body = result;
		}
		
		StringBuilder content = new StringBuilder(body);
		
		// 7.替换灰色字体部分的内容
		String searchText = "<font style='font-size:12px;color:gray;'>[^<]*</font></div>";
		String replaceText = Matcher.quoteReplacement("<font style='font-size:12px;color:gray;'>" + titleStr
				+ "</font></div>");
		String html = String.valueOf(content).replaceAll(searchText,
				replaceText);
		System.out.println("拿到全文检索正文内容看看。。。。。。。。。。。>" + html);
		return html;
	}
	
	/**
	 * 通过资源索引和文章索引获得文章的HTML
	 * @param resId
	 * @param infoId
	 * @param width 
	 * @return
	 */
	public String loadPlainContent(int resId, String infoId, String titleStr, int width) {
		// 1.根据resId和infoId获得url ok
		String url = ApiUrls.getInstance().getAppBody2Url(infoId, width);
		// 2.查询存储中是否已经存在文章的HTML了
		String key = FileUtil.getArticleHtmlPath(resId, infoId);
		String body = cache.readCache(key);
		
		 // 3.没有缓存就重新请求
		if (body == null || "".equals(body)) {
			// 4.HttpClient2
			String result = HttpClient2.request(url);
			// 5.判断超时
			result = FileUtil.trimOrOutime(result);
			if (!"outime".equals(result.toString())) {
				// 6.成功放入缓存
				String currentFolder = AppConfig.articlePath + "/res" + resId + "/info" + infoId;
				cache.saveCache(result, currentFolder, infoId + ".html");
			}
			body = result;
		}
		
		StringBuilder content = new StringBuilder(body);
		
		// 7.替换灰色字体部分的内容
		String searchText = "<font style='font-size:12px;color:gray;'>[^<]*</font></div>";
		String replaceText = Matcher.quoteReplacement("<font style='font-size:12px;color:gray;'>" + titleStr
				+ "</font></div>");
		String html = String.valueOf(content).replaceAll(searchText,
				replaceText);
		System.out.println("拿到普通正文内容看看。。。。。。。。。。。>" + html);
		return html;
	}

	/**
	 * 根据屏幕宽度获得文章的HTML。
	 * @param resId
	 * @param infoId
	 * @param newContent 
	 * @param width 
	 * @return
	 */
	public String loadContentVariant(int resId, String infoId, String newContent, int width) {
		// 1.根据resId和infoId获得url ok
		String url = ApiUrls.getInstance().getWidthUrl(infoId, width);
		// 2.查询存储中是否已经存在文章的HTML了
		String key = FileUtil.getArticleHtmlPath(resId, infoId);
		String body = cache.readCache(key);
		
		 // 3.没有缓存就重新请求
		if (body == null || "".equals(body)) {
			// 4.HttpClient2
			String result = HttpClient2.request(url);
			// 5.判断超时
			result = FileUtil.trimOrOutime(result);
			if (!"outime".equals(result.toString())) {
				// 6.成功放入缓存
				String currentFolder = AppConfig.articlePath + "/res" + resId + "/info" + infoId;
				cache.saveCache(result, currentFolder, infoId + ".html");
			}
			body = result;
		}
		
		StringBuilder content = new StringBuilder(body);
		
		// 7.替换灰色字体部分的内容
		String searchText = "<font style='font-size:12px;color:gray;'>[^<]*</font></div>";
		String replaceText = Matcher.quoteReplacement("<font style='font-size:12px;color:gray;'>" + newContent
				+ "</font></div>");
		String html = String.valueOf(content).replaceAll(searchText,
				replaceText);
		return html;
	}
	
	/**
	 * The file cache shared by the four article loaders; it is created once per loader instance.
	 */
	FileCache cache = new FileCache();
	
	/**
	 * 生成微博内容的HTML
	 * @return
	 */
	public String buildWeiboHtml(ArticleDetail weibo, int type, int screenWidth) {
		String result = null;
		
		InputStream ins;
		
		try {
			// An IOException while reading the template makes the method return "outime", the same
			// marker the network loaders use for a timeout.
			ins = WeimenHuApp.appContext.getAssets().open("weibo_content.html");
			
			Scanner scanner = new Scanner(ins);
			String html = new String();
			while(scanner.hasNextLine()) {
				// nextLine strips line terminators, so the template is joined into a single line.
				html += scanner.nextLine();
			}
			scanner.close();
			
			String sendTime = "";
			
			// The timestamp comes from getShareUrl. Type 1 treats it as milliseconds; any other
			// type treats it as seconds and multiplies by 1000, e.g. "1353506533" becomes
			// 1353506533000. A non-numeric value throws NumberFormatException, which is not caught
			// here.
			if(type == 1) {
				Long timestamp = Long.parseLong(weibo.getShareUrl().toString());
				sendTime = TimeFormatter.formatTime(timestamp);
			} else {
				Long timestamp = Long.parseLong(weibo.getShareUrl().toString());
				TimeFormatter.formatTime(timestamp);
				sendTime = TimeFormatter.formatTime(timestamp * 1000);
			}
			
			// replace fills the literal placeholders, but replaceAll treats its first argument as
			// a regex. So every "320" in the template text becomes screenWidth, and #9A9A9A
			// becomes #94d3f9.
			html = html.replace("{name}", weibo.getAuthor()).replace("{time}",sendTime).replaceAll("#9A9A9A", "#94d3f9").replaceAll("320", String.valueOf(screenWidth));
			
			String text = weibo.getVideoUrl();
			String originalText = weibo.getContentHtml();
			String originalSource = weibo.getKeywords();
			
			html = html.replace("{content}", text + "</a>");

			// 加上原文来源
			if(!"".equals(weibo.getContentHtml()) && weibo.getContentHtml() != null) {
				html = html.replace("{contenttext}", "原文来自："+ originalSource + "<br>" + originalText + "</a>");
			} else {
				html = html.replace("{contenttext}", "");
			}
			
			// getPubDate holds picture URLs separated by semicolons, and each one gets its own img
			// tag with "/460" appended. For example, "a;b" yields tags for a/460 and b/460,
			// replacing the template's single img line.
			if(!"".equals(weibo.getPubDate())) {
				// 每张图片各生成一个img标签
				System.out.println("官方微博大图==========>"+weibo.getPubDate());
				String pics = weibo.getPubDate();
				String[] picUrls = pics.split(";");
				StringBuffer stringBuffer = new StringBuffer();
				for (int i = 0; i < picUrls.length; i++) {
					stringBuffer.append("<img border=0 hspace=0 src=\"{imgurl1}\"/><br>".replace("{imgurl1}", picUrls[i]+"/460"));
				}
				html = html.replace("<img border=0 hspace=0 src=\"{imgurl1}\"/><br>",
						stringBuffer.toString());
				result = html;
			} else {
				// With no pictures only the {imgurl1} placeholder is blanked, which leaves an img
				// tag with an empty src.
				result = html.replace("{imgurl1}", "");
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = "outime";
		}
		
		return result;
	}
	
	/**
	 * Written by CommentCountTask on its worker thread and read on the UI thread. Because it is
	 * static, every loader instance shares the last count fetched.
	 */
	public static String commentCount = null;
	String url;
	TextView countView;
	
	/**
	 * 获取评论条数，放入回调函数。
	 * @param url
	 * @param countView
	 */
	public void loadCommentCount(String url, TextView countView) {
		
		this.url = url;
		this.countView = countView;
		// The task reads url and countView from this instance only when it runs. Calling again
		// before it finishes therefore retargets the earlier task to the new view as well.
		new CommentCountTask(this).execute();
	}
}
