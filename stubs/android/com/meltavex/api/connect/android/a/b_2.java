// Stand-in for the Renren Connect Android SDK's AbstractRequestListener<T> (obfuscated as a.b_2): receives the
// response bean of an asynchronous request.
package com.meltavex.api.connect.android.a;

public abstract class b_2<T> {

	public abstract void onComplete(T bean);
}
