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
import cn.jpush.android.notification.PushBaseActivity;
import cn.jpush.android.notification.PushBaseReceiver;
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

	private static final String[] strings;

	private static List knownDeviceIds;

	private static final ArrayList customPermissions;

	private static final ArrayList requiredPermissions;

	private static final ArrayList optionalPermissions;

	private static final String uuidFilePath;

	private static PushReceiver pushReceiver;

	public static int dipToPx(Context context, float f) {
		return (int) (context.getResources().getDisplayMetrics().density * f);
	}

	public static Intent createPushIntent(Context context, PushMessage pushMessage, boolean z) {
		Intent intent = new Intent();
		intent.putExtra(strings[69], z);
		intent.putExtra(strings[68], pushMessage);
		intent.setAction(strings[65]);
		intent.addCategory(context.getPackageName());
		intent.addFlags(0x10000000);
		return intent;
	}

	public static String getDeviceDetails(Context context, String str) {
		boolean z = false;
		String sdkVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String model = Build.MODEL;
		String configValue = ServiceUtils.getValue(context, strings[18], strings[12]);
		String device_name = Build.DEVICE;
		String extra = StringUtil.isEmpty(PushConfig.deviceExtra) ? " " : PushConfig.deviceExtra;

		String buffer = sdkVersion + strings[15] + model + strings[15] + configValue + strings[15] + device_name + strings[15] + extra + strings[15] + str
				+ strings[15];

		String sourceDir = context.getApplicationInfo().sourceDir;
		if (StringUtil.isEmpty(sourceDir)) {
			z = false;
			Logger.error();
		} else {
			new StringBuilder(strings[13]).append(sourceDir).toString();
			Logger.debug();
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
		str = null;
		if (displayMetrics == null) {
			str = strings[16];
		} else {
			int displayWidth = displayMetrics.widthPixels;
			int displayHeight = displayMetrics.heightPixels;
			str = displayWidth + "" + displayHeight;
		}
		buffer = buffer + str;
		return buffer;
	}

	private static String digestHex(String string) {
		String str = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(strings[0]);
			char[] charArray = string.toCharArray();
			byte[] bytes = new byte[charArray.length];
			for (int i = 0; i < charArray.length; i++) {
				bytes[i] = (byte) charArray[i];
			}
			bytes = messageDigest.digest(bytes);
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				int value = bytes[i] & 0xFF;
				if (value < 16) {
					stringBuffer.append("");
				}
				stringBuffer.append(Integer.toHexString(value));
			}
			str = stringBuffer.toString();
		} catch (Exception e) {
			Logger.debug();
		}
		return str;
	}

	// XORs every char with a key chosen by its position
	private static String decode(char[] paramArrayOfChar) {
		int i = 0;
		do {
			char c = paramArrayOfChar[i];
			int j;
			switch (i % 5) {
			case 0:
				j = 40;
				break;
			case 1:
				j = 107;
				break;
			case 2:
				j = 35;
				break;
			case 3:
				j = 69;
				break;
			default:
				j = 121;
				break;
			}
			paramArrayOfChar[i] = ((char) (c ^ j));
			i++;
		} while (i < paramArrayOfChar.length);
		return new String(paramArrayOfChar).intern();
	}

	public static boolean isExternalStorageMounted() {
		boolean bool = Environment.getExternalStorageState().equals(strings[43]);
		if (!bool) {
			Logger.debug();
		}
		return bool;
	}

	public static boolean isNetworkConnected(Context context) {
		boolean flag = false;
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[30])).getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			flag = true;
		}
		return flag;
	}

	public static boolean startComponent(Context context, String str, String str2) {
		boolean bool = false;
		if (context == null) {
			throw new IllegalArgumentException(strings[46]);
		}
		if (TextUtils.isEmpty(str)) {
			new StringBuilder(strings[45]).append(str).toString();
			Logger.warn();
		} else {
			Intent intent = getLaunchIntent(context, str);
			try {
				if (intent == null) {
					if (TextUtils.isEmpty(str2)) {
						Logger.debug();
						return bool;
					}
					intent = new Intent();
					intent.setClassName(str, str2);
					intent.addCategory(strings[21]);
				}
				intent.setFlags(0x10000000);
				context.startActivity(intent);
				bool = true;
			} catch (Exception exception) {
				Logger.logFailure();
			}
		}
		return bool;
	}

	public static boolean hasReceiverForAction(Context context, String str, boolean z) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(str);
		intent.addCategory(context.getPackageName());
		List list = packageManager.queryBroadcastReceivers(intent, 0);
		return !list.isEmpty();
	}

	public static String getNetworkType(Context context) {
		String str1 = "";
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(strings[30])).getActiveNetworkInfo();
		if (networkInfo == null) {
			str1 = strings[42];
		} else {
			String str2 = networkInfo.getTypeName();
			String str3 = networkInfo.getSubtypeName();
			if (str2 == null) {
				str1 = strings[42];
			} else if (str3 != null) {
				str1 = str2 + "" + str3;
			} else {
				str1 = str2;
			}
		}
		return str1;
	}

	public static String getDeviceInfoJson(Context context, String str) {
		String str1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
		String str2 = Build.MODEL;
		String str3 = ServiceUtils.getValue(context, strings[18], strings[12]);
		String str4 = Build.DEVICE;
		String str5 = StringUtil.isEmpty(PushConfig.deviceExtra) ? " " : PushConfig.deviceExtra;
		String str6 = getNetworkType(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(strings[33], str1);
			jsonObject.put(strings[36], str2);
			jsonObject.put(strings[12], str3);
			jsonObject.put(strings[31], str4);
			jsonObject.put(strings[32], str5);
			jsonObject.put(strings[34], str6);
			jsonObject.put(strings[35], str);
		} catch (JSONException localJSONException) {
		}
		return jsonObject.toString();
	}

	public static void releaseWakeLock() {
		PowerManager.WakeLock localWakeLock = WakeLockManager.getInstance().getWakeLock();
		if (localWakeLock != null) {
			if (localWakeLock.isHeld())
				localWakeLock.release();
			Logger.debug();
		}

	}

	private static boolean isReceiverHandlingAction(Context context, String str, String str2) {
		boolean flag = false;
		PackageManager packageManager = context.getPackageManager();
		Intent intent = new Intent(str2);
		intent.setPackage(context.getPackageName());
		Iterator localIterator = packageManager.queryBroadcastReceivers(intent, 0).iterator();
		while (true) {
			ResolveInfo localResolveInfo;
			do {
				if (!localIterator.hasNext())
					return flag;
				localResolveInfo = (ResolveInfo) localIterator.next();
			} while ((localResolveInfo.activityInfo == null) || (!localResolveInfo.activityInfo.name.equals(str)));
			flag = true;
		}
	}

	private static boolean hasServiceForAction(Context context, String str, boolean z) {
		List localList = context.getPackageManager().queryIntentServices(new Intent(str), 0);
		return !localList.isEmpty();
	}

	static {
		String[] arrayOfString = new String[70];
		int i = 0;
		String string = "";

		int j = -1;
		String str1;
		decodeLoop: while (true) {
			str1 = decode(prepareChars(string));
			switch (j) {
			case 1:
				arrayOfString[i] = str1;
				j = 2;
				i = 2;
				break;
			case 2:
				arrayOfString[i] = str1;
				j = 3;
				i = 3;
				break;
			case 3:
				arrayOfString[i] = str1;
				j = 4;
				i = 4;
				break;
			case 4:
				arrayOfString[i] = str1;
				j = 5;
				i = 5;
				break;
			case 5:
				arrayOfString[i] = str1;
				j = 6;
				i = 6;
				break;
			case 6:
				arrayOfString[i] = str1;
				j = 7;
				i = 7;
				break;
			case 7:
				arrayOfString[i] = str1;
				j = 8;
				i = 8;
				break;
			case 8:
				arrayOfString[i] = str1;
				j = 9;
				i = 9;
				break;
			case 9:
				arrayOfString[i] = str1;
				j = 10;
				i = 10;
				break;
			case 10:
				arrayOfString[i] = str1;
				j = 11;
				i = 11;
				break;
			case 11:
				arrayOfString[i] = str1;
				j = 12;
				i = 12;
				break;
			case 12:
				arrayOfString[i] = str1;
				j = 13;
				i = 13;
				break;
			case 13:
				arrayOfString[i] = str1;
				j = 14;
				i = 14;
				break;
			case 14:
				arrayOfString[i] = str1;
				j = 15;
				i = 15;
				break;
			case 15:
				arrayOfString[i] = str1;
				j = 16;
				i = 16;
				break;
			case 16:
				arrayOfString[i] = str1;
				j = 17;
				i = 17;
				break;
			case 17:
				arrayOfString[i] = str1;
				j = 18;
				i = 18;
				break;
			case 18:
				arrayOfString[i] = str1;
				j = 19;
				i = 19;
				break;
			case 19:
				arrayOfString[i] = str1;
				j = 20;
				i = 20;
				break;
			case 20:
				arrayOfString[i] = str1;
				j = 21;
				i = 21;
				break;
			case 21:
				arrayOfString[i] = str1;
				j = 22;
				i = 22;
				break;
			case 22:
				arrayOfString[i] = str1;
				j = 23;
				i = 23;
				break;
			case 23:
				arrayOfString[i] = str1;
				j = 24;
				i = 24;
				break;
			case 24:
				arrayOfString[i] = str1;
				j = 25;
				i = 25;
				break;
			case 25:
				arrayOfString[i] = str1;
				j = 26;
				i = 26;
				break;
			case 26:
				arrayOfString[i] = str1;
				j = 27;
				i = 27;
				break;
			case 27:
				arrayOfString[i] = str1;
				j = 28;
				i = 28;
				break;
			case 28:
				arrayOfString[i] = str1;
				j = 29;
				i = 29;
				break;
			case 29:
				arrayOfString[i] = str1;
				j = 30;
				i = 30;
				break;
			case 30:
				arrayOfString[i] = str1;
				j = 31;
				i = 31;
				break;
			case 31:
				arrayOfString[i] = str1;
				j = 32;
				i = 32;
				break;
			case 32:
				arrayOfString[i] = str1;
				j = 33;
				i = 33;
				break;
			case 33:
				arrayOfString[i] = str1;
				j = 34;
				i = 34;
				break;
			case 34:
				arrayOfString[i] = str1;
				j = 35;
				i = 35;
				break;
			case 35:
				arrayOfString[i] = str1;
				j = 36;
				i = 36;
				break;
			case 36:
				arrayOfString[i] = str1;
				j = 37;
				i = 37;
				break;
			case 37:
				arrayOfString[i] = str1;
				j = 38;
				i = 38;
				break;
			case 38:
				arrayOfString[i] = str1;
				j = 39;
				i = 39;
				break;
			case 39:
				arrayOfString[i] = str1;
				j = 40;
				i = 40;
				break;
			case 40:
				arrayOfString[i] = str1;
				j = 41;
				i = 41;
				break;
			case 41:
				arrayOfString[i] = str1;
				j = 42;
				i = 42;
				break;
			case 42:
				arrayOfString[i] = str1;
				j = 43;
				i = 43;
				break;
			case 43:
				arrayOfString[i] = str1;
				j = 44;
				i = 44;
				break;
			case 44:
				arrayOfString[i] = str1;
				j = 45;
				i = 45;
				break;
			case 45:
				arrayOfString[i] = str1;
				j = 46;
				i = 46;
				break;
			case 46:
				arrayOfString[i] = str1;
				j = 47;
				i = 47;
				break;
			case 47:
				arrayOfString[i] = str1;
				j = 48;
				i = 48;
				break;
			case 48:
				arrayOfString[i] = str1;
				j = 49;
				i = 49;
				break;
			case 49:
				arrayOfString[i] = str1;
				j = 50;
				i = 50;
				break;
			case 50:
				arrayOfString[i] = str1;
				j = 51;
				i = 51;
				break;
			case 51:
				arrayOfString[i] = str1;
				j = 52;
				i = 52;
				break;
			case 52:
				arrayOfString[i] = str1;
				j = 53;
				i = 53;
				break;
			case 53:
				arrayOfString[i] = str1;
				j = 54;
				i = 54;
				break;
			case 54:
				arrayOfString[i] = str1;
				j = 55;
				i = 55;
				break;
			case 55:
				arrayOfString[i] = str1;
				j = 56;
				i = 56;
				break;
			case 56:
				arrayOfString[i] = str1;
				j = 57;
				i = 57;
				break;
			case 57:
				arrayOfString[i] = str1;
				j = 58;
				i = 58;
				break;
			case 58:
				arrayOfString[i] = str1;
				j = 59;
				i = 59;
				break;
			case 59:
				arrayOfString[i] = str1;
				j = 60;
				i = 60;
				break;
			case 60:
				arrayOfString[i] = str1;
				j = 61;
				i = 61;
				break;
			case 61:
				arrayOfString[i] = str1;
				j = 62;
				i = 62;
				break;
			case 62:
				arrayOfString[i] = str1;
				j = 63;
				i = 63;
				break;
			case 63:
				arrayOfString[i] = str1;
				j = 64;
				i = 64;
				break;
			case 64:
				arrayOfString[i] = str1;
				j = 65;
				i = 65;
				break;
			case 65:
				arrayOfString[i] = str1;
				j = 66;
				i = 66;
				break;
			case 66:
				arrayOfString[i] = str1;
				j = 67;
				i = 67;
				break;
			case 67:
				arrayOfString[i] = str1;
				j = 68;
				i = 68;
				break;
			case 68:
				arrayOfString[i] = str1;
				j = 69;
				i = 69;
				break;
			case 69:
				arrayOfString[i] = str1;
				break decodeLoop;
			default:
				arrayOfString[i] = str1;
				j = 1;
				i = 1;
			}
		}
		strings = arrayOfString;

		knownDeviceIds = new ArrayList();
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));
		knownDeviceIds.add(decode(prepareChars("")));

		// 获取外部储存文件路径
		uuidFilePath = Environment.getExternalStorageDirectory().getPath() + decode(prepareChars(""));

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

	private static char[] prepareChars(String paramString) {
		char[] arrayOfChar = paramString.toCharArray();
		int j;
		do {
			j = arrayOfChar.length;
			if (j >= 2)
				return arrayOfChar;
		} while (j == 0);
		arrayOfChar[0] ^= 0x79;
		return arrayOfChar;
	}

	public static String getNetworkTypeName(Context paramContext) {
		String str = "";
		NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext.getSystemService(strings[30])).getActiveNetworkInfo();
		if (localNetworkInfo == null)
			return str;
		return localNetworkInfo.getTypeName().toUpperCase();
	}

	public static boolean hasPermission(Context paramContext, String paramString) {
		if ((paramContext == null) || (TextUtils.isEmpty(paramString)))
			throw new IllegalArgumentException(strings[44]);
		return paramContext.getPackageManager().checkPermission(paramString, paramContext.getPackageName()) == 0;
	}

	public static void launchMainActivity(Context paramContext) {
		Intent localIntent = new Intent(strings[22]);
		String str = paramContext.getPackageName();
		localIntent.setPackage(str);
		localIntent.addCategory(strings[21]);
		ResolveInfo localResolveInfo = paramContext.getPackageManager().resolveActivity(localIntent, 0);
		if (localResolveInfo == null)
			return;
		new StringBuilder(strings[37]).append(localResolveInfo.activityInfo.name).toString();
		Logger.info();
		localIntent.setClassName(str, localResolveInfo.activityInfo.name);
		localIntent.setFlags(0x10000000);
		paramContext.startActivity(localIntent);
	}

	public static boolean isReceiverDeclared(Context paramContext, String paramString) {
		PackageManager localPackageManager = paramContext.getPackageManager();
		ComponentName localComponentName = new ComponentName(paramContext.getPackageName(), paramString);
		try {
			localPackageManager.getReceiverInfo(localComponentName, 128);
			return true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	public static String getDeviceIdentifier(Context context) {
		String identifier = null;
		try {
			if (hasPermission(context, strings[3])) {
				identifier = ((TelephonyManager) context.getSystemService(strings[6])).getDeviceId();
			}

			boolean flag = false;
			if ((!StringUtil.isEmpty(identifier)) && (identifier.length() >= 10)) {
				int i = 0;
				flag = true;
				for (; i < knownDeviceIds.size(); i++) {
					if (identifier.equals(knownDeviceIds.get(i))) {
						flag = false;
						break;
					}
				}
			}
			if (!flag) {
				identifier = Settings.Secure.getString(context.getContentResolver(), strings[4]);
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

	public static void openFile(Context paramContext, String paramString) {
		Intent localIntent = new Intent();
		localIntent.addFlags(0x10000000);
		localIntent.setAction(strings[1]);
		localIntent.setDataAndType(Uri.fromFile(new File(paramString)), strings[2]);
		paramContext.startActivity(localIntent);
	}

	public static String resolveDeviceId(Context paramContext) {
		String str = getMacAddressId(paramContext);
		if (StringUtil.isEmpty(str)) {
			str = getOrCreateUuid(paramContext);
			if (str == null)
				str = "";
		}
		return str;
	}

	public static boolean isPackageInstalled(Context paramContext, String paramString) {
		boolean bool = false;
		try {
			paramContext.getPackageManager().getApplicationInfo(paramString, 0);
			bool = true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return bool;
	}

	public static boolean verifyPackage(Context context, String packageName, String appKey) {
		try {
			android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			return metaData != null && appKey.equals(metaData.getString("JPUSH_APPKEY"));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void acquireWakeLock(Context paramContext) {
		PowerManager.WakeLock localWakeLock = ((PowerManager) paramContext.getSystemService(strings[20])).newWakeLock(
				536870913, strings[19]);
		WakeLockManager.getInstance().setWakeLock(localWakeLock);
		if (!WakeLockManager.getInstance().getWakeLock().isHeld())
			WakeLockManager.getInstance().getWakeLock().acquire();
		Logger.debug();
	}

	private static boolean isPermissionDeclared(Context paramContext, String paramString) {
		if ((paramContext == null) || (TextUtils.isEmpty(paramString)))
			throw new IllegalArgumentException(strings[44]);
		PackageManager localPackageManager = paramContext.getPackageManager();
		try {
			localPackageManager.getPermissionInfo(paramString, 128);
			return true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	public static boolean isPreferenceFlagSet(Context paramContext) {
		boolean bool = PreferenceHelper.getInt(paramContext, strings[28], 0) == 1;
		if (bool)
			Logger.info(strings[29], strings[27]);
		return bool;
	}

	private static boolean isServiceDeclared(Context paramContext, String paramString) {
		PackageManager localPackageManager = paramContext.getPackageManager();
		ComponentName localComponentName = new ComponentName(paramContext.getPackageName(), paramString);
		try {
			localPackageManager.getServiceInfo(localComponentName, 128);
			return true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	public static boolean isWithinActiveSchedule(Context paramContext) {
		String str1 = PreferenceHelper.getString(paramContext, strings[24], "");
		if (str1.equals("")) {
			Logger.info();
			return false;
		}
		String str2 = PreferenceHelper.getString(paramContext, strings[23], "");
		if (TextUtils.isEmpty(str2)) {
			Logger.info();
			return true;
		}
		new StringBuilder(strings[25]).append(str2).toString();
		Logger.info();
		String[] arrayOfString = str2.split("");
		String str3 = arrayOfString[0];
		String str4 = arrayOfString[1];
		char[] arrayOfChar = str3.toCharArray();
		arrayOfString = str4.split(strings[26]);
		Calendar localCalendar = Calendar.getInstance();
		int i = localCalendar.get(7);
		int j = localCalendar.get(11);
		int k = arrayOfChar.length;
		for (int m = 0; m < k; m++) {
			if (i == Integer.valueOf(String.valueOf(arrayOfChar[m])).intValue() + 1) {
				int n = Integer.valueOf(arrayOfString[0]).intValue();
				int i1 = Integer.valueOf(arrayOfString[1]).intValue();
				if ((j >= n) && (j <= i1))
					return true;
			}
		}
		return false;
	}

	private static boolean isActivityDeclared(Context paramContext, String paramString) {
		PackageManager localPackageManager = paramContext.getPackageManager();
		ComponentName localComponentName = new ComponentName(paramContext.getPackageName(), paramString);
		try {
			localPackageManager.getActivityInfo(localComponentName, 128);
			return true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return false;
	}

	private static Intent getLaunchIntent(Context paramContext, String paramString) {
		try {
			PackageManager localPackageManager = paramContext.getPackageManager();
			PackageInfo localPackageInfo = localPackageManager.getPackageInfo(paramString, 256);
			if (localPackageInfo != null)
				return localPackageManager.getLaunchIntentForPackage(paramString);
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return null;
	}

	public static boolean isPushSetupValid(Context paramContext) {
		boolean bool1 = true;
		Logger.debug(strings[29], strings[49]);
		boolean bool2;
		checks: {
			if (!isServiceDeclared(paramContext, PushService.class.getCanonicalName())) {
				Logger.error(strings[29], new StringBuilder(strings[57]).append(PushService.class.getCanonicalName()).toString());
				bool2 = false;
			} else if (!hasServiceForAction(paramContext, strings[59], false)) {
				Logger.error(strings[29], strings[62]);
				bool2 = false;
			} else if (!hasServiceForAction(paramContext, strings[53], false)) {
				Logger.error(strings[29], strings[60]);
				bool2 = false;
			} else {
				isServiceDeclared(paramContext, DownloadService.class.getCanonicalName());
				receiverCheck: {
					if (isReceiverDeclared(paramContext, PushReceiver.class.getCanonicalName())) {
						if (isReceiverHandlingAction(paramContext, PushReceiver.class.getCanonicalName(), strings[50]))
							Logger.warn(strings[29], strings[52]);
						if (!hasReceiverForAction(paramContext, strings[58], true)) {
							Logger.error(strings[29], strings[56]);
							bool2 = false;
							break checks;
						}
						if (!isReceiverDeclared(paramContext, AlarmReceiver.class.getCanonicalName())) {
							Logger.error(strings[29],
									new StringBuilder(strings[48]).append(AlarmReceiver.class.getCanonicalName())
											.toString());
							bool2 = false;
							break checks;
						}
						isActivityDeclared(paramContext, PushActivity.class.getCanonicalName());
						PackageManager localPackageManager = paramContext.getPackageManager();
						Intent localIntent = new Intent(strings[65]);
						localIntent.addCategory(paramContext.getPackageName());
						localPackageManager.queryIntentActivities(localIntent, 0).isEmpty();
						String localObject = paramContext.getPackageName() + strings[55];
						if (!isPermissionDeclared(paramContext, localObject)) {
							Logger.error(strings[29], new StringBuilder(strings[47]).append(localObject).toString());
							bool2 = false;
							break checks;
						}
						if (!customPermissions.contains(localObject))
							customPermissions.add(localObject);
						Iterator localIterator = customPermissions.iterator();
						while (localIterator.hasNext()) {
							String str1 = (String) localIterator.next();
							if (!hasPermission(paramContext.getApplicationContext(), str1)) {
								Logger.error(strings[29], new StringBuilder(strings[54]).append(str1).toString());
								bool2 = false;
								break checks;
							}
						}
						localIterator = requiredPermissions.iterator();
						while (localIterator.hasNext()) {
							String str1 = (String) localIterator.next();
							if (!hasPermission(paramContext.getApplicationContext(), str1)) {
								Logger.warn(strings[29], new StringBuilder(strings[63]).append(str1).toString());
							}
						}
						localIterator = optionalPermissions.iterator();
						while (localIterator.hasNext()) {
							String str1 = (String) localIterator.next();
							if (!hasPermission(paramContext.getApplicationContext(), str1)) {
								Logger.warn(strings[29],
										new StringBuilder(strings[63]).append(str1).append(strings[61]).toString());
							}
						}
						break receiverCheck;
					}
					Logger.error(strings[29], new StringBuilder(strings[48]).append(PushReceiver.class.getCanonicalName())
							.toString());
					registerPushReceiver(paramContext);
				}
				bool2 = true;
			}
		}
		boolean bool3;
		if (!StringUtil.isEmpty(PushConfig.configKey)) {
			bool3 = true;
		} else {
			Logger.warn(strings[29], strings[64]);
			bool3 = false;
		}
		if (!hasValidMainActivity(paramContext))
			Logger.warn(strings[29], strings[51]);
		return !bool3 || !bool2 ? false : bool1;
	}

	private static String getMacAddressId(Context context) {
		String id = null;
		String str;
		try {
			str = ((WifiManager) context.getSystemService(strings[66])).getConnectionInfo().getMacAddress();
			if ((str != null) && (!str.equals(""))) {
				new StringBuilder(strings[67]).append(str).toString();
				Logger.info();
				id = digestHex(str + Build.MODEL);
			}
		} catch (Exception e) {
			Logger.logException();
		}
		return id;
	}

	private static String getOrCreateUuid(Context context) {
		String str = null;
		Logger.debug();
		SharedPreferences localSharedPreferences = context.getSharedPreferences(strings[40], 0);
		str = localSharedPreferences.getString(strings[39], null);
		if (StringUtil.isEmpty(str)) {
			if (!isExternalStorageMounted()) {
				localSharedPreferences = context.getSharedPreferences(strings[40], 0);
				str = localSharedPreferences.getString(strings[39], null);
				if (str == null) {
					str = UUID.randomUUID().toString();
					SharedPreferences.Editor editor = localSharedPreferences.edit();
					editor.putString(strings[39], str);
					editor.commit();
				}
			} else {
				str = PreferenceHelper.getString(context, strings[38], null);
				if (str == null) {
					File localFile = new File(uuidFilePath);

					if (localFile.exists()) {
						try {
							ArrayList localArrayList3 = FileUtil.readLines(new FileInputStream(localFile));

							if (localArrayList3.size() > 0) {
								str = (String) localArrayList3.get(0);
								PreferenceHelper.putString(context, strings[38], str);
								new StringBuilder(strings[41]).append(str).toString();
								Logger.info();
								return str;
							}
						} catch (FileNotFoundException localFileNotFoundException) {
						}
					}
					str = StringUtil.toIdString(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
					PreferenceHelper.putString(context, strings[38], str);
					try {
						localFile.createNewFile();
					} catch (IOException localIOException) {
						Logger.logException();
						return str;
					}

					FileOutputStream localFileOutputStream = null;
					try {
						localFileOutputStream = new FileOutputStream(localFile);
						localFileOutputStream.write(str.getBytes());
						localFileOutputStream.flush();
						Logger.info();
					} catch (IOException localIOException) {
						Logger.logException();
					} finally {
						if (localFileOutputStream != null)
							try {
								localFileOutputStream.close();
							} catch (IOException localIOException3) {

							}
					}
				}
			}
		}
		return str;
	}

	private static boolean hasValidMainActivity(Context context) {
		boolean isValid = false;

		try {
			Intent localIntent = new Intent(strings[22]);
			localIntent.setPackage(context.getPackageName());
			localIntent.addCategory(strings[21]);
			ActivityInfo info = context.getPackageManager().resolveActivity(localIntent, 0).activityInfo;
			if (info != null) {
				Class localClass = Class.forName(info.name);
				if ((localClass != null) && ((PushBaseActivity.class.isAssignableFrom(localClass)) || (PushBaseReceiver.class.isAssignableFrom(localClass))))
					isValid = true;
			}
		} catch (Exception localException) {

		}
		return isValid;
	}

	private static void registerPushReceiver(Context context) {
		Logger.info();
		if (pushReceiver == null)
			pushReceiver = new PushReceiver();

		context.registerReceiver(pushReceiver, new IntentFilter(strings[7]));
		context.registerReceiver(pushReceiver, new IntentFilter(strings[8]));

		try {
			IntentFilter localIntentFilter = new IntentFilter(strings[10]);
			localIntentFilter.addDataScheme(strings[11]);
			IntentFilter localIntentFilter1 = new IntentFilter(strings[9]);
			localIntentFilter1.addDataScheme(strings[11]);
			context.registerReceiver(pushReceiver, localIntentFilter);
			context.registerReceiver(pushReceiver, localIntentFilter1);
		} catch (Exception localException) {
		}

	}
}
