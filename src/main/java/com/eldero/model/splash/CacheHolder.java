/*
 * Holds the shared state for the cache-clearing tasks: a file store for directory deletes and the
 * handler that receives their completion message. The no-argument constructor leaves handler null.
 */
package com.eldero.model.splash;

import android.os.Handler;

import com.eldero.platform.util.FileCache;

public class CacheHolder {
	FileCache fileStore = new FileCache();

	Handler handler;
	public CacheHolder(){
		
	}

	public CacheHolder(Handler handler){
		super();
		this.handler =handler;
	}
}
