// Stand-in for the Renren Connect Android SDK's AbstractRequestListener<T>: receives the response bean of an
// asynchronous request.
package com.meltavex.api.connect.android.common;

public abstract class AbstractRequestListener<T> {

	public abstract void onComplete(T bean);
}
