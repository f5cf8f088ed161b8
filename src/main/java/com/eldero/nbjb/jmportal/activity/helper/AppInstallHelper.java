/*
 * Decides what tapping an app entry does: launch the app if it is installed, offer to install a
 * saved package whose size matches the record, download an incomplete one again, or ask before a
 * first download. The preferences file "SquareDownLoadFile" keeps two keys per package name: the
 * name key holds the last downloaded name, and name + ".size" holds the expected size. Packages
 * are kept at AppConfig.downloadFilePath/<name>.apk.
 */
package com.eldero.nbjb.jmportal.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.eldero.cache.AppConfig;
import com.eldero.model.entity.FormData;
import com.eldero.platform.util.NetworkUtil;

import java.io.File;
import java.util.List;

public class AppInstallHelper {

	/**
	 * Asks the package manager; an absent package throws NameNotFoundException, which becomes
	 * false.
	 */
	private boolean isInstalled(Activity activity, String pkgname) {
		// 判断应用是否已安装（其他应用的/data/data目录本应用看不到，问包管理器）
		boolean flag = false;
		try {
			activity.getPackageManager().getPackageInfo(pkgname, 0);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return flag;
	}

	/**
	 * Checks existence only, so a partial file also passes; the size check in startInstall catches
	 * it.
	 */
	private boolean hasApkFile(String pkgname) {
		boolean flag = false;
		File file = new File(AppConfig.downloadFilePath + "/" + pkgname + ".apk");
		if (file.exists()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 自动判断是否下载/安装,以及下载丢失时的自动从新下载
	 */
	public void startInstall(String packageName,int index,int notifyId,boolean isOpen,
			Activity activity,List<FormData> mList,List<Integer> mIconList) {
		if (isInstalled(activity, packageName)) {
			// 第一步就是先判断本地有无该包，如果包是安装过的那么直接启动该应用
			mList.get(index).setChecked(false);
			Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			activity.startActivity(intent);
			// 删除本地文件，以便下次通过判断从而去重新下载新的安装包
			deleteApkFile(AppConfig.downloadFilePath
					+ "/" + mList.get(index).getContent() + ".apk");
			SharedPreferences mSpf = activity.getSharedPreferences("SquareDownLoadFile",
					Context.MODE_PRIVATE);
			mSpf.edit().remove(packageName).commit();
			mSpf.edit().remove(packageName + ".size").commit();
		} else if (hasApkFile(packageName)) {
			// 从上面可以得知如果不是安装过的呢，那么去判断本地的安装包是否完整，分两步来，
			// 从SharedPreferences来获取最后一次下载包的信息,
			SharedPreferences mSpf = activity.getSharedPreferences("SquareDownLoadFile",
					Context.MODE_PRIVATE);
			// With no record the default equals packageName, so the size check decides. If a
			// different name is stored, no branch matches and nothing happens.
			String lastDownPackageName = mSpf.getString(packageName, packageName);// 没有记录时大小记为0，安装包重新下载
			if (packageName.equals(lastDownPackageName)) {
				// 如果本次点击的安装包跟上次下载安装包一致
				File file = new File(AppConfig.downloadFilePath + "/" + packageName
						+ ".apk");
				long localFileLength = file.length();
				// Example: a recorded size of 2000000 and a 2000000-byte file show the install
				// prompt. A 1500000-byte file, or no recorded size (0) with a non-empty file,
				// leads to a new download.
				long defaultSize = mSpf.getInt(packageName + ".size", 0);
				if (localFileLength == defaultSize) {
					// 第一种情况是，该包是完整的
					showInstallReadyDialog(mList.get(index), notifyId, activity);
				} else {
					if (NetworkUtil.isNetworkAvailable(activity)) {
						// 第二种情况是不完整的，这时如果网络可用，那么重新下载
						mList.get(index).setChecked(true);
						// 先删除本地文件,在重新下载
						deleteApkFile(AppConfig.downloadFilePath + "/"
								+ packageName + ".apk");
						startDownloadTask(index, notifyId, packageName, activity, mList,mIconList);
						Toast.makeText(activity, "您上次下载的安装包不可用，正在为你重新下载！",
								Toast.LENGTH_LONG).show();
					} else {
						mList.get(index).setChecked(false);
						Toast.makeText(activity,
								"请检查您的手机网络，您需要重新下载安装包", Toast.LENGTH_LONG).show();
					}
				}
			}
		} else {
			// With isOpen true, the download starts only from the dialog's confirm button, through
			// AppDownloadListener. Otherwise the item is unchecked and a toast is shown.
			if (isOpen) {
				new AlertDialog.Builder(activity).setTitle("提示")
						.setMessage("确定下载" + mList.get(index).getTitle())
						.setPositiveButton("下载",new AppDownloadListener(this,index, notifyId, 
								packageName,activity,mList,mIconList))
						.setNegativeButton("取消", new ItemCancelListener(this,mList, index))
						.show();
			} else {
				mList.get(index).setChecked(false);
				Toast.makeText(activity, "您需要下载此应用，请检查网络环境", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 下载应用
	 */
	final void startDownloadTask(int index,int notifyId,String packageName,Activity activity,
			List<FormData> mList,List<Integer> mIconList) {
		 // Package-private so AppDownloadListener can call it. Each call builds a new DownloadTask
		 // from the same arguments and starts it with execute().
		 DownloadTask download = new DownloadTask(this,index,notifyId,activity,mIconList,mList,packageName);
		download.execute();
	}

	/**
	 * 提示安装文件已保存，可选择现在安装或以后再说
	 * 
	 */
	public void showInstallReadyDialog(final FormData entity, final int notifyId,
			Activity activity) {
		// The install button goes to InstallClickListener and the later button to
		// CancelClickListener; each gets this helper, the activity, notifyId and the item.
		new AlertDialog.Builder(activity).setTitle("用户提示")
				.setMessage(entity.getTitle() + "的安装文件已经保存")
				.setPositiveButton("现在安装",new InstallClickListener(this,activity,notifyId,entity))
				.setNegativeButton("以后再说", new CancelClickListener(this, activity, notifyId,entity)).show();
	}

	/**
	 * 删除本地apk包
	 */
	public void deleteApkFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

}
