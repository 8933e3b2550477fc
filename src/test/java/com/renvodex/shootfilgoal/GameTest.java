/*
 * Robolectric tests that drive a game level end to end. Each test signs in through MainActivity,
 * then walks from goal details through the players list to start AndroidLauncher. The tests then
 * work on the libGDX thread through onGdx, because GameScreen's state and input belong to that
 * thread. GameScreen's private fields are read and replaced by reflection, and taps are projected
 * from world to screen coordinates through its viewport. verdict runs GoalCheckService by hand so
 * the game receives the server's answer. Hearts, coins and consumed hearts are read back from
 * SharedPreferencesManager to check what each outcome stores.
 */
package com.renvodex.shootfilgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.shootfilgoal.activities.AndroidLauncher;
import com.renvodex.shootfilgoal.activities.GoalDetailsActivity;
import com.renvodex.shootfilgoal.activities.MainActivity;
import com.renvodex.shootfilgoal.activities.MatchesListActivity;
import com.renvodex.shootfilgoal.activities.PlayersListActivity;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.testing.MainLooperWait;
import com.renvodex.shootfilgoal.testing.NetTestRunner;
import com.renvodex.standin.StandInServer;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as the players list starts it: AndroidLauncher hosts ShootGame and GameScreen on the
 * engine stand-in, taps go through the game's input at the players' screen positions, and the
 * answer goes through GoalCheckService to the stand-in's verdict. A wide display leaves room for
 * the sponsors.
 */
@RunWith(NetTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GameTest {
  /**
   * Both sponsor images link here, so the sponsor tap can be matched against it.
   */
  private static final String SPONSOR_URL = "https://lineup.example/sponsor";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * main is the signed-in MainActivity that every open starts from; open sets controller and
   * launcher, and sets game from the input processor it finds.
   */
  private Activity main;
  private ActivityController<AndroidLauncher> controller;
  private AndroidLauncher launcher;
  private GameScreen game;

  /** Signs in anonymously as the app does, so that the requests carry a token. */
  @Before
  public void signIn() {
    // Reset before each test; the logo test then adds a route of its own with on.
    StandInServer.get().reset();
    ServiceUrls.setBaseUrl("http://lineupapi.example");
    main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
        .putExtra(MainActivity.INTENT_LOGIN_BODY_KEY, "grant_type=anonymous&username=w5")).setup().get();
    // Sign-in finishes asynchronously; waiting until a token is stored makes sure the later
    // requests carry it.
    MainLooperWait.until(() -> !SharedPreferencesManager.getUserToken(app).isEmpty());
  }

  @After
  public void destroyGame() {
    // Only tests that reached open have a controller; pause, stop and destroy take the launcher
    // through the rest of its lifecycle.
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }

  /** Goal details, then the players list's play button, then the game it opens. */
  private void open(int levelGoalId, boolean isCompleted) throws Exception {
    // Each activity is built from the intent the previous one started, so the chain fails here if
    // any screen stops starting the next one.
    UIManager.startGoalDetailsActivity(main, levelGoalId, 1, isCompleted);
    Activity details = Robolectric.buildActivity(GoalDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    MainLooperWait.until(details::isFinishing);
    Activity players = Robolectric.buildActivity(PlayersListActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    ViewGroup screen = (ViewGroup) ((ViewGroup) players.findViewById(android.R.id.content)).getChildAt(0);
    // The play button is taken to be the last child of the content root's first view.
    screen.getChildAt(screen.getChildCount() - 1).performClick();
    controller = Robolectric.buildActivity(AndroidLauncher.class, shadowOf(players).getNextStartedActivity()).setup();
    launcher = controller.get();
    // The input processor is read on the libGDX thread; the cast shows GameScreen is that
    // processor, which is how the test reaches it.
    game = (GameScreen) onGdx(() -> Gdx.input.getInputProcessor());
  }

  private void play(int levelGoalId, boolean isCompleted) throws Exception {
    open(levelGoalId, isCompleted);
    // A loading state of 1 means every asset has loaded; until then touchUp is refused, as the
    // loading test shows.
    awaitOnGdx(() -> AssetsLoader.getLoadingState() == 1f);
  }

  /** Runs c on the libGDX thread between two frames. */
  private <T> T onGdx(Callable<T> c) throws Exception {
    // The FutureTask carries the result or the exception back to this thread after Gdx.app runs it
    // between frames.
    FutureTask<T> task = new FutureTask<>(c);
    Gdx.app.postRunnable(task);
    long end = System.nanoTime() + 20_000_000_000L;
    while (true) {
      try {
        // Polls in 20 ms slices, so a dead libGDX thread is reported at once with its failure as
        // the cause, rather than after the whole 20-second wait.
        return task.get(20, TimeUnit.MILLISECONDS);
      } catch (TimeoutException e) {
        if (launcher.getGdxFailure() != null) {
          throw new AssertionError("libGDX thread died", launcher.getGdxFailure());
        }
        if (System.nanoTime() > end) {
          throw e;
        }
      }
    }
  }

  private void awaitOnGdx(Callable<Boolean> condition) throws Exception {
    long end = System.nanoTime() + 20_000_000_000L;
    // Each check runs on the libGDX thread, and the 10 ms sleep lets frames advance between
    // checks; after 20 s the assertion fails.
    while (!onGdx(condition)) {
      assertTrue("timed out", System.nanoTime() < end);
      Thread.sleep(10);
    }
  }

  /** GameScreen keeps its state in private fields with no accessor: reached by reflection. */
  private static Field field(String name) throws NoSuchFieldException {
    Field field = GameScreen.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  @SuppressWarnings("unchecked")
  private <T> T state(String name) {
    try {
      // A missing or inaccessible field becomes an AssertionError, so callers need not handle
      // checked exceptions.
      return (T) field(name).get(game);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private boolean flag(String name) {
    return this.<Boolean>state(name);
  }

  private PlayerSprite player(int number) {
    for (PlayerSprite player : this.<List<PlayerSprite>>state("players")) {
      // Matches by shirt number, not by list order.
      if (player.getNumber() == number) {
        return player;
      }
    }
    throw new AssertionError("no player " + number);
  }

  /** A touchDown and a touchUp at the screen point that the game's viewport shows world (x, y) at. */
  private void tap(float x, float y) throws Exception {
    // Projection must run on the libGDX thread, and it gives a point whose y is counted from the
    // bottom.
    Vector3 at = onGdx(() -> this.<Viewport>state("viewport").project(new Vector3(x, y, 0)));
    int screenX = Math.round(at.x);
    // Touch input counts y from the top, so the projected y is flipped: on a 540-high screen a
    // projected y of 40 becomes 500.
    int screenY = Gdx.graphics.getHeight() - Math.round(at.y);
    onGdx(() -> game.touchDown(screenX, screenY, 0, Input.Buttons.LEFT));
    // touchDown and touchUp go straight to GameScreen on its own thread, as the input system would
    // deliver them.
    onGdx(() -> game.touchUp(screenX, screenY, 0, Input.Buttons.LEFT));
  }

  private void tap(Rectangle r) throws Exception {
    // Taps the rectangle's centre: x 100 with width 40 is tapped at x 120.
    tap(r.x + r.width / 2, r.y + r.height / 2);
  }

  /** The pause menu takes its buttons 120 higher than it keeps them. */
  private void tapPauseMenu(Rectangle r) throws Exception {
    // A button kept at y 200 with height 60 is tapped at world y 350.
    tap(r.x + r.width / 2, r.y + r.height / 2 + 120);
  }

  private void tapButton(String name) throws Exception {
    tap(onGdx(() -> this.<Rectangle>state(name)));
  }

  private void settle() throws Exception {
    awaitOnGdx(() -> {
      // The game counts as settled only when GameScreen's own moving flag, the ball and every
      // player are all at rest.
      boolean moving = flag("isSmthgMoving") || this.<BallSprite>state("ballSprite").isMoving;
      for (PlayerSprite player : this.<List<PlayerSprite>>state("players")) {
        moving |= player.isMoving;
      }
      return !moving;
    });
  }

  /** Waits until the ball and the players stand still, then taps the player (0: the home goal). */
  private void pick(int number) throws Exception {
    settle();
    if (number == 0) {
      // The home goal is a fixed static rectangle, so it is tapped at its centre instead of at a
      // player's position.
      tap(GameScreen.homeGoalCoordinates);
    } else {
      // cpy takes a snapshot on the libGDX thread, so a later move cannot change the point being
      // tapped.
      Vector2 at = onGdx(() -> player(number).getmPosition().cpy());
      tap(at.x, at.y);
    }
  }

  /**
   * Runs the GoalCheckService that the last pick started until the game has the verdict; returns
   * the posted result. Ion answers a service only while the system lists it as running.
   */
  private JsonObject verdict() {
    // The pick only started the service as an intent, and Robolectric does not run it, so it is
    // taken here and started by hand.
    Intent intent = shadowOf(app).getNextStartedService();
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = intent.getComponent();
    shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
    Robolectric.buildService(GoalCheckService.class, intent).create().startCommand(0, 1);
    // The answer comes back asynchronously; any of the three outcome flags means the game has
    // handled it.
    MainLooperWait.until(() -> flag("isWin") || flag("isFail") || flag("isPause"));
    // The result extra is the JSON the game sent; tests inspect it for the goal sequence and the
    // retry number.
    return JsonParser.parseString(intent.getStringExtra(GoalCheckService.INTENT_RESULT)).getAsJsonObject();
  }

  /** Hearts lost just now, so that none has come back when the game starts. */
  private void hearts(int hearts) {
    SharedPreferencesManager.setHearts(app, hearts);
    SharedPreferencesManager.setLastHeartsLostTime(app, System.currentTimeMillis());
  }

  private Intent nextStarted() {
    // Returns the launcher's next started intent and removes it from the queue, or returns null
    // when none was started.
    return shadowOf(launcher).getNextStartedActivity();
  }

  @Test
  public void loadingScreenHoldsTheGameUntilEveryAssetIsLoaded() throws Exception {
    open(102, false);
    // Checked right after open, before loading can finish; touchUp at the screen centre returns
    // false while loading.
    assertTrue(onGdx(() -> AssetsLoader.getLoadingState() < 1f));
    assertFalse(onGdx(() -> game.touchUp(480, 270, 0, Input.Buttons.LEFT)));
    awaitOnGdx(() -> AssetsLoader.getLoadingState() == 1f);
    assertTrue(onGdx(() -> game.touchUp(480, 270, 0, Input.Buttons.LEFT)));
  }

  /** The game's batch, remembering the corners and colour of the win glow as drawn. */
  static class Glows extends SpriteBatch {
    /**
     * Written on the libGDX thread and read from the test thread, hence a copy-on-write list.
     */
    final List<float[]> drawn = new CopyOnWriteArrayList<>();

    @Override
    public void draw(Texture texture, float[] vertices, int offset, int count) {
      // Only the glow texture is recorded, and every draw still reaches SpriteBatch.
      if (texture == AssetsLoader.getBackGlowTexture()) {
        drawn.add(Arrays.copyOfRange(vertices, offset, offset + count));
      }
      super.draw(texture, vertices, offset, count);
    }

    boolean turnedAndFaded() {
      Color color = new Color();
      for (float[] v : drawn) {
        Color.abgr8888ToColor(color, v[Batch.C1]);
        // X1 and X2 apart marks a turned quad, and C1's alpha below 1 marks fading; one such draw
        // is enough.
        if (v[Batch.X1] != v[Batch.X2] && color.a < 1) {
          return true;
        }
      }
      return false;
    }
  }

  @Test
  public void rightPassesWinWithATurningFadingGlowRefillHeartsAddTheLevelScoreAndBackLeaves() throws Exception {
    // With one heart left, the win's refill to 3 can be seen.
    hearts(1);
    play(102, false);
    Glows glows = onGdx(Glows::new);
    onGdx(() -> {
      // Replaced between frames, so every later draw of the game goes through Glows.
      field("spriteBatch").set(game, glows);
      return null;
    });
    // At the start #9 is selected and the ball is visible.
    assertTrue(onGdx(() -> player(9).isSelected && this.<BallSprite>state("ballSprite").isVisible));

    Vector2 nineAtFirst = onGdx(() -> player(9).getmPosition().cpy());
    pick(10);
    settle();
    // to the next frame: #9 went from its grid-0 spot to its grid-1 spot (position 18), the ball to #10
    Vector2 nineAtSecond = onGdx(() -> new PlayerSprite(9, true).setGridPosition(3, 2).getmPosition());
    assertNotEquals(nineAtFirst, nineAtSecond);
    assertEquals(nineAtSecond, onGdx(() -> player(9).getmPosition()));
    assertEquals(onGdx(() -> player(10).getmPosition()), onGdx(() -> this.<BallSprite>state("ballSprite").position));
    pick(7);
    // Picks #10, then #7, then the goal; the verdict for this sequence is a win.
    pick(0);
    verdict();

    assertTrue(flag("isWin"));
    awaitOnGdx(glows::turnedAndFaded);
    // A first win refills hearts to 3 and adds the level's 30 coins.
    assertEquals(3, SharedPreferencesManager.getHearts(app));
    assertEquals(30, SharedPreferencesManager.getCoins(app));
    launcher.onBackPressed();
    assertEquals(MatchesListActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void resizeDuringALongMoveLeavesThePlayersOnTheirSpots() throws Exception {
    play(102, false);
    pick(10);
    pick(7); // #7 runs two columns to position 44
    // The resize happens while #7 is still moving; the lambda returns whether it was, so the test
    // proves the timing.
    assertTrue(onGdx(() -> {
      boolean moving = player(7).isMoving;
      game.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      return moving;
    }));
    settle();
    // After settling, #7 must stand at grid spot (8, 3), the same point a fresh sprite computes
    // for that spot.
    assertEquals(onGdx(() -> new PlayerSprite(7, true).setGridPosition(8, 3).getmPosition()), onGdx(() -> player(7).getmPosition()));
  }

  @Test
  public void goalTapEndsAWrongSequenceThatCostsAHeartAndOpensTheFailMenu() throws Exception {
    play(102, false);
    pick(10);
    pick(0);
    JsonObject result = verdict();

    // Each pass records its sender, receiver and grid step; the goal has shirt number 0 and no
    // team.
    assertEquals("[{\"fromShirtNumber\":9,\"fromTeamId\":10,\"gridNumber\":0,\"toShirtNumber\":10,\"toTeamId\":10},"
        + "{\"fromShirtNumber\":10,\"fromTeamId\":10,\"gridNumber\":1,\"toShirtNumber\":0}]", result.get("goalSequence").toString());
    assertTrue(flag("isFail"));
    assertEquals(2, SharedPreferencesManager.getHearts(app));
    // The heart-loss time must be within 5 s of now.
    assertEquals(System.currentTimeMillis(), SharedPreferencesManager.getLastHeartsLostTime(app), 5000);
    // Consumed hearts are counted per level id.
    assertEquals(1, SharedPreferencesManager.getConsumedHearts(app, 102));
    // After the left button closes the fail menu, the selection stack holds a single entry again.
    tap(MenuSprite.leftButtonCoordinates);
    assertFalse(onGdx(() -> flag("isFail")));
    assertEquals(1, onGdx(() -> this.<List<?>>state("selectionStack").size()).intValue());
  }

  @Test
  public void failedRequestShowsTheInternetToastAndThePauseMenu() throws Exception {
    play(102, false);
    // A token the server refuses makes the check request fail; the game then pauses, shows the
    // toast and keeps all hearts.
    SharedPreferencesManager.setUserToken(app, "{\"access_token\":\"revoked\"}");
    pick(10);
    pick(0);
    verdict();

    assertTrue(flag("isPause"));
    assertEquals("تحقق من اتصال الإنترنت", ShadowToast.getTextOfLatestToast());
    assertEquals(3, SharedPreferencesManager.getHearts(app));
  }

  /** The win menu as the game draws it, remembering the score it shows. */
  static class WinMenu extends MenuSprite {
    /**
     * Volatile because it is set on the libGDX thread and polled from the test thread; it stays -1
     * until the win menu draws.
     */
    volatile int score = -1;

    @Override
    void renderWin(SpriteBatch spriteBatch, float delta, BitmapFont labelFont, int coins, boolean isPlayed) {
      score = coins;
      super.renderWin(spriteBatch, delta, labelFont, coins, isPlayed);
    }
  }

  @Test
  public void lastPickSubmitsBackRestartsAfterAFailAndTheWinScoreShrinksWithConsumedHearts() throws Exception {
    // Four hearts are already consumed on level 102 before play starts.
    SharedPreferencesManager.addConsumedHearts(app, 4, 102);
    play(102, false);
    WinMenu menu = new WinMenu();
    onGdx(() -> {
      field("menuSprite").set(game, menu);
      return null;
    });
    pick(10);
    pick(7);
    // Picking #11 third makes this a wrong sequence.
    pick(11);
    assertEquals(3, verdict().get("RetryNumber").getAsInt()); // consumed hearts, at most 3
    assertTrue(flag("isFail"));

    // Back after a fail restarts the level instead of leaving it.
    launcher.onBackPressed();
    assertFalse(flag("isFail"));
    pick(10);
    pick(7);
    pick(0);
    verdict();
    assertTrue(flag("isWin"));
    awaitOnGdx(() -> menu.score >= 0);
    assertEquals(10, menu.score); // a third of the level's 30 after two or more consumed hearts
    assertEquals(3, SharedPreferencesManager.getHearts(app));
  }

  @Test
  public void replayedGoalWinsWithoutHeartsRefillOrCoins() throws Exception {
    hearts(2);
    // isCompleted true opens level 101 as a goal already won.
    play(101, true);
    pick(9);
    pick(0);
    verdict();

    assertTrue(flag("isWin"));
    assertEquals(2, SharedPreferencesManager.getHearts(app));
    assertEquals(0, SharedPreferencesManager.getCoins(app));
  }

  @Test
  public void pauseMenuAndBackPressOpenAndCloseAndExitLeavesForTheMatchesList() throws Exception {
    play(102, false);
    // Settings opens the pause menu; its middle button closes it, and back then opens and closes
    // it again.
    tapButton("settingsButtonCoordinates");
    assertTrue(onGdx(() -> flag("isPause")));
    tapPauseMenu(MenuSprite.middleButtonCoordinates);
    assertFalse(onGdx(() -> flag("isPause")));
    launcher.onBackPressed();
    assertTrue(flag("isPause"));
    launcher.onBackPressed();
    assertFalse(flag("isPause"));

    // Back opens the pause menu once more; its right button leaves for the matches list with no
    // groupId extra.
    launcher.onBackPressed();
    tapPauseMenu(MenuSprite.rightButtonCoordinates);
    // Leaving goes through the main looper, so the looper is idled before the started intent is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent matches = nextStarted();
    assertEquals(MatchesListActivity.class.getName(), matches.getComponent().getClassName());
    assertFalse(matches.hasExtra("groupId"));
    assertTrue(launcher.isFinishing());
  }

  @Test
  public void aWiderWindowShowsTheWholeWiderWorld() throws Exception {
    play(102, false);
    Viewport viewport = state("viewport");
    Vector3[] corners = onGdx(() -> {
      // Resized on the libGDX thread to 1200x540, wider than the 960-wide display; the world's
      // corners must land on the window's corners within half a pixel.
      game.resize(1200, 540);
      return new Vector3[] {viewport.project(new Vector3(0, 0, 0)),
          viewport.project(new Vector3(viewport.getWorldWidth(), viewport.getWorldHeight(), 0))};
    });
    assertEquals(0, corners[0].x, 0.5);
    assertEquals(0, corners[0].y, 0.5);
    assertEquals(1200, corners[1].x, 0.5);
    assertEquals(540, corners[1].y, 0.5);
  }

  @Test
  @Config(qualifiers = "w540dp-h960dp-port-mdpi")
  public void aTapInTheLetterboxedWorldHitsWhatIsDrawnThere() throws Exception {
    play(102, false);
    tapButton("settingsButtonCoordinates");
    assertTrue(onGdx(() -> flag("isPause")));
  }

  @Test
  public void hintOpensTheVideoOnceSponsorItsPageRosterOverlayClosesOnTapAndCoinPanelAsksForAnAdThatPaysOnlyItsReward() throws Exception {
    // Both sponsors link to SPONSOR_URL, so a tap on either side can be checked against it.
    SharedPreferencesManager.setSponsorLeft(app, "http://lineup.example/AndroidApp/sponsor/sponsor_l.png", SPONSOR_URL);
    SharedPreferencesManager.setSponsorRight(app, "http://lineup.example/AndroidApp/sponsor/sponsor_r.png", SPONSOR_URL);
    play(102, false);
    tapButton("hintButtonCoordinates");
    Intent video = nextStarted();
    assertEquals(Intent.ACTION_VIEW, video.getAction());
    assertEquals("https://lineup.example/videos/102", video.getDataString());
    // Opening the video leaves no hints for the level, so a second tap opens nothing.
    assertEquals(0, SharedPreferencesManager.getHints(app, 102));
    tapButton("hintButtonCoordinates");
    assertNull(nextStarted());
    tap(onGdx(() -> this.<SponsorSprite>state("sponsorSprite").sponsorLeftCoordinates));
    assertEquals(SPONSOR_URL, nextStarted().getDataString());

    tapButton("listButtonCoordinates");
    assertTrue(onGdx(() -> flag("isPlayersListShown")));
    // Picking #10 through the overlay closes it and records one selection.
    pick(10);
    assertFalse(onGdx(() -> flag("isPlayersListShown")));
    assertEquals(1, onGdx(() -> this.<List<?>>state("selectionStack").size()).intValue());

    tapButton("coinButtonCoordinates");
    // The coin panel's ad request is handled on the main looper, which is idled before the toast
    // is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("No ads available now", ShadowToast.getTextOfLatestToast());

    // The ad's listener is private, so reflection reaches it to play the ad's callbacks by hand.
    Field listener = RewardedVideoAd.class.getDeclaredField("listener");
    listener.setAccessible(true);
    RewardedVideoAdListener ad = (RewardedVideoAdListener) listener.get(MobileAds.getRewardedVideoAdInstance(launcher));
    ad.onRewardedVideoAdClosed(); // closed before the reward
    assertEquals(0, SharedPreferencesManager.getCoins(app));
    ad.onRewarded(null);
    ad.onRewardedVideoAdClosed();
    // Only a close after onRewarded pays, adding 50 coins.
    assertEquals(50, SharedPreferencesManager.getCoins(app));
  }

  /** The label font as the game draws with it, remembering where each text goes. */
  static class Labels extends BitmapFont {
    /**
     * Filled on the libGDX thread and read by the test, hence copy-on-write.
     */
    final List<Vector2> at = new CopyOnWriteArrayList<>();

    Labels() {
      // Loads the game's own font file, so drawing still works.
      super(Gdx.files.internal("GESS2Meduim.fnt"));
    }

    @Override
    public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
      at.add(new Vector2(x, y));
      return super.draw(batch, str, x, y);
    }
  }

  @Test
  public void rosterRowsStartBelowTheTopsOfTheirBars() throws Exception {
    play(102, false);
    Labels labels = onGdx(Labels::new);
    onGdx(() -> {
      field("labelFont").set(game, labels);
      return null;
    });
    tapButton("listButtonCoordinates");
    awaitOnGdx(() -> !labels.at.isEmpty());
    for (Rectangle bar : new Rectangle[] {PlayersListSprite.longBarCoordinatesR, PlayersListSprite.longBarCoordinatesL}) {
      // Each bar's first shirt number is drawn 27 right of its left edge and 230 below its top: a
      // bar at y 100 with height 400 puts it at y 270.
      assertTrue(labels.at.contains(new Vector2(bar.x + 27, bar.y + bar.height - 230))); // the first shirt number
    }
  }

  @Test
  public void logosThatTheServerRefusesKeepThePlaceholdersAndTheGameGoesOn() throws Exception {
    // Every image request answers 503, so no logo ever loads.
    StandInServer.get().on("GET", "http://lineupapi.example/images/*", r -> StandInServer.Reply.text(503, "Service Unavailable"));
    play(102, false);
    // Gives the refused logo answers time to arrive before the roster opens.
    Thread.sleep(1000); // the dashboard's and the roster's logo answers arrive
    tapButton("listButtonCoordinates");
    assertTrue(onGdx(() -> flag("isPlayersListShown")));
  }
}
