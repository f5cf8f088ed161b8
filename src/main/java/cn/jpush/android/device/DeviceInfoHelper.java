/*
 * Collects device facts, derives a device identifier, checks how the host app's manifest is set up
 * for push delivery, and starts activities and holds a shared wake lock, all through static
 * methods. Text such as actions, keys and separators comes from the strings table, which the
 * static initializer fills once at class load and every method then reads by index.
 * getDeviceIdentifier tries the telephony ID first, then a secure setting, then a hash of the
 * Wi-Fi MAC and model, then a UUID kept in preferences and in a file on external storage.
 * isPushSetupValid runs its manifest checks in a fixed order and may register a shared receiver at
 * runtime. acquireWakeLock hands its lock to WakeLockManager, where releaseWakeLock later finds
 * it.
 */
package cn.jpush.android.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.PushConfig;
import cn.jpush.android.notification.InstrumentedActivity;
import cn.jpush.android.notification.InstrumentedListActivity;
import cn.jpush.android.popup.PushMessage;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceUtils;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.ui.PushActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoHelper {

	/**
	 * Seventy entries, indexed 0 to 69, filled in order by the static initializer; an index
	 * outside that range throws at the call site.
	 */
	private static final String[] strings;

	/**
	 * Telephony IDs that getDeviceIdentifier rejects even when they pass its length check, which
	 * sends it to the fallback sources.
	 */
	private static List knownDeviceIds;

	/**
	 * Permissions that must be granted for isPushSetupValid to pass; that method appends the
	 * package-specific push permission only when it is not already listed.
	 */
	private static final ArrayList customPermissions;

	/**
	 * Permissions checked after the custom ones; a missing one only logs a warning and does not
	 * fail the setup check.
	 */
	private static final ArrayList requiredPermissions;

	/**
	 * Checked like requiredPermissions, but each warning also appends strings[61] to the message.
	 */
	private static final ArrayList optionalPermissions;

	/**
	 * Absolute path of the identifier file, built once at class load from the external storage
	 * root.
	 */
	private static final String uuidFilePath;

	/**
	 * Created on first use by registerPushReceiver and reused, so every runtime registration
	 * delivers to the same instance.
	 */
	private static PushReceiver pushReceiver;

	/**
	 * Multiplies by the display density and truncates toward zero, e.g. 10 dip at density 2.75
	 * gives 27.5, returned as 27.
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (context.getResources().getDisplayMetrics().density * dip);
	}

	/**
	 * intentOption and the message travel as extras under strings[69] and strings[68]; the
	 * category is the caller's package name, matching the category isPushSetupValid uses when it
	 * queries activities for action strings[65].
	 */
	public static Intent createPushIntent(Context context, PushMessage pushMessage, boolean intentOption) {
		Intent intent = new Intent();
		intent.putExtra(strings[69], intentOption);
		intent.putExtra(strings[68], pushMessage);
		intent.setAction(strings[65]);
		intent.addCategory(context.getPackageName());
		// The caller's context may not be an activity, and starting an activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Returns one strings[15]-separated line: OS release joined to the SDK level, model, the
	 * configured value under strings[12], device name, the extra text, the caller's text, a 1/0
	 * install-location flag and the screen size. For release "9" on SDK 28 the first field is
	 * "928".
	 */
	public static String getDeviceDetails(Context context, String str) {
		boolean z = false;
		String sdkVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String model = Build.MODEL;
		String configValue = ServiceUtils.getValue(context, strings[18], strings[12]);
		String deviceName = Build.DEVICE;
		// A single space is used when no extra is configured, so the field is never empty and the
		// separators keep their positions.
		String extra = StringUtil.isEmpty(PushConfig.deviceExtra) ? " " : PushConfig.deviceExtra;

		// Every field here, including the caller's, is followed by the separator, so the flag and
		// screen size append directly after it.
		String buffer = sdkVersion + strings[15] + model + strings[15] + configValue + strings[15] + deviceName + strings[15] + extra + strings[15] + str
				+ strings[15];

		String sourceDir = context.getApplicationInfo().sourceDir;
		if (StringUtil.isEmpty(sourceDir)) {
			z = false;
			Logger.error();
		} else {
			new StringBuilder(strings[13]).append(sourceDir).toString();
			Logger.debug();
			// The flag is 1 only when the APK path starts with strings[17]; the strings[14]
			// prefix, any other prefix and an empty path all give 0.
			if (sourceDir.startsWith(strings[17])) {
				z = true;
			} else if (sourceDir.startsWith(strings[14])) {
				z = false;
			} else {
				z = false;
				Logger.info();
			}
		}

		buffer = buffer + (z ? 1 : 0) + strings[15];
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// str is reused for the screen text; the caller's value has already been copied into
		// buffer.
		str = null;
		if (displayMetrics == null) {
			str = strings[16];
		} else {
			int displayWidth = displayMetrics.widthPixels;
			int displayHeight = displayMetrics.heightPixels;
			// Width and height are joined with no separator, so 1080 by 1920 becomes "10801920".
			str = displayWidth + "" + displayHeight;
		}
		buffer = buffer + str;
		return buffer;
	}

	/**
	 * Hashes text with the algorithm named by strings[0] and returns lowercase hex, or an empty
	 * string if the algorithm is unavailable or any other step throws.
	 */
	private static String digestHex(String text) {
		String hex = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(strings[0]);
			char[] charArray = text.toCharArray();
			byte[] bytes = new byte[charArray.length];
			for (int i = 0; i < charArray.length; i++) {
				// Each char keeps only its low eight bits, so the input is treated as single-byte
				// text and characters above 0xFF lose their high bits.
				bytes[i] = (byte) charArray[i];
			}
			bytes = messageDigest.digest(bytes);
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking turns the signed byte into 0 to 255, so byte -1 prints as "ff" rather
				// than "ffffffff".
				int value = bytes[i] & 0xFF;
				if (value < 16) {
					stringBuffer.append("");
				}
				stringBuffer.append(Integer.toHexString(value));
			}
			hex = stringBuffer.toString();
		} catch (Exception e) {
			Logger.debug();
		}
		return hex;
	}

	// XORs every char with a key chosen by its position
	private static String decode(char[] chars) {
		// The array is changed in place and must hold at least one char, since the first element
		// is read before the length is tested. Index 7, for example, uses 7 % 5 = 2 and so key 35.
		int index = 0;
		do {
			char c = chars[index];
			int key;
			switch (index % 5) {
			case 0:
				key = 40;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 69;
				break;
			default:
				key = 121;
				break;
			}
			chars[index] = ((char) (c ^ key));
			index++;
		} while (index < chars.length);
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}

	public static boolean isExternalStorageMounted() {
		// Any storage state other than strings[43] returns false and is logged.
		boolean mounted = Environment.getExternalStorageState().equals(strings[43]);
		if (!mounted) {
			Logger.debug();
		}
		return mounted;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		// No active network gives false, and so does a network that exists but is not yet
		// connected.
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[30])).getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			connected = true;
		}
		return connected;
	}

	/**
	 * Throws on a null context; otherwise returns true only when startActivity was called without
	 * throwing. The package's own launch intent is preferred, and className is used to build an
	 * explicit intent only when the package has none.
	 */
	public static boolean startComponent(Context context, String packageName, String className) {
		boolean started = false;
		if (context == null) {
			throw new IllegalArgumentException(strings[46]);
		}
		if (TextUtils.isEmpty(packageName)) {
			new StringBuilder(strings[45]).append(packageName).toString();
			// An empty package name is logged and the method returns false without asking the
			// package manager.
			Logger.warn();
		} else {
			Intent intent = getLaunchIntent(context, packageName);
			try {
				if (intent == null) {
					if (TextUtils.isEmpty(className)) {
						Logger.debug();
						// Neither a launch intent nor a class name is available, so there is
						// nothing to start.
						return started;
					}
					intent = new Intent();
					intent.setClassName(packageName, className);
					intent.addCategory(strings[21]);
				}
				// setFlags replaces any flags the launch intent already carried with the new-task
				// flag alone.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				started = true;
			} catch (Exception exception) {
				// Start failures, such as an activity that cannot be found, are swallowed and
				// reported as false.
				Logger.logFailure();
			}
		}
		return started;
	}

	/**
	 * Matches broadcast receivers for the action with the caller's package name as category, and
	 * returns true when at least one exists.
	 */
	public static boolean hasReceiverForAction(Context context, String action, boolean z) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action);
		intent.addCategory(context.getPackageName());
		List receivers = packageManager.queryBroadcastReceivers(intent, 0);
		return !receivers.isEmpty();
	}

	/**
	 * Returns strings[42] when there is no active network or it has no type name; otherwise the
	 * type name followed directly by the subtype name when one exists, e.g. "MOBILE" and "LTE"
	 * give "MOBILELTE".
	 */
	public static String getNetworkType(Context context) {
		String type = "";
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[30])).getActiveNetworkInfo();
		if (networkInfo == null) {
			type = strings[42];
		} else {
			String typeName = networkInfo.getTypeName();
			String subtypeName = networkInfo.getSubtypeName();
			if (typeName == null) {
				type = strings[42];
			} else if (subtypeName != null) {
				type = typeName + "" + subtypeName;
			} else {
				type = typeName;
			}
		}
		return type;
	}

	/**
	 * Carries the same device fields as getDeviceDetails, without the install flag and screen
	 * size, plus the network type, as a JSON object keyed by table entries. A put failure leaves
	 * out that field and the ones after it but still returns the object built so far.
	 */
	public static String getDeviceInfoJson(Context context, String str) {
		String sdkVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String model = Build.MODEL;
		String configValue = ServiceUtils.getValue(context, strings[18], strings[12]);
		String deviceName = Build.DEVICE;
		String extra = StringUtil.isEmpty(PushConfig.deviceExtra) ? " " : PushConfig.deviceExtra;
		String networkType = getNetworkType(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(strings[33], sdkVersion);
			jsonObject.put(strings[36], model);
			jsonObject.put(strings[12], configValue);
			jsonObject.put(strings[31], deviceName);
			jsonObject.put(strings[32], extra);
			jsonObject.put(strings[34], networkType);
			jsonObject.put(strings[35], str);
		} catch (JSONException e) {
		}
		return jsonObject.toString();
	}

	/**
	 * Releases only when the lock is held, since releasing a lock that is not held can throw; the
	 * lock stays stored in WakeLockManager, and the debug log runs whether or not a release
	 * happened.
	 */
	public static void releaseWakeLock() {
		PowerManager.WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();
		if (wakeLock != null) {
			if (wakeLock.isHeld())
				wakeLock.release();
			Logger.debug();
		}

	}

	/**
	 * Lists receivers for the action within the caller's package and returns true when any of them
	 * has the given class name; entries without activity info are skipped.
	 */
	private static boolean isReceiverHandlingAction(Context context, String receiverName, String action) {
		boolean found = false;
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		Iterator iterator = packageManager.queryBroadcastReceivers(intent, 0).iterator();
		// The inner loop skips entries that do not match; a match sets found, and the scan goes on
		// until the iterator ends, where found is returned.
		while (true) {
			ResolveInfo resolveInfo;
			do {
				if (!iterator.hasNext())
					return found;
				resolveInfo = (ResolveInfo) iterator.next();
			} while ((resolveInfo.activityInfo == null) || (!resolveInfo.activityInfo.name.equals(receiverName)));
			found = true;
		}
	}

	/**
	 * The intent names no package, so a matching service in any installed app counts, not only one
	 * in the caller's.
	 */
	private static boolean hasServiceForAction(Context context, String action, boolean z) {
		List services = context.getPackageManager().queryIntentServices(new Intent(action), 0);
		return !services.isEmpty();
	}

	static {
		// Seventy slots, one per table entry that the methods read.
		String[] decoded = new String[70];
		int i = 0;
		String encoded = "";

		// j starts at -1, so the first pass falls to the default case and fills slot 0. Each
		// numbered case then fills slot j and advances j and i together, and case 69 fills the
		// last slot and leaves the loop, so slots 0 through 69 are each written once, in order.
		int j = -1;
		String value;
		decodeLoop: while (true) {
			value = decode(prepareChars(encoded));
			switch (j) {
			case 1:
				decoded[i] = value;
				j = 2;
				i = 2;
				break;
			case 2:
				decoded[i] = value;
				j = 3;
				i = 3;
				break;
			case 3:
				decoded[i] = value;
				j = 4;
				i = 4;
				break;
			case 4:
				decoded[i] = value;
				j = 5;
				i = 5;
				break;
			case 5:
				decoded[i] = value;
				j = 6;
				i = 6;
				break;
			case 6:
				decoded[i] = value;
				j = 7;
				i = 7;
				break;
			case 7:
				decoded[i] = value;
				j = 8;
				i = 8;
				break;
			case 8:
				decoded[i] = value;
				j = 9;
				i = 9;
				break;
			case 9:
				decoded[i] = value;
				j = 10;
				i = 10;
				break;
			case 10:
				decoded[i] = value;
				j = 11;
				i = 11;
				break;
			case 11:
				decoded[i] = value;
				j = 12;
				i = 12;
				break;
			case 12:
				decoded[i] = value;
				j = 13;
				i = 13;
				break;
			case 13:
				decoded[i] = value;
				j = 14;
				i = 14;
				break;
			case 14:
				decoded[i] = value;
				j = 15;
				i = 15;
				break;
			case 15:
				decoded[i] = value;
				j = 16;
				i = 16;
				break;
			case 16:
				decoded[i] = value;
				j = 17;
				i = 17;
				break;
			case 17:
				decoded[i] = value;
				j = 18;
				i = 18;
				break;
			case 18:
				decoded[i] = value;
				j = 19;
				i = 19;
				break;
			case 19:
				decoded[i] = value;
				j = 20;
				i = 20;
				break;
			case 20:
				decoded[i] = value;
				j = 21;
				i = 21;
				break;
			case 21:
				decoded[i] = value;
				j = 22;
				i = 22;
				break;
			case 22:
				decoded[i] = value;
				j = 23;
				i = 23;
				break;
			case 23:
				decoded[i] = value;
				j = 24;
				i = 24;
				break;
			case 24:
				decoded[i] = value;
				j = 25;
				i = 25;
				break;
			case 25:
				decoded[i] = value;
				j = 26;
				i = 26;
				break;
			case 26:
				decoded[i] = value;
				j = 27;
				i = 27;
				break;
			case 27:
				decoded[i] = value;
				j = 28;
				i = 28;
				break;
			case 28:
				decoded[i] = value;
				j = 29;
				i = 29;
				break;
			case 29:
				decoded[i] = value;
				j = 30;
				i = 30;
				break;
			case 30:
				decoded[i] = value;
				j = 31;
				i = 31;
				break;
			case 31:
				decoded[i] = value;
				j = 32;
				i = 32;
				break;
			case 32:
				decoded[i] = value;
				j = 33;
				i = 33;
				break;
			case 33:
				decoded[i] = value;
				j = 34;
				i = 34;
				break;
			case 34:
				decoded[i] = value;
				j = 35;
				i = 35;
				break;
			case 35:
				decoded[i] = value;
				j = 36;
				i = 36;
				break;
			case 36:
				decoded[i] = value;
				j = 37;
				i = 37;
				break;
			case 37:
				decoded[i] = value;
				j = 38;
				i = 38;
				break;
			case 38:
				decoded[i] = value;
				j = 39;
				i = 39;
				break;
			case 39:
				decoded[i] = value;
				j = 40;
				i = 40;
				break;
			case 40:
				decoded[i] = value;
				j = 41;
				i = 41;
				break;
			case 41:
				decoded[i] = value;
				j = 42;
				i = 42;
				break;
			case 42:
				decoded[i] = value;
				j = 43;
				i = 43;
				break;
			case 43:
				decoded[i] = value;
				j = 44;
				i = 44;
				break;
			case 44:
				decoded[i] = value;
				j = 45;
				i = 45;
				break;
			case 45:
				decoded[i] = value;
				j = 46;
				i = 46;
				break;
			case 46:
				decoded[i] = value;
				j = 47;
				i = 47;
				break;
			case 47:
				decoded[i] = value;
				j = 48;
				i = 48;
				break;
			case 48:
				decoded[i] = value;
				j = 49;
				i = 49;
				break;
			case 49:
				decoded[i] = value;
				j = 50;
				i = 50;
				break;
			case 50:
				decoded[i] = value;
				j = 51;
				i = 51;
				break;
			case 51:
				decoded[i] = value;
				j = 52;
				i = 52;
				break;
			case 52:
				decoded[i] = value;
				j = 53;
				i = 53;
				break;
			case 53:
				decoded[i] = value;
				j = 54;
				i = 54;
				break;
			case 54:
				decoded[i] = value;
				j = 55;
				i = 55;
				break;
			case 55:
				decoded[i] = value;
				j = 56;
				i = 56;
				break;
			case 56:
				decoded[i] = value;
				j = 57;
				i = 57;
				break;
			case 57:
				decoded[i] = value;
				j = 58;
				i = 58;
				break;
			case 58:
				decoded[i] = value;
				j = 59;
				i = 59;
				break;
			case 59:
				decoded[i] = value;
				j = 60;
				i = 60;
				break;
			case 60:
				decoded[i] = value;
				j = 61;
				i = 61;
				break;
			case 61:
				decoded[i] = value;
				j = 62;
				i = 62;
				break;
			case 62:
				decoded[i] = value;
				j = 63;
				i = 63;
				break;
			case 63:
				decoded[i] = value;
				j = 64;
				i = 64;
				break;
			case 64:
				decoded[i] = value;
				j = 65;
				i = 65;
				break;
			case 65:
				decoded[i] = value;
				j = 66;
				i = 66;
				break;
			case 66:
				decoded[i] = value;
				j = 67;
				i = 67;
				break;
			case 67:
				decoded[i] = value;
				j = 68;
				i = 68;
				break;
			case 68:
				decoded[i] = value;
				j = 69;
				i = 69;
				break;
			case 69:
				decoded[i] = value;
				break decodeLoop;
			default:
				decoded[i] = value;
				j = 1;
				i = 1;
			}
		}
		strings = decoded;

		knownDeviceIds = new ArrayList();
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));

		// 获取外部储存文件路径
		uuidFilePath = Environment.getExternalStorageDirectory().getPath() + decode(prepareChars(""));

		// This is the starting set; isPushSetupValid may add the package-specific permission
		// later.
		customPermissions = new ArrayList();
		customPermissions.add(decode(prepareChars("")));
		customPermissions.add(decode(prepareChars("")));
		customPermissions.add(decode(prepareChars("")));
		customPermissions.add(decode(prepareChars("")));
		customPermissions.add(decode(prepareChars("")));

		requiredPermissions = new ArrayList();
		requiredPermissions.add(decode(prepareChars("")));

		optionalPermissions = new ArrayList();
		optionalPermissions.add(decode(prepareChars("")));
		optionalPermissions.add(decode(prepareChars("")));
		optionalPermissions.add(decode(prepareChars("")));
		optionalPermissions.add(decode(prepareChars("")));
	}

	/**
	 * Returns arrays of two or more chars unchanged; a single-char array has its only char XORed
	 * with 0x79 before decode applies its own keys.
	 */
	private static char[] prepareChars(String value) {
		char[] chars = value.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2)
				return chars;
		} while (length == 0);
		chars[0] ^= 0x79;
		return chars;
	}

	/**
	 * Returns an empty string when there is no active network; otherwise only the upper-cased type
	 * name, without the subtype that getNetworkType adds.
	 */
	public static String getNetworkTypeName(Context context) {
		String str = "";
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[30])).getActiveNetworkInfo();
		if (networkInfo == null)
			return str;
		return networkInfo.getTypeName().toUpperCase();
	}

	/**
	 * Throws for a null context or an empty name; the grant is looked up for the caller's own
	 * package.
	 */
	public static boolean hasPermission(Context context, String permission) {
		if ((context == null) || (TextUtils.isEmpty(permission)))
			throw new IllegalArgumentException(strings[44]);
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Starts the activity that resolves for action strings[22] and category strings[21] inside the
	 * caller's package; when none resolves, the method returns without starting anything or
	 * throwing.
	 */
	public static void launchMainActivity(Context context) {
		Intent intent = new Intent(strings[22]);
		String packageName = context.getPackageName();
		intent.setPackage(packageName);
		intent.addCategory(strings[21]);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
		if (resolveInfo == null)
			return;
		new StringBuilder(strings[37]).append(resolveInfo.activityInfo.name).toString();
		Logger.info();
		// Making the intent explicit pins the start to the resolved class, and the new-task flag
		// allows a non-activity context.
		intent.setClassName(packageName, resolveInfo.activityInfo.name);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * getReceiverInfo throws NameNotFoundException when the receiver is not in the manifest, and
	 * that becomes false.
	 */
	public static boolean isReceiverDeclared(Context context, String className) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		try {
			packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Tries sources in order until one is accepted: the telephony ID, then the secure setting
	 * strings[4], then resolveDeviceId. Any exception along the way, including one from
	 * hasPermission, switches to getOrCreateUuid.
	 */
	public static String getDeviceIdentifier(Context context) {
		String identifier = null;
		try {
			// Without the permission named by strings[3], identifier stays null and the checks
			// below send the method to the fallback sources.
			if (hasPermission(context, strings[3])) {
				identifier = ((TelephonyManager) context.getSystemService(strings[6])).getDeviceId();
			}

			boolean identifierValid = false;
			// An ID is accepted only with at least ten chars and no exact match in knownDeviceIds;
			// a nine-char ID fails here even if it is not listed.
			if ((!StringUtil.isEmpty(identifier)) && (identifier.length() >= 10)) {
				int i = 0;
				identifierValid = true;
				for (; i < knownDeviceIds.size(); i++) {
					if (identifier.equals(knownDeviceIds.get(i))) {
						identifierValid = false;
						break;
					}
				}
			}
			if (!identifierValid) {
				identifier = Settings.Secure.getString(context.getContentResolver(), strings[4]);
				// The setting is rejected when empty or when its lowercase form equals strings[5],
				// so differences in letter case do not let that value through.
				if ((StringUtil.isEmpty(identifier)) || (strings[5].equals(identifier.toLowerCase()))) {
					identifier = resolveDeviceId(context);
				}
			}
		} catch (Exception e) {
			Logger.logException();
			identifier = getOrCreateUuid(context);
		}
		return identifier;
	}

	/**
	 * Opens the file with action strings[1] and MIME type strings[2] in a new task; if no app
	 * handles the intent, startActivity throws and nothing here catches it.
	 */
	public static void openFile(Context context, String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(strings[1]);
		intent.setDataAndType(Uri.fromFile(new File(path)), strings[2]);
		context.startActivity(intent);
	}

	/**
	 * Prefers the MAC-based hash and falls back to the stored or generated UUID; a null from that
	 * fallback becomes an empty string.
	 */
	public static String resolveDeviceId(Context context) {
		String deviceId = getMacAddressId(context);
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = getOrCreateUuid(context);
			if (deviceId == null)
				deviceId = "";
		}
		return deviceId;
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a missing package, which becomes false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	/**
	 * True only when the package exists, has meta-data, and its app-key entry equals appKey
	 * exactly. appKey must not be null, because equals is called on it.
	 */
	public static boolean verifyPackage(Context context, String packageName, String appKey) {
		try {
			android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			return metaData != null && appKey.equals(metaData.getString("JPUSH_APPKEY"));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Builds a wake lock with tag strings[19], hands it to WakeLockManager, then reads it back
	 * from the manager and acquires it with no timeout if it is not held, so it stays held until
	 * releaseWakeLock.
	 */
	public static void acquireWakeLock(Context context) {
		PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(strings[20])).newWakeLock(
				536870913, strings[19]);
		WakeLockManager.getInstance().setWakeLock(wakeLock);
		if (!WakeLockManager.getInstance().getWakeLock().isHeld())
			WakeLockManager.getInstance().getWakeLock().acquire();
		Logger.debug();
	}

	/**
	 * getPermissionInfo succeeds when the permission is defined on the device by any installed
	 * package, not only by the caller; like hasPermission, this throws for a null context or an
	 * empty name.
	 */
	private static boolean isPermissionDeclared(Context context, String permission) {
		if ((context == null) || (TextUtils.isEmpty(permission)))
			throw new IllegalArgumentException(strings[44]);
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Reads an int preference under strings[28]; only the value 1 counts, and the default 0 means
	 * an absent entry reads as false.
	 */
	public static boolean isPreferenceFlagSet(Context context) {
		boolean flagSet = PreferenceHelper.getInt(context, strings[28], 0) == 1;
		if (flagSet)
			Logger.info(strings[29], strings[27]);
		return flagSet;
	}

	/**
	 * Same lookup as isReceiverDeclared, but for a service of the caller's package.
	 */
	private static boolean isServiceDeclared(Context context, String className) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		try {
			packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Returns false when the preference strings[24] is empty, true when no schedule is stored, and
	 * otherwise true only if today and the current hour both fall within the schedule.
	 */
	public static boolean isWithinActiveSchedule(Context context) {
		String str1 = PreferenceHelper.getString(context, strings[24], "");
		if (str1.equals("")) {
			Logger.info();
			return false;
		}
		String schedule = PreferenceHelper.getString(context, strings[23], "");
		if (TextUtils.isEmpty(schedule)) {
			Logger.info();
			return true;
		}
		new StringBuilder(strings[25]).append(schedule).toString();
		Logger.info();
		// The first piece holds the day digits and the second the hour range, which is then split
		// by strings[26] into start and end hours. A non-digit day or a non-numeric hour throws
		// NumberFormatException, which is not caught here.
		String[] parts = schedule.split("");
		String days = parts[0];
		String hours = parts[1];
		char[] dayChars = days.toCharArray();
		parts = hours.split(strings[26]);
		Calendar calendar = Calendar.getInstance();
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int dayCount = dayChars.length;
		for (int index = 0; index < dayCount; index++) {
			// Calendar numbers Sunday as 1 through Saturday as 7, so the stored digit d matches
			// weekday d + 1: digit 0 is Sunday and 1 is Monday.
			if (dayOfWeek == Integer.valueOf(String.valueOf(dayChars[index])).intValue() + 1) {
				int startHour = Integer.valueOf(parts[0]).intValue();
				int endHour = Integer.valueOf(parts[1]).intValue();
				// Both ends are inclusive on whole hours: with 8 and 22, 22:59 counts and 23:00
				// does not.
				if ((hour >= startHour) && (hour <= endHour))
					return true;
			}
		}
		return false;
	}

	/**
	 * Same lookup as isReceiverDeclared, but for an activity.
	 */
	private static boolean isActivityDeclared(Context context, String className) {
		PackageManager packageManager = context.getPackageManager();
		ComponentName componentName = new ComponentName(context.getPackageName(), className);
		try {
			packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	/**
	 * Returns null when the package is not installed; otherwise whatever getLaunchIntentForPackage
	 * gives, which is null for a package with no launcher activity.
	 */
	private static Intent getLaunchIntent(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
			if (packageInfo != null)
				return packageManager.getLaunchIntentForPackage(packageName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	/**
	 * Returns true only when the app key is set and every required component and permission check
	 * passes. A main activity of the wrong kind, and missing required or optional permissions,
	 * only log warnings.
	 */
	public static boolean isPushSetupValid(Context context) {
		boolean valid = true;
		Logger.debug(strings[29], strings[49]);
		boolean componentsValid;
		// The first failing check sets componentsValid to false and breaks out of this block, so
		// the later checks are skipped; the app-key and main-activity checks below run either way.
		checks: {
			if (!isServiceDeclared(context, PushService.class.getCanonicalName())) {
				Logger.error(strings[29], new StringBuilder(strings[57]).append(PushService.class.getCanonicalName()).toString());
				componentsValid = false;
			} else if (!hasServiceForAction(context, strings[59], false)) {
				Logger.error(strings[29], strings[62]);
				componentsValid = false;
			} else if (!hasServiceForAction(context, strings[53], false)) {
				Logger.error(strings[29], strings[60]);
				componentsValid = false;
			} else {
				isServiceDeclared(context, DownloadService.class.getCanonicalName());
				receiverCheck: {
					// A declared receiver runs the full receiver and permission checks. An
					// undeclared one logs an error, skips them all, registers a receiver at
					// runtime and still counts as valid.
					if (isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
						// A receiver that handles action strings[50] only draws a warning; it does
						// not fail the check.
						if (isReceiverHandlingAction(context, PushReceiver.class.getCanonicalName(), strings[50]))
							Logger.warn(strings[29], strings[52]);
						if (!hasReceiverForAction(context, strings[58], true)) {
							Logger.error(strings[29], strings[56]);
							componentsValid = false;
							break checks;
						}
						if (!isReceiverDeclared(context, AlarmReceiver.class.getCanonicalName())) {
							Logger.error(strings[29],
									new StringBuilder(strings[48]).append(AlarmReceiver.class.getCanonicalName())
											.toString());
							componentsValid = false;
							break checks;
						}
						isActivityDeclared(context, PushActivity.class.getCanonicalName());
						PackageManager packageManager = context.getPackageManager();
						Intent intent = new Intent(strings[65]);
						intent.addCategory(context.getPackageName());
						packageManager.queryIntentActivities(intent, 0).isEmpty();
						// The custom permission's name is the package name followed by
						// strings[55], and it must be defined on the device before any grants are
						// checked.
						String pushPermission = context.getPackageName() + strings[55];
						if (!isPermissionDeclared(context, pushPermission)) {
							Logger.error(strings[29], new StringBuilder(strings[47]).append(pushPermission).toString());
							componentsValid = false;
							break checks;
						}
						// The contains test stops repeated calls from adding the same name again.
						if (!customPermissions.contains(pushPermission))
							customPermissions.add(pushPermission);
						Iterator iterator = customPermissions.iterator();
						while (iterator.hasNext()) {
							String permission = (String) iterator.next();
							// Grants are checked against the application context, and the first
							// missing custom permission ends the checks with a failure.
							if (!hasPermission(context.getApplicationContext(), permission)) {
								Logger.error(strings[29], new StringBuilder(strings[54]).append(permission).toString());
								componentsValid = false;
								break checks;
							}
						}
						iterator = requiredPermissions.iterator();
						while (iterator.hasNext()) {
							String permission = (String) iterator.next();
							if (!hasPermission(context.getApplicationContext(), permission)) {
								Logger.warn(strings[29], new StringBuilder(strings[63]).append(permission).toString());
							}
						}
						iterator = optionalPermissions.iterator();
						while (iterator.hasNext()) {
							String permission = (String) iterator.next();
							if (!hasPermission(context.getApplicationContext(), permission)) {
								Logger.warn(strings[29],
										new StringBuilder(strings[63]).append(permission).append(strings[61]).toString());
							}
						}
						break receiverCheck;
					}
					Logger.error(strings[29], new StringBuilder(strings[48]).append(PushReceiver.class.getCanonicalName())
							.toString());
					registerPushReceiver(context);
				}
				componentsValid = true;
			}
		}
		boolean appKeySet;
		// An empty PushConfig.configKey logs a warning and fails the result, whatever the
		// component checks found.
		if (!StringUtil.isEmpty(PushConfig.configKey)) {
			appKeySet = true;
		} else {
			Logger.warn(strings[29], strings[64]);
			appKeySet = false;
		}
		if (!hasValidMainActivity(context))
			Logger.warn(strings[29], strings[51]);
		// valid stays true throughout, so this equals appKeySet && componentsValid.
		return !appKeySet || !componentsValid ? false : valid;
	}

	/**
	 * Returns the digest of the Wi-Fi MAC address joined to Build.MODEL, or null when the address
	 * is null or empty or when any step throws, such as a missing Wi-Fi service.
	 */
	private static String getMacAddressId(Context context) {
		String id = null;
		String macAddress;
		try {
			macAddress = ((WifiManager) context.getSystemService(strings[66])).getConnectionInfo().getMacAddress();
			if ((macAddress != null) && (!macAddress.equals(""))) {
				new StringBuilder(strings[67]).append(macAddress).toString();
				Logger.info();
				id = digestHex(macAddress + Build.MODEL);
			}
		} catch (Exception e) {
			Logger.logException();
		}
		return id;
	}

	/**
	 * Looks first in the private preferences strings[40] under strings[39]. When that is empty,
	 * unmounted storage leads to a random UUID kept in those same preferences. Mounted storage
	 * leads to the strings[38] preference, then the first line of the file at uuidFilePath, then a
	 * new value written to both.
	 */
	private static String getOrCreateUuid(Context context) {
		String uuid = null;
		Logger.debug();
		SharedPreferences preferences = context.getSharedPreferences(strings[40], Context.MODE_PRIVATE);
		uuid = preferences.getString(strings[39], null);
		if (StringUtil.isEmpty(uuid)) {
			if (!isExternalStorageMounted()) {
				preferences = context.getSharedPreferences(strings[40], Context.MODE_PRIVATE);
				uuid = preferences.getString(strings[39], null);
				// Only a missing entry triggers a new UUID, and commit writes it synchronously
				// before the method returns.
				if (uuid == null) {
					uuid = UUID.randomUUID().toString();
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(strings[39], uuid);
					editor.commit();
				}
			} else {
				uuid = PreferenceHelper.getString(context, strings[38], null);
				if (uuid == null) {
					File uuidFile = new File(uuidFilePath);

					if (uuidFile.exists()) {
						try {
							ArrayList lines = FileUtil.readLines(new FileInputStream(uuidFile));

							// A file with at least one line supplies the ID, which is copied into
							// the preference so later calls stop at the preference read.
							if (lines.size() > 0) {
								uuid = (String) lines.get(0);
								PreferenceHelper.putString(context, strings[38], uuid);
								new StringBuilder(strings[41]).append(uuid).toString();
								Logger.info();
								return uuid;
							}
						} catch (FileNotFoundException e) {
						}
					}
					// The new value comes from a name-based UUID of the current time in
					// milliseconds, so the same timestamp text always yields the same UUID before
					// StringUtil.toIdString reshapes it.
					uuid = StringUtil.toIdString(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
					PreferenceHelper.putString(context, strings[38], uuid);
					try {
						// If the file cannot be created, the value is still returned and kept in
						// the preference, just not on external storage.
						uuidFile.createNewFile();
					} catch (IOException e) {
						Logger.logException();
						return uuid;
					}

					FileOutputStream out = null;
					try {
						out = new FileOutputStream(uuidFile);
						out.write(uuid.getBytes());
						out.flush();
						Logger.info();
					} catch (IOException e) {
						Logger.logException();
					} finally {
						// The stream is closed whether or not the write succeeded, and a failure
						// to close is ignored.
						if (out != null)
							try {
								out.close();
							} catch (IOException e) {

							}
					}
				}
			}
		}
		return uuid;
	}

	/**
	 * True only when the launcher activity of the caller's package loads as a class that extends
	 * InstrumentedActivity or InstrumentedListActivity. When nothing resolves, the resulting
	 * exception is caught and the answer is false.
	 */
	private static boolean hasValidMainActivity(Context context) {
		boolean isValid = false;

		try {
			Intent intent = new Intent(strings[22]);
			intent.setPackage(context.getPackageName());
			intent.addCategory(strings[21]);
			ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
			if (info != null) {
				Class activityClass = Class.forName(info.name);
				if ((activityClass != null) && ((InstrumentedActivity.class.isAssignableFrom(activityClass)) || (InstrumentedListActivity.class.isAssignableFrom(activityClass))))
					isValid = true;
			}
		} catch (Exception e) {

		}
		return isValid;
	}

	/**
	 * Registers the shared PushReceiver on the given context for four filters: actions strings[7]
	 * and strings[8] as plain actions, and strings[10] and strings[9] limited to data scheme
	 * strings[11]. Each call registers again and does not unregister earlier registrations.
	 */
	private static void registerPushReceiver(Context context) {
		Logger.info();
		if (pushReceiver == null)
			pushReceiver = new PushReceiver();

		context.registerReceiver(pushReceiver, new IntentFilter(strings[7]));
		context.registerReceiver(pushReceiver, new IntentFilter(strings[8]));

		// A filter with a data scheme matches only intents whose data has that scheme, which is
		// why these two actions get their own filters. A failure here is swallowed after the first
		// two registrations have already taken effect.
		try {
			IntentFilter firstFilter = new IntentFilter(strings[10]);
			firstFilter.addDataScheme(strings[11]);
			IntentFilter secondFilter = new IntentFilter(strings[9]);
			secondFilter.addDataScheme(strings[11]);
			context.registerReceiver(pushReceiver, firstFilter);
			context.registerReceiver(pushReceiver, secondFilter);
		} catch (Exception e) {
		}

	}
}
