// Stand-in for the Renren Connect Android SDK's StatusHelper (obfuscated as status.a_2). The Renren servers are not
// rebuilt: a status is accepted, the listener hears so on the executor.
package com.meltavex.api.connect.android.status;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.a.b_2;

import java.util.concurrent.Executor;

public class a_2 {

	public a_2(Renren renren) {
	}

	/** asyncPublish */
	public void a(Executor executor, StatusSetRequestParam param, final b_2<StatusSetResponseBean> listener,
			boolean useParams) {
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new StatusSetResponseBean());
			}
		});
	}
}
