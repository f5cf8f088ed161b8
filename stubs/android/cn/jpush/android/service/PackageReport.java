// Stand-in for the JPush 1.x SDK's report lines of packages added or removed.
package cn.jpush.android.service;

final class PackageReport {

	static String added(String packageName) {
		return "add," + packageName;
	}

	static String removed(String packageName) {
		return "remove," + packageName;
	}
}
