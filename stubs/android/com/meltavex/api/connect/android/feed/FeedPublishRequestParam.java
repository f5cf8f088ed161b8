// Stand-in for the Renren Connect Android SDK's FeedPublishRequestParam (the new feed to publish).
package com.meltavex.api.connect.android.feed;

public class FeedPublishRequestParam {
}
