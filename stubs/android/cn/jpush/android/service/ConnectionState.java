// Stand-in for the JPush 1.x SDK's network state flag.
package cn.jpush.android.service;

final class ConnectionState {

	static boolean connected;
}
