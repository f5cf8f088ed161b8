// Stand-in for the Renren Connect Android SDK's FeedHelper. The Renren servers are not
// rebuilt: a feed is accepted, the listener hears so on the executor.
package com.meltavex.api.connect.android.feed;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.common.AbstractRequestListener;

import java.util.concurrent.Executor;

public class FeedHelper {

	public FeedHelper(Renren renren) {
	}

	public void asyncPublish(Executor executor, FeedPublishRequestParam param,
			final AbstractRequestListener<FeedPublishResponseBean> listener, boolean useParams) {
		// param and useParams are ignored; the SDK sends the feed to Renren's servers.
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new FeedPublishResponseBean());
			}
		});
	}
}
