package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.StandInServer;

/**
 * The app's start, run as a user runs it under Robolectric (its host here): starts the stand-in
 * server, launches the manifest's launcher activity, lets the splash go on to the main screen,
 * prints what that screen shows and writes its picture to target/main-screen.png.
 * Run with: mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    StandInServer server = StandInServer.start(Integer.getInteger("stub.port", 18080),
        new File(System.getProperty("stub.data", "target/stub-data")));
    try {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      Activity splash = launchFrom(launch);
      System.out.println("Started " + splash.getClass().getName());
      Activity main = launchFrom(waitForNext(splash));
      show(main);
    } finally {
      server.stop();
    }
  }

  private static Activity launchFrom(Intent intent) throws Exception {
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Runs the main looper as time passes until the activity starts another, 30 s at most. */
  private static Intent waitForNext(Activity activity) throws InterruptedException {
    for (int i = 0; i < 300; i++) {
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next != null) {
        return next;
      }
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    throw new IllegalStateException(activity.getClass().getName() + " started nothing");
  }

  private static void show(Activity main) throws Exception {
    for (int i = 0; i < 20; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    System.out.println("Main screen: " + main.getClass().getName());
    System.out.println("Title: " + main.getTitle());
    ListView list = (ListView) main.findViewById(android.R.id.list);
    int rows = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    System.out.println("Notes: " + rows);
    for (int i = 0; i < rows; i++) {
      View row = list.getAdapter().getView(i, null, list);
      System.out.println("  " + texts(row));
    }
    View root = main.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/main-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: " + png.getPath());
  }

  private static String texts(View view) {
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder text = new StringBuilder();
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        String child = texts(group.getChildAt(i));
        if (!child.isEmpty()) {
          text.append(text.length() > 0 ? " | " : "").append(child);
        }
      }
    }
    return text.toString();
  }
}
