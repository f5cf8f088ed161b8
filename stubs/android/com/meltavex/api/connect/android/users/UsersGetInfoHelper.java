// Stand-in for the Renren Connect Android SDK's UsersGetInfoHelper. The Renren servers are not
// rebuilt: the request is answered on the executor with a response that holds nothing the caller did not send.
package com.meltavex.api.connect.android.users;

import com.meltavex.api.connect.android.Renren;
import com.meltavex.api.connect.android.common.AbstractRequestListener;

import java.util.concurrent.Executor;

public class UsersGetInfoHelper {

	public UsersGetInfoHelper(Renren renren) {
	}

	public void asyncGetUsersInfo(Executor executor, UsersGetInfoRequestParam param,
			final AbstractRequestListener<UsersGetInfoResponseBean> listener) {
		// param is ignored; the SDK sends it to Renren's servers.
		executor.execute(new Runnable() {
			public void run() {
				listener.onComplete(new UsersGetInfoResponseBean());
			}
		});
	}
}
