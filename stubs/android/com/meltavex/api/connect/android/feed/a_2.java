// Stand-in for the Renren Connect Android SDK's FeedHelper (obfuscated as feed.a_2). The Renren servers are not
// rebuilt: a feed is accepted, the listener hears so on the executor.
package com.meltavex.api.connect.android.feed;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.a.b_2;

import java.util.concurrent.Executor;

public class a_2 {

	public a_2(Renren renren) {
	}

	/** asyncPublish */
	public void a(Executor executor, FeedPublishRequestParam param, final b_2<d> listener, boolean useParams) {
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new d());
			}
		});
	}
}
