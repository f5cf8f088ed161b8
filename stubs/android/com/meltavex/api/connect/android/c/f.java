// Stand-in for the Renren Connect Android SDK's UsersGetInfoHelper (obfuscated as c.f). The Renren servers are not
// rebuilt: the request is answered on the executor with a response that holds nothing the caller did not send.
package com.meltavex.api.connect.android.c;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.a.b_2;

import java.util.concurrent.Executor;

public class f {

	public f(Renren renren) {
	}

	/** asyncGetUsersInfo */
	public void a(Executor executor, h param, final b_2<i> listener) {
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new i());
			}
		});
	}
}
