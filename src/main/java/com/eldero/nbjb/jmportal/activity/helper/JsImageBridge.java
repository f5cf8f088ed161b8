/*
 * Bridges image taps inside a pager's WebViews to the native picture browser. JavaScript calls
 * isImg with the tapped element; for a plain image, isImg records the source and asks the current
 * WebView to run geturls(). getUrl takes a ';'-separated image list, filters it and finds the
 * tapped image's position. It then starts PicBrowseActivity with the list plus a title,
 * sub-content and url taken from the current pager item. pageType decides which adapter class the
 * pager is cast to and which entity getters fill those extras.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.JavascriptInterface;

import com.eldero.android.base.jmportal.adapter.CollectionContentPagerAdapter;
import com.eldero.android.base.jmportal.adapter.ContentPagerAdapter;
import com.eldero.android.base.jmportal.adapter.SearchPagerAdapter;
import com.eldero.android.base.jmportal.adapter.WebPageAdapter;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.component.activity.PicBrowseActivity;

import java.util.ArrayList;

public class JsImageBridge {
	private ViewPager viewPager;
	private Activity activity;
	/**
	 * Expected to be "Content", "CollectionContent", "MainSearchContent" or "SceneModelContent";
	 * any other value leaves the extras unset and skips every WebView call.
	 */
	private String pageType;
	private String title;
	private String subContent;
	private String url;
	private int currentIndex;
	/**
	 * Source recorded by isImg; getUrl compares each kept URL with it to choose the starting
	 * picture.
	 */
	private String lastImageUrl;

	public JsImageBridge(Activity activity, ViewPager viewPager, String pageType) {
		this.viewPager = viewPager;
		this.activity = activity;
		this.pageType = pageType;
	}

	@JavascriptInterface
	public void getUrl(String urls) {
		Intent intent = new Intent(this.activity, PicBrowseActivity.class);
		String[] parts = urls.split(";");
		ArrayList pictures = new ArrayList();
		// Reset to 0 so that an image missing from the list opens the browser at the first
		// picture.
		this.currentIndex = 0;

		for (int i = 0; i < parts.length; ++i) {
			// Example: "a.jpg;x/images/media/v.png;b.jpg" with lastImageUrl "b.jpg" keeps [a.jpg,
			// b.jpg] and sets currentIndex to 1, an index into the filtered list rather than into
			// parts.
			if (!parts[i].contains("images/video_pic") && !parts[i].contains("images/media")) {
				pictures.add(parts[i]);
				if (this.lastImageUrl.equals(parts[i])) {
					this.currentIndex = pictures.size() - 1;
				}
			}
		}

		// If the adapter's list is null or empty, title, subContent and url keep the values from
		// the previous call, because they are fields.
		if (this.pageType.equals("Content")) {
			ArrayList contentList = ((ContentPagerAdapter) this.viewPager.getAdapter()).getEntities();
			if (contentList != null && contentList.size() > 0) {
				this.title = ((ArticleDetail) contentList.get(this.viewPager.getCurrentItem())).getSubhead();
				this.subContent = ((ArticleDetail) contentList.get(this.viewPager.getCurrentItem())).getVideoUrl();
				this.url = ((ArticleDetail) contentList.get(this.viewPager.getCurrentItem())).getCategory();
			}
		} else if (this.pageType.equals("CollectionContent")) {
			ArrayList collectionList = ((CollectionContentPagerAdapter) this.viewPager.getAdapter()).getContentList();
			if (collectionList != null && collectionList.size() > 0) {
				// Same three extras, filled from AccountInfo getters instead of ArticleDetail
				// ones.
				AccountInfo info = (AccountInfo) collectionList.get(this.viewPager.getCurrentItem());
				this.title = info.getPhone();
				this.subContent = info.getAvatar();
				this.url = info.getBio();
			}
		} else if (this.pageType.equals("MainSearchContent")) {
			ArrayList searchList = ((SearchPagerAdapter) this.viewPager.getAdapter()).getEntities();
			if (searchList != null && searchList.size() > 0) {
				SearchEntity entity = (SearchEntity) searchList.get(this.viewPager.getCurrentItem());
				this.title = entity.getTitle();
				this.subContent = entity.getDescription();
				this.url = entity.getLink();
			}
		} else if (this.pageType.equals("SceneModelContent")) {
			ArrayList sceneList = ((WebPageAdapter) this.viewPager.getAdapter()).getItems();
			if (sceneList != null && sceneList.size() > 0) {
				this.title = ((ArticleDetail) sceneList.get(this.viewPager.getCurrentItem())).getSubhead();
				this.subContent = ((ArticleDetail) sceneList.get(this.viewPager.getCurrentItem())).getVideoUrl();
				this.url = ((ArticleDetail) sceneList.get(this.viewPager.getCurrentItem())).getCategory();
			}
		}

		intent.putStringArrayListExtra("pics", pictures);
		intent.putExtra("curPos", this.currentIndex);
		intent.putExtra("title", this.title);
		intent.putExtra("subContent", this.subContent);
		intent.putExtra("url", this.url);
		this.activity.startActivity(intent);
	}

	@JavascriptInterface
	public boolean isImg(String tagName, String src) {
		boolean result = false;
		// Only IMG tags qualify, compared case-insensitively; any other tag returns false with no
		// side effects.
		if ("IMG".equalsIgnoreCase(tagName)) {
			// Video thumbnails and media images report true but skip the browser flow and leave
			// lastImageUrl unchanged.
			if (src.contains("images/video_pic") || src.contains("images/media")) {
				return true;
			}

			// WebView.loadUrl must run on the UI thread, while JavaScript interface methods are
			// called on a separate thread.
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					if (pageType.equals("Content")) {
						((ContentPagerAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: geturls()");
					} else if (pageType.equals("CollectionContent")) {
						((CollectionContentPagerAdapter) viewPager.getAdapter()).getCurrentView().loadUrl("javascript: geturls()");
					} else if (pageType.equals("MainSearchContent")) {
						((SearchPagerAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: geturls()");
					} else if (pageType.equals("SceneModelContent")) {
						((WebPageAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: geturls()");
					}
				}
			});

			this.lastImageUrl = src;
			result = true;
		}

		return result;
	}

	public void Callfunction(float x, float y) {
		if (pageType.equals("Content")) {
			((ContentPagerAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: fun(" + ((int) x - 60) + "," + ((int) y - 160) + ")");
		} else if (pageType.equals("CollectionContent")) {
			((CollectionContentPagerAdapter) viewPager.getAdapter()).getCurrentView().loadUrl("javascript: fun(" + ((int) x - 60) + "," + ((int) y - 160) + ")");
		} else if (pageType.equals("MainSearchContent")) {
			((SearchPagerAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: fun(" + ((int) x - 60) + "," + ((int) y - 160) + ")");
		} else if (pageType.equals("SceneModelContent")) {
			((WebPageAdapter) viewPager.getAdapter()).getCurrentWebView().loadUrl("javascript: fun(" + ((int) x - 60) + "," + ((int) y - 160) + ")");
		}

	}
}
