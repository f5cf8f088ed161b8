/*
 * A thin front for the collection store. Each call builds a new CollectionDao on the application
 * context and returns its result, so nothing is held between calls.
 */
package com.eldero.model.splash;

import com.eldero.model.dao.CollectionDao;
import com.eldero.model.entity.AccountInfo;
import com.eldero.model.entity.ArticleDetail;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import java.util.ArrayList;

public class WeiboFacade {
	
	public WeiboFacade() {
		
	}
	
	public boolean addCollection(ArticleDetail detail) {
		return new CollectionDao(WeimenHuApp.appContext).insertCollection(detail);
	}
	
	public boolean insertCollection(ArticleDetail detail) {
		// Alias of addCollection; both go through the same DAO insert.
		return addCollection(detail);
	}
	
	public boolean deleteCollection(String recordId) {
		return new CollectionDao(WeimenHuApp.appContext).deleteCollection(recordId);
	}
	
	public ArrayList<AccountInfo> queryCollections(int page, int rows) {
		return new CollectionDao(WeimenHuApp.appContext).queryPage(page, rows);
	}
}
