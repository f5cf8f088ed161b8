// Stand-in for the Renren Connect Android SDK's AccessTokenManager: the access token, a Parcelable whose CREATOR
// is AccessTokenCreator.
package com.meltavex.api.connect.android;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessTokenManager implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AccessTokenCreator();

	private String accessToken;

	public AccessTokenManager(Parcel source) {
		accessToken = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accessToken);
	}
}
