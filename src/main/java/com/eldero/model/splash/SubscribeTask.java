/*
 * Saves a subscription off the UI thread. It copies the SubEntity's id, name, type, time and URL
 * into an Attachment, along with the resourceType passed in. It then writes the Attachment through
 * the resource DAO and, on success, shows a toast on BaseActivity's static context. A failed
 * insert produces no message.
 */
package com.eldero.model.splash;

import android.os.AsyncTask;
import android.widget.Toast;

import com.eldero.model.dao.ResourceDao;
import com.eldero.model.entity.Attachment;
import com.eldero.model.entity.SubEntity;
import com.eldero.nbjb.jmportal.activity.WeimenHuApp;
import com.eldero.platform.component.activity.BaseActivity;

public class SubscribeTask extends AsyncTask<String, Void, String> {

	final SubscribeHolder owner;
	private int resourceType;			//资源类型
	private SubEntity resource;			//资源
	
	@Override
	protected String doInBackground(String... params) {
		return saveSubscription(params);		//添加数据库
	}
	
	public SubscribeTask(SubscribeHolder owner,int resourceType,SubEntity resource) {
		this.owner = owner;
		this.resourceType = resourceType;
		this.resource = resource;
	}
	
	//订阅资源
	protected String saveSubscription(String... params){
		Attachment attachment = new Attachment();
		attachment.setId(resource.getResourceId());
		attachment.setFileName(resource.getResourceName());
		// The Attachment fields are used as slots: type goes into license, time into credit, URL
		// into source and the resourceType number into fileSize. Code reading the table must map
		// them back the same way.
		attachment.setLicense(resource.getResourceType());
		attachment.setCredit(resource.getTime());
		attachment.setSource(resource.getUrl());
		attachment.setFileSize(resourceType);
		
		boolean inserted = insertResource(attachment);		//数据库插入,true表示插入成功
		// Only the DAO's boolean decides the result; "fail" leads to no visible message.
		if(inserted)			//添加订阅成功	inserted==true
			return "success";
		else 
			return "fail";
	}
	
	//插入语句
	public boolean insertResource(Attachment resource){
		ResourceDao dao = new ResourceDao(WeimenHuApp.appContext);
		return dao.saveResource(resource);
	}
	
	@Override
	protected void onPostExecute(String result) {
		showSubscribeResult(result);
	}

	protected void showSubscribeResult(String result) {
		if("success".equals(result)){
			// BaseActivity.context is static, so the toast uses whichever context it holds when
			// the task finishes.
			Toast.makeText(BaseActivity.context, "订阅成功", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

}
