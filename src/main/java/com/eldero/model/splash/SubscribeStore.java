package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.Attachment;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;

import java.util.ArrayList;

public class SubscribeStore {

	
	Handler handler;
	public SubscribeStore(){}
	public SubscribeStore(Handler hander){
		super();
		this.handler = hander;
	}
	
	//已经添加订阅的资源
	public ArrayList<Attachment> getSubscribedResources(int parentLevel) {
		ArrayList<Attachment> resources = new ArrayList<Attachment>();
		ResourceDao dao = new ResourceDao(WeimenHuApp.appContext);
		
		String idlist = dao.getChildIds(parentLevel);
		if(idlist == null || idlist.equals("")){
			resources = new ArrayList<Attachment>();
		}
		else{
			String[] ids = idlist.split(",");
			for(int i=0;i<ids.length;i++){
				int id = Integer.parseInt(ids[i]);
				Attachment m = new Attachment();
				m = dao.getResource(id);
				resources.add(m);
			}
		}
		return resources;
	}
	
	public static boolean subscribed;		//是否订阅

}
