/*
 * Starts the app as a user would. It builds the launcher activity, then keeps building whatever
 * activity the current one starts, swiping any pager to its last page, until it reaches the class
 * named by the launcher's "jump" meta-data and that screen stays. waitForNext advances both real
 * and looper time, so splash timers and background threads move on together. show then lets the
 * main screen load, prints its notes row by row through texts, and draws it at 480×800 into a PNG.
 * The server is stopped in finally whatever happens.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import com.evrator.android.supersimplenotes.NoteEdit;
import com.evrator.android.supersimplenotes.R;

import stub.StandInServer;

/**
 * The app's start, run as a user runs it under Robolectric (its host here): starts the stand-in
 * server, launches the manifest's launcher activity, lets the splash go on to the main screen,
 * prints what that screen shows and writes its picture to target/main-screen.png. With
 * -Dnote=TEXT it first adds a note with that title and body through the editor.
 * Run with: mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    // The port and data folder can be overridden with -Dstub.port and -Dstub.data. The default
    // folder lies under target, not in a temporary folder, so its files are kept between runs.
    StandInServer server = StandInServer.start(Integer.getInteger("stub.port", 18080),
        new File(System.getProperty("stub.data", "target/stub-data")));
    try {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      Activity screen = launchFrom(launch);
      // The meta-data is read from the first screen's own activity entry, before the loop replaces
      // screen.
      String main = screen.getPackageManager().getActivityInfo(screen.getComponentName(),
          PackageManager.GET_META_DATA).metaData.getString("jump");
      // Goes on as a user does (through the guide on a first start) until the main screen stays.
      while (!screen.getClass().getName().equals(main) || screen.isFinishing()) {
        System.out.println("Screen: " + screen.getClass().getName());
        // Harmless on screens without a pager. On the guide it reaches the last page, from which
        // the guide moves on by itself.
        swipeToEnd(screen.getWindow().getDecorView());
        screen = launchFrom(waitForNext(screen));
      }
      String note = System.getProperty("note");
      if (note != null) {
        addNote(screen, note);
      }
      show(screen);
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
    // 300 rounds of 100 ms make 30 s. The real sleep lets background threads progress while
    // idleFor moves the looper clock forward by the same amount.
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

  /** Swipes a pager (the guide's) to its last page. */
  private static void swipeToEnd(View view) {
    // Walks the whole view tree depth-first, so every pager in it is sent to its last page.
    if (view instanceof ViewPager) {
      ViewPager pager = (ViewPager) view;
      pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        swipeToEnd(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** Adds a note as a user does: the action bar's first item, the editor's fields, save. */
  private static void addNote(Activity main, String text) {
    RoboMenu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    ((RoboMenuItem) menu.getItem(0)).click();
    Intent editor = shadowOf(main).getNextStartedActivity();
    ActivityController<NoteEdit> edit = Robolectric.buildActivity(NoteEdit.class, editor).setup();
    ((EditText) edit.get().findViewById(R.id.note_edit_title)).setText(text);
    ((EditText) edit.get().findViewById(R.id.note_edit_body)).setText(text);
    edit.get().findViewById(R.id.note_edit_save).performClick();
    // Hands the editor's result code back to the main screen as if the editor had returned, with
    // no data, so the list can take in the new note.
    shadowOf(main).receiveResult(editor, shadowOf(edit.get()).getResultCode(), null);
  }

  private static void show(Activity main) throws Exception {
    // 20 rounds of 100 ms give the main screen two seconds of real and looper time to load its
    // list.
    for (int i = 0; i < 20; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
    System.out.println("Main screen: " + main.getClass().getName());
    System.out.println("Title: " + main.getTitle());
    ListView list = (ListView) main.findViewById(android.R.id.list);
    // A missing list or adapter counts as zero rows rather than failing.
    int rows = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    System.out.println("Notes: " + rows);
    for (int i = 0; i < rows; i++) {
      // A null convertView makes the adapter build a new row for each position.
      View row = list.getAdapter().getView(i, null, list);
      System.out.println("  " + texts(row));
    }
    View root = main.getWindow().getDecorView();
    // The tree must be measured and laid out at the bitmap's size before drawing, or it draws with
    // zero size. The class's NATIVE graphics mode is what puts real pixels in the bitmap.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File("target/main-screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality of 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Picture: " + png.getPath());
  }

  private static String texts(View view) {
    // Text views (EditText included) give their own text and end the walk there. Other groups join
    // their children's non-empty texts with " | ", and any other view gives an empty string.
    if (view instanceof TextView) {
      return ((TextView) view).getText().toString();
    }
    StringBuilder text = new StringBuilder();
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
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
