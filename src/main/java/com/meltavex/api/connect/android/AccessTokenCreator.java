/*
 * Rebuilds AccessTokenManager objects for the untyped Parcelable.Creator interface. Each override
 * delegates to a typed helper that either constructs from the parcel or allocates an empty array.
 */
package com.meltavex.api.connect.android;

import android.os.Parcel;
import android.os.Parcelable;

class AccessTokenCreator implements Parcelable.Creator {

	/**
	 * Unparcel 
	 */
	public AccessTokenManager createToken(Parcel source) {
		return new AccessTokenManager(source);
	}

	public AccessTokenManager[] newTokenArray(int size) {
		return new AccessTokenManager[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createToken(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newTokenArray(size);
	}

}
