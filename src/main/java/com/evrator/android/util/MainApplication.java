/*
 * Application singleton, reached through getInstance, that wraps the server protocol, preferences
 * and device facts. onCreate must run first: it publishes the instance, gets serverUrl by calling
 * b with secretKey, lets a "server" entry in assets/meta.txt override it, opens the default
 * SharedPreferences and installs the CrashHandler. Server calls append an action path to serverUrl
 * and go either through postRequest, which blocks, or through postAsync and the thread classes,
 * which start their own thread. Preferences hold the last used version, the last update check time
 * and the message ids already shown.
 */
package com.evrator.android.util;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class maintains the life cycle of the application.
 * <ul>
 * <li>Register an Uncaught exception handler for the whole application.</li>
 * <li>If the version of the application changed since last use, send a request to log the first launch of new version.</li>
 * <li>The application will check message on server, and notifies the user if new.</li>
 * </ul>
 * 
 */
public class MainApplication extends Application {

  static final String TAG = MainApplication.class.getSimpleName();

  /**
   * Set in onCreate; getInstance returns null until then.
   */
  private static MainApplication instance = null;

  private SharedPreferences prefs = null;

  /**
   * Parsed from assets/meta.txt in onCreate; stays null if the file is missing or not valid JSON,
   * and optMetaValue then returns defaults.
   */
  private JSONObject metaData;

  String deviceId = null;

  /**
   * The url of the server.
   */
  private String serverUrl = null;

  /**
   * The secret key to access the server.
   */
  private String secretKey;

  /**
   * Cache the build info on user device for the server later use. Referenced by function
   * getDeviceInfoJson()
   */
  private String cachedDeviceInfo;

  public MainApplication(String secretKey) {
    this.secretKey = secretKey;
  }

  static {
    // Loads the library behind the native methods declared in this class when the class is
    // initialized, before any of them can be called.
    System.loadLibrary("jni");
  }

  /**
   * Register an Uncaught exception handler for the whole application.
   */
  private void installCrashHandler() {
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
  }

  private void requestFirstLaunch() {
    // The device info JSON is posted from a MethodInvokeThread; nothing comes back to the caller.
    String command = serverUrl + "/app!first.action";
    postAsync(command, getDeviceInfoJson());
  }

  public static native String c(String str);

  public static String decodeString(String encoded) {
    return c(encoded);
  }

  public static MainApplication getInstance() {
    return instance;
  }

  public long getPrefLong(String key, long defvalue) {
    return prefs.getLong(key, defvalue);
  }

  /**
   * A missing metaData or a missing key both yield defvalue; with no "market" entry,
   * optMetaValue("market", "") returns "".
   */
  public Object optMetaValue(String key, Object defvalue) {
    Object result = null;
    if (metaData != null) {
      result = metaData.opt(key);
    }
    if (result == null) {
      result = defvalue;
    }
    return result;
  }

  public native String a(String content, String key);

  /**
   * Shows the server's message, if it is new, in a notification, from a new thread.
   * 
   * @param messageId the id of the notification
   */
  public void startMessageTask(int messageId) {
    // Returns at once; every call creates its own thread, so two calls run two checks.
    new CodeInvokeThread(this, messageId).start();
  }

  /**
   * Open the list of applications in a web view.
   * @param activity
   */
  public void openAppList(Activity activity) {
    Bundle bundle = new Bundle();
    // WebViewActivity reads this page from the "load_url" extra and uses the app name as its
    // "title".
    String url = serverUrl + "/applist.html";
    bundle.putString("load_url", url);
    String title = getString(R.string.app_name);
    bundle.putString("title", title);
    Utils.openActivity(activity, WebViewActivity.class, bundle);
  }

  /**
   * Check for update if expired check time.
   */
  public void checkUpdateIfDue(Activity context, int messageId) {
    // A check that never happened reads as 0, so the first call is always overdue. A week is
    // 604,800,000 ms, which still fits the int arithmetic on the right. When a check is due, the
    // message task is not started in the same call.
    long checkTime = getLastUpdateCheckTime();
    long now = System.currentTimeMillis();
    long weekInMillis = 1000 * 60 * 60 * 24 * 7;
    if ((now - checkTime) > weekInMillis) {
      checkUpdate(context, false);
    } else {
      startMessageTask(messageId);
    }
  }

  /**
   * Open the help page.
   * 
   * @param activity the context for invoker.
   * @param data to identify the guide callback, if data is not null, guide menu item will show on
   *        the user interface.
   */
  public void openHelp(Activity activity, Bundle data) {
    Bundle bundle = new Bundle();
    String title = getString(R.string.text_help);
    bundle.putString("title", title);
    // A non-null data bundle turns on HelpActivity's guide action and travels with it as
    // "guide_bundle"; null gives a help page with only the back action.
    if (data != null) {
      bundle.putBoolean("show_guide", true);
      bundle.putBundle("guide_bundle", data);
    }
    Utils.openActivity(activity, HelpActivity.class, bundle);
  }

  /**
   * Open application download page on the server.
   * 
   * @param activity use current activity to invoke the dialog.
   * @param packageId android id of the application on the server.
   */
  public void openAppPage(Activity activity, String packageId) {
    // app is the target package, from is fixed to app, and client and ver carry this app's package
    // name and version name.
    String url =
        serverUrl + "/app!app.action?app=" + packageId + "&from=app&client=" + getPackageName()
            + "&ver=" + getPackageVersionName();
    Utils.openUrl(activity, url);
  }

  /**
   * Share text to other apps.
   * 
   * @param activity
   * @param subject of the share.
   * @param append text placed before the url.
   * @param url fill non-null value to replace the app url on the server.
   */
  public void shareText(Activity activity, String subject, String append, String url) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    subject = getString(R.string.app_name) + ": " + subject;
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);

    // A null url falls back to this app's own server page with from=share; append is joined
    // directly before the url with no separator.
    if (url == null) {
      String referrer = "&from=share";
      url =
          serverUrl + "/app!app.action?app=" + getPackageName() + referrer + "&client="
              + getPackageName() + "&ver=" + getPackageVersionName();
    }
    String text = append + url;
    intent.putExtra(Intent.EXTRA_TEXT, text);
    activity.startActivity(Intent.createChooser(intent, getString(R.string.label_share)));
  }

  /**
   * Check if a update is found, then prompt to download.
   * 
   * @param activity
   * @param isUserOperation
   */
  public void checkUpdate(Activity activity, boolean isUserOperation) {
    // The dialog is always created and handed to the thread but shown only for a user-initiated
    // check; checkUpdateIfDue passes false.
    ProgressDialog dialog = new ProgressDialog(activity);
    dialog.setMessage(getString(R.string.msg_progress_check_update));
    if (isUserOperation) {
      dialog.show();
    }
    new DataLoadThread(this, isUserOperation, dialog, activity).start();
  }

  public void putPrefLong(String key, Long value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putLong(key, value);
    // commit writes synchronously before returning; putPrefString and removePref do the same.
    edit.commit();
  }

  public void postAsync(String url, Object... args) {
    // The varargs go unchanged to a new MethodInvokeThread, and this call does not wait for it.
    new MethodInvokeThread(this, url, args).start();
  }

  public void reportError(Throwable ex) {
    String url = serverUrl + "/app!report.action";
    StringWriter stringWriter = new StringWriter();
    // A null throwable still sends an empty trace to CrashReportThread.
    if (ex != null) {
      ex.printStackTrace(new PrintWriter(stringWriter));
    }
    new CrashReportThread(this, url, stringWriter).start();
  }

  /**
   * Be designed to check the usability of the current network connection.
   * 
   * @param type connection type on the fly.
   * @param subtype connection subtype, it may be ignored if connection type is not mobile.
   */
  public boolean isNetworkUsable(int type, int subtype) {
    // Wifi is always usable. On mobile only the subtypes that return true below pass, and every
    // other connection type counts as unusable.
    if (type == ConnectivityManager.TYPE_WIFI) {
      System.out.println("CONNECTED VIA WIFI");
      return true;
    } else if (type == ConnectivityManager.TYPE_MOBILE) {
      switch (subtype) {
        case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
          return false;
        case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
          return false;
        case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
          return false;
        case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
          return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
          return true;
        case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
          return false;
        case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
          return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD: // ~ 1-2 Mbps
          return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
          return true;
        case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
          return true;
        case TelephonyManager.NETWORK_TYPE_IDEN: // ~25 kbps
          return false;
        case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
          return true;
          // Unknown
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        // Subtypes not listed, such as HSDPA or HSPA, land here and count as unusable.
        default:
          return false;
      }
    }
    return false;
  }

  public native String b(String content, String key);

  public void showMessageNotification(int messageId) {
    String url = serverUrl + "/app!msg.action";
    // Blocks until postRequest returns; a null or empty reply means there is no message.
    byte[] result = postRequest(url, getDeviceInfoJson());
    if (result == null || result.length == 0) {
      return;
    }
    try {
      String response = new String(result, "gbk");
      if (Utils.isNotEmpty(response)) {
        JSONObject object = new JSONObject(response);
        String subject = object.getString("title");
        // Each server message id has its own pref key, so id 42 gives "msg_42"; a non-empty stored
        // value means it was already shown, so each id is notified at most once.
        String prefKey = "msg_" + object.getInt("id");
        if (Utils.isNotEmpty(getPrefString(prefKey, ""))) {
          return;
        }
        String text = object.getString("message");
        String link = object.getString("url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Targets the stock browser activity directly instead of letting the system choose a
        // handler.
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // messageId serves as both request code and notification id, so a later message with the
        // same id replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes its pending
        // intent.
        PendingIntent pending =
            PendingIntent.getActivity(this, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = android.R.drawable.sym_def_app_icon;
        notification.tickerText = getString(R.string.message_notification);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.ledARGB = 0xff0000ff;
        notification.ledOnMS = 5000;
        // recoverBuilder keeps the icon, ticker, flags, defaults and LED settings set above; the
        // title, text and tap intent are added on top.
        notification = Notification.Builder.recoverBuilder(this, notification)
            .setContentTitle(subject).setContentText(text).setContentIntent(pending).build();
        nm.notify(messageId, notification);
        // Marked only after notify returns; if anything above throws, the id stays unmarked and
        // the next call tries it again.
        putPrefString(prefKey, "t");
      }
    } catch (Exception e) {
      // Missing JSON fields, malformed JSON or an unsupported charset all end up here and are only
      // logged.
      Utils.logException(TAG, e);
    }
  }

  public void openFeedback(Activity activity) {
    Utils.openActivity(activity, Feedback.class, null);
  }

  public void removePref(String key) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.remove(key);
    edit.commit();
  }

  /**
   * Posts the params, joined with "@,#" and signed, as parameter "s".
   */
  public byte[] postRequest(String url, Object... params) {
    // Only one parameter, "s", is sent; its value is what a returns for the joined params and
    // secretKey. From sendFeedback, for example, content and attach are joined as content@,#attach
    // before that call.
    Map m = new HashMap();
    m.put("s", a(Utils.join(params, "@,#"), secretKey));
    String requestString = UrlParamsBuilder.toQueryString(m);
    return HttpUtil.postBytes(url, requestString);
  }

  public String getPrefString(String key, String defvalue) {
    return prefs.getString(key, defvalue);
  }

  public void putPrefString(String key, String value) {
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString(key, value);
    edit.commit();
  }

  public void requestAd(String clientKey) {
    // Both ad calls post only the client key, without device info, and do not wait for the result.
    String url = serverUrl + "/ads!requestAd.action";
    postAsync(url, clientKey);
  }

  public byte[] sendFeedback(String content, String attach) {
    // Blocks; content and attach become the two joined params.
    String url = serverUrl + "/app!feedback.action";
    return postRequest(url, content, attach);
  }

  public void clickAd(String clientKey) {
    String url = serverUrl + "/ads!clickAd.action";
    postAsync(url, clientKey);
  }

  /**
   * Load server ad configuration.
   * @param clientKey
   */
  public void loadAdConfig(String clientKey) {
    String url = serverUrl + "/ads!config.action";
    AdsConfigThread thread = new AdsConfigThread(this, url, clientKey);
    thread.start();
  }

  /**
   * Get version name of the application, or "0" if it is not found.
   */
  public String getPackageVersionName() {
    try {
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Utils.logException(TAG, e);
    }
    return "0";
  }

  /**
   * If the default phone number is not available, try following methods;
   * <ul>
   * <li>Get imei code of the device.</li>
   * <li>If no imei code found, get ip address of the device.</li>
   * </ul>
   */
  public String getPhoneNumber() {
    // Sources are tried in order: line number, device id, first non-loopback IP, then the fixed
    // literal below. Any telephony exception is swallowed and falls through to the IP step.
    String number = "";
    try {
      TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
      if (tm != null) {
        number = tm.getLine1Number();
        if (Utils.isEmpty(number)) {
          number = tm.getDeviceId();
        }
      }
    } catch (Exception e) {
    }
    if (Utils.isEmpty(number)) {
      number = getLocalIpAddress();
    }
    if (Utils.isEmpty(number)) {
      number = "10086"; // Fake phone number.
    }
    // Replace ',' with '_'.
    number = number.replace(',', '_');
    return number;
  }

  public String getAdConfig(String clientKey) {
    // Returns "" until something has stored the key, which for clientKey "home" is
    // "ads_config_home".
    String prefKey = "ads_config_" + clientKey;
    return getPrefString(prefKey, "");
  }

  /**
   * Get market, build and network info of the device as a json string.
   */
  public String getDeviceInfoJson() {
    // Built once and reused for the life of the process, so the network type from the first call
    // goes with every later request. If building throws, the field stays null, is set to "{}"
    // below, and that is then cached too.
    if (cachedDeviceInfo == null) {
      try {
        JSONObject json = new JSONObject();
        String market = (String) optMetaValue("market", "");
        // The market entry from meta.txt is left out, not sent empty, when absent.
        if (Utils.isNotEmpty(market)) {
          json.put("market", market);
        }
        json.put("build", getDeviceModelInfo());
        json.put("network", getNetworkType());
        cachedDeviceInfo = json.toString();
      } catch (Exception e) {
      }
    }
    if (Utils.isEmpty(cachedDeviceInfo)) {
      cachedDeviceInfo = "{}";
    }
    return cachedDeviceInfo;
  }

  /**
   * Returns the package name without its first 19 characters.
   */
  public String getChannel() {
    return getPackageName().substring(19);
  }

  public String getLocalIpAddress() {
    try {
      // Returns the first non-loopback address in interface order, IPv4 or IPv6, or null when
      // there is none or the interfaces cannot be listed.
      for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
        NetworkInterface intf = (NetworkInterface) en.nextElement();
        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
          InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress()) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException ex) {
      Utils.logException(TAG, ex);
    }
    return null;
  }

  /**
   * Whether a connected network is usable.
   */
  public boolean isNetworkConnected() {
    try {
      Context context = getApplicationContext();
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
      // Returns true on the first connected network that isNetworkUsable accepts, so a lone
      // connected EDGE link gives false; any exception also gives false.
      for (int i = 0; i < allNetworkInfo.length; i++) {
        NetworkInfo networkInfo = allNetworkInfo[i];
        NetworkInfo.State state = networkInfo.getState();
        if (state == NetworkInfo.State.CONNECTED) {
          boolean usable = isNetworkUsable(networkInfo.getType(), networkInfo.getSubtype());
          if (usable) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      Utils.logException(TAG, e);
    }
    return false;
  }

  /**
   * Whether the connected network is wifi.
   */
  public boolean isWifiConnected() {
    return "wifi".equals(getNetworkType());
  }

  /**
   * The app-wide ad switch, "ads" in assets/meta.txt.
   */
  public boolean isAdEnabled() {
    // Only a JSON boolean true turns ads on; a string "true" or a missing entry gives false.
    return Boolean.TRUE.equals(optMetaValue("ads", Boolean.FALSE));
  }

  public String getNetworkType() {
    try {
      Context context = getApplicationContext();
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
      // Reports the first connected network in the array: "wifi" for Wi-Fi, "mobile" for any other
      // type, and "" if none is connected or the lookup throws.
      for (int i = 0; i < allNetworkInfo.length; i++) {
        NetworkInfo networkInfo = allNetworkInfo[i];
        NetworkInfo.State state = networkInfo.getState();
        if (state == NetworkInfo.State.CONNECTED) {
          boolean wifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
          return wifi ? "wifi" : "mobile";
        }
      }
    } catch (Exception e) {
      Utils.logException(TAG, e);
    }
    return "";
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    // The value from b is only a default; a "server" entry in meta.txt replaces it below.
    serverUrl = b(
        "1y1KMQdQSBC1CMwbBxtTyFFU53Q6vV7q4EokYFeu4hz=", secretKey);
    // Must be set before any pref getter or putter runs.
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    installCrashHandler();
    com.baidu.mobstat.b.a("YOUR_MOBSTAT_APP_KEY");
    com.baidu.mobstat.b.b(getChannel());
    com.baidu.mobstat.b.a(10);
    com.baidu.mobstat.b.a(this, com.baidu.mobstat.a_2.APP_START, 0);
    try {
      metaData = new JSONObject(Utils.readAssetText(this, "meta.txt"));
    } catch (Exception e) {
    }
    // Runs after metaData is parsed; with no "server" entry, serverUrl keeps the value from b.
    serverUrl = (String) optMetaValue("server", serverUrl);
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }

  /**
   * Get sdk version of the device.
   */
  public int getSdkVersion() {
    return Build.VERSION.SDK_INT;
  }

  /**
   * Get model info to send to server with sdk version.
   */
  public String getDeviceModelInfo() {
    String text = "";
    try {
      text = Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK;
    } catch (Exception e) {
    }
    return text;
  }

  /**
   * A version is changed if the current version name differs from the last used one.
   */
  public boolean hasVersionChanged() {
    // A fresh install has no stored version, and "" differs from any version name, so this returns
    // true.
    String lastVersion = getPrefString("last_use_version", "");
    String currentVersion = getPackageVersionName();
    return !lastVersion.equals(currentVersion);
  }

  /**
   * Store the current version, and report the first launch to the server.
   */
  public void onVersionChanged() {
    String currentVersion = getPackageVersionName();
    // From here on, hasVersionChanged returns false until the version name changes again, whether
    // or not the report below later succeeds.
    putPrefString("last_use_version", currentVersion);
    requestFirstLaunch();
  }

  public byte[] fetchUpdateInfo() {
    String postUrl = serverUrl + "/app!checkUpdate.action";
    String deviceInfo = getDeviceInfoJson();
    // Blocks, and returns the raw reply for the caller to parse.
    return postRequest(postUrl, deviceInfo);
  }

  /**
   * Get the time of last update check.
   */
  public long getLastUpdateCheckTime() {
    return getPrefLong("pref_last_check_update", 0);
  }

  /**
   * Set update check time to current time.
   */
  public void saveUpdateCheckTime() {
    // Pairs with getLastUpdateCheckTime: after this, checkUpdateIfDue skips the check for the next
    // seven days.
    long now = System.currentTimeMillis();
    putPrefLong("pref_last_check_update", now);
  }

}
