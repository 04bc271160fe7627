/*
 * Static helpers for an Android app: file names and text files, assets, dialogs, starting
 * activities and URLs, last-known location, logging, relative time and string checks. The dialog
 * helpers build AlertDialogs whose buttons are wired to the Confirm and Input listener adapters,
 * which report 1 for the positive button and 2 for the negative one. logError and logInfo stay
 * silent until setDebug(true) is called. The two date formats are shared static instances.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Utils {
	
	/**
	 * Date-only pattern that formatTimeAgo uses for times seven days or more in the past.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Separates the time fields with hyphens rather than colons.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
	/**
	 * Gates logError and logInfo; it stays false until setDebug(true) is called.
	 */
	private static boolean debugEnabled = false;

	public static String stripExtension(File file) {
		return stripExtension(file.getName());
	}

	public static String stripExtension(String name) {
		// Cuts at the last dot, so "a.tar.gz" gives "a.tar", a name without a dot is returned
		// whole, and ".cfg" gives an empty string.
		int point = name.lastIndexOf('.');
		return name.substring(0, point == -1 ? name.length() : point);
	}

	public static String getFileExtension(File file) {
		String name = file.getName();
		// Only the last path segment is searched, so dots in parent directories do not count;
		// "photo.jpg" gives ".jpg" with the dot kept, and no dot gives "".
		int point = name.lastIndexOf('.');
		return point == -1 ? "" : name.substring(point);
	}

	public static void showAlert(Context context, String message) {
		// Passes no OK listener, so pressing OK only closes the dialog.
		showMessage(context, context.getString(StringIds.alertTitle), message, null);
	}

	public static void showMessage(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so back and outside taps leave it open and only the positive button
		// closes it.
		builder.setMessage(message).setTitle(title).setCancelable(false);
		builder.setPositiveButton(context.getString(StringIds.ok), okListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static AlertDialog showInputDialog(Activity context, String title,
			String message, InputCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// The same EditText goes to both listeners, so the callback gets this view whichever
		// button is pressed.
		final EditText input = new EditText(context);
		builder.setView(input);
		builder.setPositiveButton(context.getString(StringIds.ok),
				new InputPositiveListener(callback, input));
		builder.setNegativeButton(context.getString(StringIds.cancel),
				new InputNegativeListener(callback, input));
		return builder.show();
	}

	public static void showConfirm(Activity context, String message, ConfirmCallback callback) {
		// Every overload ends in the six-argument form, where a null or empty label falls back to
		// the ok or cancel string resource.
		showConfirm(context, context.getString(StringIds.alertTitle), message, callback);
	}

	public static void showConfirm(Activity context, String title, String message,
			ConfirmCallback callback) {
		showConfirm(context, title, message, callback, null, null);
	}

	public static void showConfirm(Activity context, String title, String message,
			ConfirmCallback callback, String positive, String negative) {
		// For example, positive "" becomes the ok resource string, while positive "Update" is kept
		// as given.
		positive = isEmpty(positive) ? context.getString(StringIds.ok) : positive;
		negative = isEmpty(negative) ? context.getString(StringIds.cancel) : negative;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message).setCancelable(false).setTitle(title)
				.setPositiveButton(positive, new ConfirmPositiveListener(callback))
				.setNegativeButton(negative, new ConfirmNegativeListener(callback));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Gives the same result as stripExtension(File).
	 */
	public static String stripExtension2(File file) {
		return stripExtension(file.getName());
	}

	public static String readAssetText(Context context, String path) {
		// A missing asset, a read error and a decoding failure all yield "" rather than null.
		byte bytes[] = readAssetBytes(context, path);
		if (bytes != null)
			try {
				return new String(bytes, "utf-8");
			} catch (Exception ex) {
				return "";
			}
		return "";
	}

	public static byte[] readAssetBytes(Context context, String path) {
		byte buffer[] = null;
		try (InputStream in = context.getAssets().open(path)) {
			// The buffer length comes from available(), and one read() call is then made into it.
			int size = in.available();
			buffer = new byte[size];
			in.read(buffer);
		} catch (IOException ex) {
			// On an IOException the method returns null; try-with-resources closes the stream in
			// both outcomes.
			Log.e("Utils", ex.getMessage());
			buffer = null;
		}
		return buffer;

	}

	public static void openActivity(Activity src, Class target, Bundle data) {
		Intent it = new Intent();
		it.setClass(src, target);
		// Extras are added only when a bundle is given.
		if (data != null)
			it.putExtras(data);
		it.addCategory(Intent.CATEGORY_DEFAULT);
		src.startActivity(it);
	}

	public static void openUrl(Activity src, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW);
		// Sets the URI together with the text/html MIME type, and adds the BROWSABLE category.
		it.setDataAndType(uri, "text/html");
		it.addCategory(Intent.CATEGORY_BROWSABLE);
		src.startActivity(it);
	}

	public static Location getLastKnownLocation(Context context) {
		Location location = null;
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			// Tries GPS first and the network provider second; any exception, such as a missing
			// location permission, yields null.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			Log.i("Utils", "---location:" + location);
			return location;
		} catch (Exception e) {
			return null;
		}
	}

	public static void logError(String tag, String msg) {
		// A null message becomes "", but nothing is written unless debug is on.
		if (msg == null)
			msg = "";
		if (debugEnabled)
			Log.e(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		if (debugEnabled)
			Log.i(tag, msg);
	}

	public static void logException(String tag, Throwable ex) {
		String msg = ex.getMessage();
		// Without a message the full stack trace is logged; otherwise the cause's toString,
		// possibly "null", is appended directly to the message.
		if (msg == null)
			msg = Log.getStackTraceString(ex);
		else
			msg = msg + ex.getCause();
		logError(tag, msg);
	}

	public static void setDebug(boolean mode) {
		debugEnabled = mode;
	}

	public static boolean isSdCardMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	public static boolean createFile(File file, boolean force) {
		try {
			// With force off, an existing file counts as success and is left untouched. With force
			// on, it is deleted, the parent directories are ensured, and the result of
			// createNewFile is returned.
			if (force || !file.exists()) {
				if (file.exists())
					file.delete();
				if (!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				return file.createNewFile();
			} else {
				return true;
			}
		} catch (IOException ioe) {
			// An IOException is logged and reported as false.
			Log.e("Utils", "创建文件: " + file.getAbsolutePath() + " 失败", ioe);
		}
		return false;
	}

	public static String formatTimeAgo(long time) {
		Application app = MainApplication.getInstance();
		// A future time gives a negative delta and so "just now". Integer division truncates: a
		// delta of 5,400,000 ms (90 minutes) passes the minute check and gives 1 plus the
		// hours-ago string.
		long delta = System.currentTimeMillis() - time;
		if (delta < 60000L)
			return app.getString(StringIds.justNow);
		if (delta < 3600000L)
			return delta / 60000L + app.getString(StringIds.minutesAgo);
		// 86400000 ms is one day; 604800000 is seven days.
		if (delta < 86400000L)
			return delta / 3600000L + app.getString(StringIds.hoursAgo);
		if (delta < 604800000L)
			return delta / 86400000L + app.getString(StringIds.daysAgo);
		else
			return dateFormat.format(new Date(time));
	}

	/**
	 * 读取文本文件并返回字符串
	 */
	public static String readFileText(File file, String charset) {
		// Returns null when the file is not found or readStream fails.
		String ret = null;
		try {
			ret = Utils.readStream(new FileInputStream(file), charset);
		} catch (FileNotFoundException e) {
			Log.e("Utils", e.getMessage());
		}
		return ret;
	}

	public static String readStream(InputStream in, String encode) {
		String inputLine = "";
		StringBuilder sb = new StringBuilder("");
		try {
			// 如果是UTF系列编码，则使用BOM检测方式读取文本文件
			if (encode.toUpperCase().contains("UTF")) {
				Utf8BomReader reader = new Utf8BomReader(in, encode);
				encode = reader.getEncoding();// 更新为BOM读取的编码
				in = reader;
			}
			// readLine strips CR and LF, and each line is re-added with '\n', so CRLF input comes
			// back with LF only and non-empty output always ends in a newline.
			BufferedReader br = new BufferedReader(new InputStreamReader(in,
					encode));
			while ((inputLine = br.readLine()) != null) {
				sb.append(inputLine).append("\n");
			}
			// Closing the reader also closes the underlying stream; on an IOException the stream
			// is closed directly and null is returned.
			br.close();
		} catch (IOException e) {
			Log.e("Utils", e.getMessage());
			try {
				in.close();
			} catch (IOException ignore) {
			}
			return null;
		}
		return sb.toString();
	}

	/**
	 * 写入文本文件；写入失败时返回 false
	 */
	public static boolean writeFile(File outputFile, String text, String encode) {
		// Creates missing parent directories first, because FileOutputStream creates the file but
		// not its directories; an existing file is then truncated by the stream.
		createFile(outputFile, false);
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(outputFile), encode))) {
			bw.write(text);
			bw.flush();
			Log.i("Utils", "写入文件：" + outputFile.getAbsolutePath());
			return true;
		} catch (IOException e) {
			Log.e("Utils", e.getMessage());
		}
		return false;
	}

	public static String currentTimestamp() {
		Date date = new Date();
		return dateTimeFormat.format(date);
	}
	
	public static boolean isEmpty(String text) {
		// Only null and length 0 count as empty, so "  " is not empty.
		return text == null || text.length() == 0;
	}

	/**
	 * 判断字符串是否非空
	 */
	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
	
	/**
	 * 显示进度条
	 */
	public static ProgressDialog showProgress(Activity context, String message) {
		// The dialog is shown at once and returned so the caller can dismiss it later.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}
	
	/**
	 * 判断是否已经安装了某应用
	 */
	public static boolean isPackageInstalled(Activity context, String packageName) {
		// A null or empty name returns false without a lookup; otherwise every installed package
		// is scanned with flags 0.
		if(isEmpty(packageName)) return false;
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		for(PackageInfo packageInfo: installedPackages) {
			if(packageInfo.packageName.equals(packageName)) return true;
		}
		return false;
	}
	
	public static <T> String join(Collection<T> container, String delimiter) {
		StringBuilder sb = new StringBuilder();
		for(T element : container) {
			// A delimiter is appended after every element and the last one is trimmed, so
			// ["a","b"] with ", " gives "a, b" and an empty collection gives "".
			sb.append(element.toString()).append(delimiter);
		}
		if(sb.length() > 0) {
			sb.delete(sb.length() - delimiter.length(), sb.length());
		}
		return sb.toString();
	}
	
	public static <T> String join(T[] container, String delimiter) {
		// Arrays.asList wraps the array, so the element order is kept.
		return join(Arrays.asList(container), delimiter);
	}
	
}
