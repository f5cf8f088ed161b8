// Stand-in for the Renren Connect Android SDK's FeedPublishResponseBean (obfuscated as feed.d).
package com.meltavex.api.connect.android.feed;

public class d {
}
