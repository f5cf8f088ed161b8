/*
 * Holds the handler that SubscribeCheckTask messages and the static subscribed flag that task
 * sets. getSubscribedResources loads a parent's child resources from the resource table.
 */
package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.Attachment;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import java.util.ArrayList;

public class SubscribeStore {

	
	Handler handler;
	public SubscribeStore(){}
	public SubscribeStore(Handler handler){
		super();
		this.handler = handler;
	}
	
	//已经添加订阅的资源
	public ArrayList<Attachment> getSubscribedResources(int parentId) {
		ArrayList<Attachment> resources = new ArrayList<Attachment>();
		ResourceDao dao = new ResourceDao(WeimenHuApp.appContext);
		
		// Child ids come back as one comma-separated string, and null or empty gives an empty
		// list. Example: "3,7" loads resources 3 and 7 in that order. Each part must be a plain
		// integer, because parseInt throws on spaces or other text.
		String idlist = dao.getChildIds(parentId);
		if(idlist == null || idlist.equals("")){
			resources = new ArrayList<Attachment>();
		}
		else{
			String[] ids = idlist.split(",");
			for(int i=0;i<ids.length;i++){
				int id = Integer.parseInt(ids[i]);
				resources.add(dao.getResource(id));
			}
		}
		return resources;
	}
	
	public static boolean subscribed;		//是否订阅

}
