package com.renvodex.shootfilgoal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.standin.StandInServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"), not a test: starts the app's launcher activity as the host
 * does, against the stand-in server, and follows the app's own route in real time, starting each
 * activity that the app starts. Prints the requests the server sees and each screen (with a dialog
 * it shows) once its visible texts have settled, saving it as target/screens/<activity>.png. Stops
 * when nothing has changed for 10 s.
 */
@RunWith(NetTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

  @Test
  public void start() throws Exception {
    warmUp();
    open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    String seen = "", printed = "";
    int requests = 0;
    long last = System.nanoTime(), seenAt = last, printedAt = last;
    while (last - printedAt < 10_000_000_000L) {
      Thread.sleep(50);
      long now = System.nanoTime();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
      last = now;
      List<StandInServer.Recorded> seenByServer = StandInServer.get().requests();
      for (; requests < seenByServer.size(); requests++) {
        System.out.println("server: " + seenByServer.get(requests).method + " " + seenByServer.get(requests).url());
      }
      List<Intent> started = new ArrayList<>();
      for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
        started.add(0, intent);
      }
      for (Intent intent : started) {
        open(intent);
      }
      screens.stream().filter(screen -> screen.get().isFinishing()).forEach(ActivityController::close);
      screens.removeIf(screen -> screen.get().isDestroyed());
      if (screens.isEmpty()) {
        break;
      }
      String screen = describe(screens.peek().get());
      if (!screen.equals(seen)) {
        seen = screen;
        seenAt = now;
      } else if (!screen.equals(printed) && now - seenAt > 1_000_000_000L) {
        System.out.println(screen);
        save(screens.peek().get());
        printed = screen;
        printedAt = now;
      }
    }
  }

  /**
   * Loads Android's view and drawing classes into the sandbox before the app starts, as a device has
   * them loaded, so that this first load (seconds) does not eat the app's own timing (the splash's 6.5 s).
   */
  private static void warmUp() {
    ActivityController<AppCompatActivity> warm = Robolectric.buildActivity(AppCompatActivity.class).setup();
    warm.get().setContentView(new TextView(warm.get()));
    shadowOf(Looper.getMainLooper()).idle();
    View decor = warm.get().getWindow().getDecorView();
    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    warm.close();
  }

  /** Starts the intent's activity over the current one, as the host does; other apps' intents are only told. */
  private void open(Intent intent) throws Exception {
    ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
    ActivityInfo info = target == null ? null : target.activityInfo;
    if (info == null || !info.packageName.equals(app.getPackageName())) {
      System.out.println("leaves the app: " + intent);
      return;
    }
    ActivityController<? extends Activity> below = screens.peek();
    if (below != null) {
      below.pause();
    }
    screens.push(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup());
    if (below != null) {
      below.stop();
    }
  }

  private static Dialog dialogOf(Activity activity) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    Context owner = dialog == null || !dialog.isShowing() ? null : dialog.getContext();
    while (owner instanceof ContextWrapper && owner != activity) {
      owner = ((ContextWrapper) owner).getBaseContext();
    }
    return owner == activity ? dialog : null;
  }

  private static String describe(Activity activity) {
    List<String> texts = new ArrayList<>();
    texts(activity.getWindow().getDecorView(), texts);
    Dialog dialog = dialogOf(activity);
    if (dialog != null) {
      texts.add("dialog:");
      texts(dialog.getWindow().getDecorView(), texts);
    }
    return "== " + activity.getClass().getSimpleName() + "\n   " + String.join("\n   ", texts);
  }

  private static void texts(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString().trim().replace("\n", "\n   "));
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** Draws the screen, and a shown dialog over it, into target/screens/<activity>.png. */
  private static void save(Activity activity) throws Exception {
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    Dialog dialog = dialogOf(activity);
    if (dialog != null) {
      View window = dialog.getWindow().getDecorView();
      canvas.drawColor(0x99000000);
      canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
    }
    File out = new File("target/screens", activity.getClass().getSimpleName() + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("   saved " + out);
  }
}
