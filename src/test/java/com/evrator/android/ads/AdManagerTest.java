/*
 * Writes a JSON provider list into the ads_config_slot preference, runs one of AdManager's two
 * loaders for the slot, and checks which entry reached the recording provider and how many
 * failures the callback counted. Rec records the entry it is handed in a static field, so each
 * test clears that field before a case that should load nothing. Wifi cases set connectivity
 * through the ConnectivityManager shadow.
 */
package com.evrator.android.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrator.android.util.MainApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * AdManager's choice of a provider from a slot's saved config.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

  /** A provider that remembers the config entry it was given. */
  public static class Rec implements AdProvider {
    /**
     * Static because registerProvider takes the class rather than an object, so the test holds no
     * reference to the instance that gets the call; setUp resets it to null.
     */
    static JSONObject last;

    public void loadAd(String slot, Activity activity, AdCallback callback, JSONObject config) {
      last = config;
    }
  }

  /** Counts failures. */
  static class Failures extends DefaultAdCallback {
    int count;

    @Override
    public void onFailed() {
      count++;
    }
  }

  private Activity activity;

  @Before
  public void setUp() {
    activity = Robolectric.setupActivity(Activity.class);
    // Registered before each test so the id "rec" resolves to Rec; the ids "admob" and "nobody"
    // are not registered by this test.
    AdManager.getInstance().registerProvider("rec", Rec.class);
    Rec.last = null;
  }

  /** Saves the slot config, loads it weighted (or by its compliment entry) and counts failures. */
  private int load(String config, boolean weighted) {
    // The config string is stored unparsed, so malformed JSON reaches AdManager as written.
    MainApplication.getInstance().putPrefString("ads_config_slot", config);
    Failures cb = new Failures();
    if (weighted) {
      AdManager.getInstance().loadWeightedAd("slot", activity, cb);
    } else {
      AdManager.getInstance().loadAd("slot", activity, cb);
    }
    return cb.count;
  }

  @Test
  public void weightedPickSkipsZeroWeightsAndFailsWithoutAPick() throws Exception {
    // The admob entry has weight 0, so rec is the only possible pick; a successful load counts no
    // failure.
    assertEquals(0, load("[{\"id\":\"admob\",\"percent\":0},{\"id\":\"rec\",\"percent\":5}]", true));
    assertEquals("rec", Rec.last.getString("id"));
    Rec.last = null;
    assertEquals(1, load("[{\"id\":\"rec\",\"percent\":0}]", true));
    assertEquals(1, load("[{\"id\":\"rec\",", true));
    // One entry lacking percent fails the whole pick, even though the first entry alone has weight
    // 100.
    assertEquals(1, load("[{\"id\":\"rec\",\"percent\":100},{\"id\":\"rec\"}]", true));
    assertEquals(1, load("", true));
    // None of the four failing configs handed an entry to Rec.
    assertNull(Rec.last);
  }

  @Test
  public void loadAdTakesTheComplimentEntry() throws Exception {
    // loadAd ignores the weights and takes the entry flagged compliment, even past an entry with
    // percent 100.
    assertEquals(0, load("[{\"id\":\"admob\",\"percent\":100},{\"id\":\"rec\",\"compliment\":true}]", false));
    assertEquals("rec", Rec.last.getString("id"));
    Rec.last = null;
    // With no compliment entry, loadAd fails once despite the weight of 100.
    assertEquals(1, load("[{\"id\":\"rec\",\"percent\":100}]", false));
    assertNull(Rec.last);
  }

  @Test
  public void unknownProviderFails() {
    // An id with no registered provider fails once through either loader.
    assertEquals(1, load("[{\"id\":\"nobody\",\"percent\":100}]", true));
    assertEquals(1, load("[{\"id\":\"nobody\",\"compliment\":true}]", false));
  }

  @Test
  public void wifiOnlyEntryLoadsOnlyOnWifi() throws Exception {
    String config = "[{\"id\":\"rec\",\"percent\":100,\"compliment\":true,\"wifi\":true}]";
    // With no network set, the wifi-only entry is skipped without counting a failure.
    assertEquals(0, load(config, true));
    assertNull(Rec.last);

    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Mobile is marked disconnected and wifi connected, so the device appears to be on wifi only.
    for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
      boolean wifi = type == ConnectivityManager.TYPE_WIFI;
      shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(wifi
          ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, wifi));
    }
    assertEquals(0, load(config, false));
    assertEquals("rec", Rec.last.getString("id"));
  }
}
