package com.renvodex.shootfilgoal.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/**
 * Waits on the test thread for work that background threads post to the paused main looper (Ion
 * and the SSO client answer there): runs what is due, checks, sleeps a little in real time, until
 * a real-time deadline.
 */
public final class MainLooperWait {
  private MainLooperWait() {}

  public static void until(BooleanSupplier condition) {
    ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    long deadline = System.nanoTime() + 20_000_000_000L;
    while (true) {
      mainLooper.idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.nanoTime() - deadline > 0) {
        throw new AssertionError("not done within 20 s (real time)");
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new AssertionError("interrupted", e);
      }
    }
  }
}
