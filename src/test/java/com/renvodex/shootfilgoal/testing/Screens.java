package com.renvodex.shootfilgoal.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.renvodex.shootfilgoal.activities.MatchesListActivity;
import org.robolectric.Robolectric;

/** Steps through the app's screens the way the app starts them. */
public final class Screens {
  private Screens() {}

  /** Builds the screen that {@code from} started last, from the intent it started. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The anonymous entry from a host screen, up to the main screen with its groups listed. */
  public static MainActivity signIn() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    UIManager.startPostLoginActivity(host);
    MainActivity main = next(host, MainActivity.class);
    RecyclerView groups = main.findViewById(R.id.groups_list);
    MainLooperWait.until(() -> groups.getAdapter() != null);
    return main;
  }

  /** Taps a group on the main screen and waits for its matches list to show its levels. */
  public static MatchesListActivity openGroup(MainActivity main, int row) {
    layout(main);
    row(main.findViewById(R.id.groups_list), row).performClick();
    MatchesListActivity matches = next(main, MatchesListActivity.class);
    TabLayout tabs = matches.findViewById(R.id.tab_layout);
    MainLooperWait.until(() -> tabs.getTabCount() > 0);
    layout(matches);
    return matches;
  }

  /** Lays the screen out on a phone-sized window, so that pagers and lists make their rows. */
  public static void layout(Activity activity) {
    View root = activity.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  /** Lays the screen out and draws it once, as a frame would (Ion loads an image when drawn). */
  public static void draw(Activity activity) {
    layout(activity);
    activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
  }

  /** A row of a list that {@link #layout} laid out. */
  public static View row(RecyclerView list, int position) {
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
