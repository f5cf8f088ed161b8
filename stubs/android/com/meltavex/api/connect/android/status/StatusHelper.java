// Stand-in for the Renren Connect Android SDK's StatusHelper. The Renren servers are not
// rebuilt: a status is accepted, the listener hears so on the executor.
package com.meltavex.api.connect.android.status;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.common.AbstractRequestListener;

import java.util.concurrent.Executor;

public class StatusHelper {

	public StatusHelper(Renren renren) {
	}

	public void asyncPublish(Executor executor, StatusSetRequestParam param,
			final AbstractRequestListener<StatusSetResponseBean> listener, boolean useParams) {
		// param and useParams are ignored; the SDK sends the status to Renren's servers.
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new StatusSetResponseBean());
			}
		});
	}
}
