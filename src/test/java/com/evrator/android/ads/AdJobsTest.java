/*
 * Robolectric tests of the ad jobs that run as the app starts: the splash screen with its optional
 * work and per-provider configs, and the main screen's self and admob banners. Each test gets a
 * fresh temporary folder served by a StandInServer on port 18080, and reads request records back
 * from its received folder. Helpers drive the paused main looper, drain started intents and reach
 * into AdManager's listener map by reflection.
 */
package com.evrator.android.ads;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evrator.android.supersimplenotes.GoodNotes;
import com.evrator.android.supersimplenotes.R;
import com.evrator.android.util.MainApplication;
import com.google.ads.AdView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import stub.StandInServer;

/**
 * The ad jobs from the app's start: splash ads and the main screen's banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File data;
  private StandInServer server;

  @Before
  public void setUp() throws Exception {
    data = tmp.newFolder("stub");
    server = StandInServer.start(18080, data);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static MainApplication app() {
    return MainApplication.getInstance();
  }

  private String read(String name) throws Exception {
    File f = new File(data, name);
    // A missing file reads as an empty string, so polls can compare before the server has written
    // anything.
    return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
  }

  /**
   * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each round so
   * callbacks posted from worker threads run. The final assert fails the test if the condition
   * never held.
   */
  private static void waitFor(Callable<Boolean> done) throws Exception {
    for (int i = 0; i < 100 && !done.call(); i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idle();
    }
    assertTrue(done.call());
  }

  /** Whether the activity started a screen of that class, or a view of that address. */
  private static boolean opened(Activity a, String target) {
    // getNextStartedActivity removes each intent it returns, so this drains the queue; a later
    // call only sees activities started after it.
    for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
      if (target.equals(i.getDataString())
          || i.getComponent() != null && target.equals(i.getComponent().getClassName())) {
        return true;
      }
    }
    return false;
  }

  /** Starts the launcher and lets it run for the time given. */
  private static ActivityController<SplashActivity> launch(long ms) {
    ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
    // setup runs create, start and resume; idleFor then moves the paused looper's clock forward so
    // posts delayed up to ms run.
    shadowOf(getMainLooper()).idleFor(ms, MILLISECONDS);
    return c;
  }

  /** Opens the main screen as on a later start, with the banner config saved. */
  private static ActivityController<GoodNotes> mainScreen(String bannerConfig) {
    // GoodNotes.onCreate reaches showBanner only when hasVersionChanged() is false, the state of a
    // later start.
    app().putPrefString("last_use_version", app().getPackageVersionName());
    app().putPrefString("ads_config_banner", bannerConfig);
    return Robolectric.buildActivity(GoodNotes.class).setup();
  }

  private static List<?> listeners(Class<?> activity) throws Exception {
    Field f = AdManager.class.getDeclaredField("listeners");
    f.setAccessible(true);
    // The map is keyed by activity class name, the key GoodNotes.onDestroy passes to
    // notifyListeners; a missing key counts as no listeners.
    List<?> list = (List<?>) ((Map<?, ?>) f.get(AdManager.getInstance())).get(activity.getName());
    return list == null ? Collections.emptyList() : list;
  }

  /** The listener of an admob banner, which destroy() drops. */
  private static Object admobListener(AdView banner) throws Exception {
    Field f = AdView.class.getDeclaredField("listener");
    f.setAccessible(true);
    return f.get(banner);
  }

  /** Splash work that gets ready once the test lets it, or after five seconds. */
  public static class SlowWork implements SplashWork {
    /**
     * Static because the splash creates its own instance from the class name in meta-data. ready
     * is volatile because prepare runs off the main thread while the test polls it.
     */
    static final CountDownLatch go = new CountDownLatch(1);
    static volatile boolean ready;

    public void prepare() {
      try {
        go.await(5, SECONDS);
      } catch (InterruptedException e) {
      }
      ready = true;
    }

    public boolean isReady() {
      return ready;
    }
  }

  @Test
  public void splashWaitsForItsWorkWithoutBlocking() throws Exception {
    PackageManager pm = app().getPackageManager();
    ActivityInfo info = pm.getActivityInfo(new ComponentName(app(), SplashActivity.class),
        PackageManager.GET_META_DATA);
    // The meta-data Bundle is copied before work is added, and the changed info is registered back
    // so SplashActivity reads it.
    info.metaData = new Bundle(info.metaData);
    info.metaData.putString("work", SlowWork.class.getName());
    shadowOf(pm).addOrUpdateActivity(info);
    // After two seconds the latch still holds the work, so the splash must neither be ready nor
    // have opened GoodNotes.
    ActivityController<SplashActivity> c = launch(2000);
    assertFalse(SlowWork.ready);
    assertFalse(opened(c.get(), GoodNotes.class.getName()));
    SlowWork.go.countDown();
    waitFor(() -> SlowWork.ready);
    shadowOf(getMainLooper()).idleFor(500, MILLISECONDS);
    assertTrue(opened(c.get(), GoodNotes.class.getName()));
  }

  @Test
  public void splashWithoutConfigGoesOnAndSavesServerConfig() throws Exception {
    String config = "[{\"id\":\"ader\",\"percent\":100}]";
    new File(data, "ads").mkdirs();
    Files.write(new File(data, "ads/splash.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
    // With no saved splash config the launcher still reaches GoodNotes within one second; the
    // served config is saved afterwards.
    assertTrue(opened(launch(1000).get(), GoodNotes.class.getName()));
    waitFor(() -> config.equals(app().getAdConfig("splash")));
  }

  @Test
  public void splashGoesOnWithEveryProviderAndReleasesOnDestroy() throws Exception {
    for (String id : new String[] {"admob", "adwo", "baidu", "domob", "mobisage", "self", "ader"}) {
      app().putPrefString("ads_config_splash",
          "[{\"id\":\"" + id + "\",\"percent\":1,\"splashId\":\"s\",\"publishId\":\"p\"}]");
      ActivityController<SplashActivity> c = launch(6000);
      assertTrue(id, opened(c.get(), GoodNotes.class.getName()));
      // Only adwo leaves a listener under SplashActivity while the screen lives, and destroy must
      // clear it for every provider.
      assertEquals(id, id.equals("adwo") ? 1 : 0, listeners(SplashActivity.class).size());
      c.destroy();
      assertEquals(id, 0, listeners(SplashActivity.class).size());
    }
  }

  @Test
  public void splashWithAdsOffGoesStraightOn() throws Exception {
    Field meta = MainApplication.class.getDeclaredField("metaData");
    meta.setAccessible(true);
    ((JSONObject) meta.get(app())).put("ads", false);
    assertTrue(opened(launch(1000).get(), GoodNotes.class.getName()));
    Thread.sleep(500);
    // Nothing under received/config.txt half a second later means no config request went out.
    assertEquals("", read("received/config.txt"));
  }

  @Test
  public void selfBannerShowsOpensReportsAndCloses() throws Exception {
    new File(data, "files").mkdirs();
    ImageIO.write(new BufferedImage(640, 100, BufferedImage.TYPE_INT_RGB), "png", new File(data, "files/ad.png"));
    String url = "http://127.0.0.1:18080/applist.html";
    GoodNotes notes = mainScreen("[{\"id\":\"self\",\"percent\":1,"
        + "\"image\":\"http://127.0.0.1:18080/files/ad.png\",\"url\":\"" + url + "\"}]").get();
    AdRelativeLayout banner = (AdRelativeLayout) notes.findViewById(R.id.notes_banner);
    waitFor(() -> banner.getChildCount() > 0);
    ImageView image = (ImageView) banner.getChildAt(0);
    assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    // The image is scaled to the screen width keeping its ratio: with a 480 px width, 100 * 480 /
    // 640 = 75.
    assertEquals(100 * notes.getResources().getDisplayMetrics().widthPixels / 640,
        image.getLayoutParams().height);
    waitFor(() -> read("received/requestAd.txt").equals("self\n"));

    banner.performClick();
    assertTrue(opened(notes, url));
    waitFor(() -> read("received/clickAd.txt").equals("self\n"));

    // The clock moves 1.5 s before the close button is tapped, which must hide the whole banner.
    shadowOf(getMainLooper()).idleFor(1500, MILLISECONDS);
    banner.closeButton.performClick();
    assertEquals(View.INVISIBLE, banner.getVisibility());
  }

  @Test
  public void selfBannerWithUndecodableImageShowsNothing() throws Exception {
    // Undecodable data now makes decoding fail, so the ad request is still recorded but no image
    // view is added.
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    new File(data, "files").mkdirs();
    Files.write(new File(data, "files/ad.png").toPath(), "no image".getBytes(StandardCharsets.UTF_8));
    GoodNotes notes = mainScreen("[{\"id\":\"self\",\"percent\":1,"
        + "\"image\":\"http://127.0.0.1:18080/files/ad.png\",\"url\":\"u\"}]").get();
    waitFor(() -> read("received/requestAd.txt").equals("self\n"));
    assertEquals(0, ((AdRelativeLayout) notes.findViewById(R.id.notes_banner)).getChildCount());
  }

  @Test
  public void admobBannerFailureReachesCallbackAndDestroyReleases() throws Exception {
    ActivityController<GoodNotes> c = mainScreen("[{\"id\":\"admob\",\"percent\":1,\"bannerId\":\"b\"}]");
    shadowOf(getMainLooper()).idle();
    assertTrue(ShadowLog.getLogsForTag(DefaultAdCallback.TAG).stream()
        .anyMatch(l -> l.msg.equals("-=onFailedReceiveAd=-")));
    assertEquals(1, listeners(GoodNotes.class).size());
    AdRelativeLayout banner = (AdRelativeLayout) c.get().findViewById(R.id.notes_banner);
    AdView first = (AdView) banner.getChildAt(0);
    // A second GoodNotes is built before the first is destroyed. Listeners share the class-name
    // key, yet none must remain, and the first AdView's listener must be dropped.
    Robolectric.buildActivity(GoodNotes.class).setup();
    c.destroy();
    assertEquals(0, listeners(GoodNotes.class).size());
    assertNull(admobListener(first));
  }
}
