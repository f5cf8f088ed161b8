// Stand-in for the Renren Connect Android SDK's FeedPublishResponseBean.
package com.meltavex.api.connect.android.feed;

public class FeedPublishResponseBean {
}
