/*
 * Holds the handler that SubscribeFetchTask messages when it finishes, plus the static list of
 * resources that task loaded; the list is shared by every instance.
 */
package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.model.entity.SubEntity;

import java.util.ArrayList;

public class SubscribeHolder {
	
	Handler handler;
	public SubscribeHolder(){}
	public SubscribeHolder(Handler handler){
		super();
		this.handler = handler;
	}
	
	//已经添加订阅的资源
	public static ArrayList<SubEntity> subscribedResources;
	

}
