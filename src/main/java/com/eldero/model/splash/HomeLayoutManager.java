/*
 * Sets up the home screen. It lists the splash images cached on disk, starts background tasks that
 * load splash data and download a site's list JSON, and computes widget sizes for the screen into
 * two SharedPreferences files. The tasks it starts write through this object's fileStore.
 * listCachedFiles reuses one list object, so a caller that keeps its result will see it cleared on
 * the next call.
 */
package com.eldero.model.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.eldero.cache.AppConfig;
import com.eldero.update.api.ApiUrls;
import com.eldero.platform.util.FileCache;

import java.io.File;
import java.util.ArrayList;

public class HomeLayoutManager {
	
	FileCache fileStore = new FileCache();
	int siteVersion;

	int splashIndex;
	int bookSites;
	ArrayList<String> cachedFilePaths;			//缓存目录下的文件
	
	public HomeLayoutManager(){
		siteVersion =0;
		cachedFilePaths = new ArrayList<String>();
	}
	
	/**
	 * Paths are returned only when the splash directory holds exactly three entries. Any other
	 * count, or a null listing, gives an empty list. A missing directory is created and an empty
	 * list is returned. Example: entries a, b and c give splashPicPath+"/a" and so on, in the
	 * unspecified order that File.list returns.
	 */
	public ArrayList<String> listCachedFiles(){
		// The same list object is cleared and refilled on each call, so any earlier result changes
		// with it.
		cachedFilePaths.clear();
		File directory = new File(AppConfig.splashPicPath);
		if(!directory.exists()){
			directory.mkdirs();
		}
		else{
			String[] files = directory.list();
			if(files==null || files.length != 3)
				return cachedFilePaths;
			else{
				for(int i=0;i<files.length;i++){
					String tmpPath = AppConfig.splashPicPath+"/"+files[i];
					cachedFilePaths.add(tmpPath);
				}
			}
		}
		return cachedFilePaths;
	}
	
	public void initPreferences(Handler handler,SharedPreferences preferences){
		new SplashImageTask(this, handler,preferences).execute();
	}
	
	/***下载广场数据***/
	public void downloadInfo(int siteId){	
		String strUrl = ApiUrls.getInstance().getListUrl(siteId);
		new JsonFileWriteTask(this, strUrl).execute();
	}
	
	/**计算不同屏幕下控件的大小**/
	public void computeLayout(Activity activity){
		
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;				//手机管理器的高
		View contentView = activity.getWindow().findViewById(android.R.id.content);
		int contentTop = contentView.getTop();			//tab标题的高度
		// titleBar is contentTop minus the frame's top; for example, contentTop 75 and top 25 give
		// 50, which saveLayoutSizes adds into its height formulas.
		int titleBar = contentTop - top;
		
		saveLayoutSizes(titleBar,activity);
		
	}
	
	/**保存控件布局大小**/
	private void saveLayoutSizes(int titleBar,Activity activity){
		
		SharedPreferences settingPrefs = activity.getSharedPreferences("jmportal_setting", Context.MODE_PRIVATE);
		SharedPreferences searchPrefs = activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
		
		// A stored 0, which is also the default when the key is absent, means the values are
		// computed and written. Any other value leaves all the derived values as stored. Width and
		// height are checked separately.
		int homeWidth = settingPrefs.getInt("home_width", 0);
		int homeHeight = settingPrefs.getInt("home_height", 0);
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenDpi = dm.densityDpi;			//屏幕像素密度
		// densityDpi divided by 160 converts dp to pixels; at 480 dpi the factor is 3.0.
		double screenDm = screenDpi / 160.0;		//为了统一高分辨率屏幕，计算比值
		
		//如果是新生成，就重新初始化
		if(homeWidth==0){
			int phoneWidth = dm.widthPixels;
			// Example at 1080 px wide with factor 3.0: home_width = (1080-81)/2 = 499 (the cast
			// truncates 499.5), square_width = (1080-96)/3 = 328, and leftX = (1080-159-630-108)/2
			// = 91.
			int newWidth = (int)((phoneWidth - 9*screenDm*3)/2.0);			//按两列计算宽度
			// Each value is committed on its own editor, so it is written synchronously as soon as
			// it is computed.
			settingPrefs.edit().putInt("home_width", newWidth).commit();
			settingPrefs.edit().putInt("square_width", (int)((phoneWidth - 4*screenDm*8)/3.0)).commit();
			searchPrefs.edit().putInt("phoneWidth", phoneWidth).commit();
			searchPrefs.edit().putInt("leftX", (int)((phoneWidth-53*screenDm-210*screenDm-36*screenDm)/2.0)).commit();
			
		}
		if(homeHeight==0){
			int phoneHeight = dm.heightPixels;
			// Example at 1920 px high, factor 3.0, titleBar 0: home_height =
			// (1920-150-165-48-75)/3 = 494, square_height = (1920-135-45-75-165)/4 = 375, and
			// leftY = 135+102 = 237. A larger titleBar raises both heights and lowers leftY.
			int squareHeight = (int)((phoneHeight - 50*screenDm-55*screenDm+titleBar-16*screenDm-25*screenDm)/3.0);
			settingPrefs.edit().putInt("home_height", squareHeight).commit();
			settingPrefs.edit().putInt("square_height", (int)((phoneHeight-45*screenDm+titleBar-15*screenDm-25*screenDm-55*screenDm)/4.0)).commit();
			searchPrefs.edit().putInt("leftY", (int)(45*screenDm + 34*screenDm - titleBar)).commit();
			
		}
	}
}
