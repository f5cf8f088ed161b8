/*
 * Groups the push-category operations: one network request for the category list, plus reads and
 * writes on the local push-sort table for cached categories and checked ids. Each method opens its
 * own DAO, and the class keeps no state.
 */
package com.eldero.model.splash;

import android.app.Activity;
import android.content.Context;

import com.eldero.update.api.ApiUrls;
import com.eldero.model.dao.PushSortDao;
import com.eldero.model.entity.MessageInfo;
import com.eldero.platform.util.HttpClient2;
import com.eldero.platform.util.ResponseCallback;

import java.util.ArrayList;

public class PushCategoryRepo {

	/** 网络请求 推送分类数据 **/
	public void requestPushCategories(String userId, int pushCheckedId, ResponseCallback callback) {
		// 网络访问地址
		String url = ApiUrls.getInstance().getClassificationUrl(userId, pushCheckedId);
		System.out.println("请求推送分类" + url);
		// 6 is the request code the callback receives; no form body is posted.
		HttpClient2.post(url, 6, callback);
	}

	/** 获取已勾选分类id拼接后的代号 **/
	public String getCheckedCategoryIds(Context context) {
		PushSortDao dao = new PushSortDao(context);
		// Returns the checked ids already joined into one string by the DAO.
		return dao.joinIds();
	}

	/** 获取数据库中已缓存好推送分类数据 **/
	public ArrayList<MessageInfo> getCategories(Context context) {
		PushSortDao dao = new PushSortDao(context);
		return dao.getAll();
	}

	/** 保存勾选的推送id **/
	public void saveCategory(Activity context, String code) {
		PushSortDao dao = new PushSortDao(context);
		// check and uncheck are keyed by the same code string, so saving and deleting act on the
		// same entry.
		dao.check(code);
	}

	/** 删除勾选的推送id **/
	public void deleteCategory(Activity context, String code) {
		PushSortDao dao = new PushSortDao(context);
		dao.uncheck(code);
	}
}
