/*
 * Hosts one goal level of the libGDX ShootGame inside an Android activity and connects the game to
 * Android. onCreate reads the goal JSON, the screenshot JSON and the level identifiers from the
 * launching intent and sets up the interstitial and rewarded-video ads. initAndStartLevel then
 * decodes both JSON strings with Gson and starts the game with a CustomGameListener. The game
 * calls back through that listener for ads, toasts, links, stored coins, hearts and hints, answer
 * checking through GoalCheckService, and navigation to the goal details or matches list. groupId,
 * levelGoalId, isCompleted, rewardedVideoAd and customWinListener are static, so every instance
 * shares them and they keep their values after the activity finishes.
 */
package com.renvodex.shootfilgoal.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvodex.shootfilgoal.CustomGameListener;
import com.renvodex.shootfilgoal.CustomWinListener;
import com.renvodex.shootfilgoal.ShootGame;
import com.renvodex.shootfilgoal.GoalCheckService;
import com.renvodex.shootfilgoal.GoalDetails;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.GameScreen;
import com.renvodex.shootfilgoal.PlayerData;
import com.renvodex.shootfilgoal.PlayerSprite;
import com.renvodex.shootfilgoal.ResultObject;
import com.renvodex.shootfilgoal.ShootApplication;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;

import java.util.ArrayList;

public class AndroidLauncher extends AndroidApplication {
	private String goal, screenShots;
	private SharedPreferences levelsSharedPreferences;
	private PublisherInterstitialAd mInterstitialAd;
	private static final String INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private static final String REWARDED_VIDEO_UNIT_ID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
	public static final String INTENT_GOAL_DATA_KEY = "GoalDataKey";
	public static final String INTENT_SCREENSHOTS_KEY = "ScreenShotsKey";
	public static final String INTENT_GROUP_ID_KEY = "GroupIdKey";
	public static final String INTENT_LEVEL_GOAL_ID_KEY = "LevelGoalId";
	public static final String INTENT_IS_COMPLETED_KEY = "isCompletedKey";
	/**
	 * Static so restart() can reopen the same level's details. Each onCreate that has extras
	 * overwrites them, and a missing key gives -1 or false.
	 */
	private static int groupId, levelGoalId;
	private static boolean isCompleted;
	private static final String COINS_KEY = "coins";
	private static RewardedVideoAd rewardedVideoAd;
	/**
	 * Public and static so code outside this activity can reach the listener from the latest
	 * checkAnswer call; each new call replaces it.
	 */
	public static CustomWinListener customWinListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ads SDK is initialized before either ad object below is created.
		MobileAds.initialize(this);
		levelsSharedPreferences = getSharedPreferences("finishedLevels", Context.MODE_PRIVATE);
		mInterstitialAd = new PublisherInterstitialAd(this);
		mInterstitialAd.setAdUnitId(INTERSTITIAL_UNIT_ID);
		// Reloads after every close so the next showInterstitialAd finds a loaded ad, but only
		// while loadInterstitial's enabled flag is set.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				loadInterstitial();
			}
		});
		UIManager.refreshHearts(this);
		Bundle extras = getIntent().getExtras();
		// Without extras, goal and screenShots stay null and Gson turns them into null for
		// ShootGame.
		if (extras != null) {
			goal = extras.getString(INTENT_GOAL_DATA_KEY, "");
			screenShots = extras.getString(INTENT_SCREENSHOTS_KEY, "");
			groupId = extras.getInt(INTENT_GROUP_ID_KEY, -1);
			levelGoalId = extras.getInt(INTENT_LEVEL_GOAL_ID_KEY, -1);
			isCompleted = extras.getBoolean(INTENT_IS_COMPLETED_KEY, false);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The instance must exist before loadVideoAd, which calls loadAd on it straight away.
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		loadVideoAd();
		// Runs last because it reads the goal and screenShots fields set from the extras above.
		initAndStartLevel();

	}

	private void initAndStartLevel() {
		CustomGameListener customGameListener = new CustomGameListener() {
			@Override
			public void loadInterstitialAd() {
				Log.d("GameLog", "CustomGameListener ads loadInterstitialAd");
				// The game calls these methods from its own render thread, so ad and Toast work is
				// posted to the Android UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mInterstitialAd != null) {
							loadInterstitial();
						}
					}
				});
			}
			@Override
			public void showInterstitialAd() {
				Log.d("GameLog", "CustomGameListener ads showInterstitialAd");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A show request with no loaded ad does nothing; there is no fallback
						// message as there is for video ads.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}
					}
				});
			}

			@Override
			public void showVideoAd() {
				Log.d("GameLog", "CustomGameListener ads showVideoAd");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
							rewardedVideoAd.show();
						} else {
							Toast.makeText(getApplicationContext(), "No ads available now", Toast.LENGTH_LONG).show();
						}
					}
				});
			}

			@Override
			public void setLevelFinished(int levelNumber, int score, boolean isPlayed) {
				// Hands the score on as a coin amount; coins are added only when isPlayed is
				// false.
				AndroidLauncher.this.setLevelFinished(levelNumber, score, isPlayed);
			}

			@Override
			public void showPlayersList(String homeTeamLogo, String awayTeamLogo, ArrayList<PlayerData> homeTeamPlayers, ArrayList<PlayerData> awayTeamPlayers) {

			}

			@Override
			public void showToast(final String info) {
				AndroidLauncher.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), info, Toast.LENGTH_LONG).show();
					}
				});
			}

			@Override
			public void goToLink(String link) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(browserIntent);
			}

			@Override
			public int getCoins() {
				return SharedPreferencesManager.getCoins(AndroidLauncher.this);
			}

			@Override
			public int getHearts() {
				return SharedPreferencesManager.getHearts(AndroidLauncher.this);
			}

			@Override
			public int getHints(int levelID) {
				return SharedPreferencesManager.getHints(AndroidLauncher.this, levelID);
			}

			@Override
			public void decreaseHintsByOne(int levelID) {
				// There is no separate decrement call, so a hint is removed by adding -1.
				SharedPreferencesManager.addHints(AndroidLauncher.this, -1, levelID);
			}

			@Override
			public long getHeartsTime() {
				return SharedPreferencesManager.getLastHeartsLostTime(AndroidLauncher.this);
			}

			@Override
			public void checkAnswer(ResultObject result, boolean isPlayed, CustomWinListener customWinListener) {
				// The listener is stored before the service starts. The result goes out as a Gson
				// JSON string because the intent carries it as a string extra.
				AndroidLauncher.customWinListener = customWinListener;
				Intent intent = new Intent(AndroidLauncher.this, GoalCheckService.class);
				intent.putExtra(GoalCheckService.INTENT_RESULT, new Gson().toJson(result));
				intent.putExtra(GoalCheckService.INTENT_IS_PLAYED, isPlayed);
				startService(intent);
			}

			@Override
			public void saveScreenDimensions(int width, int height) {
				SharedPreferencesManager.setScreenDimensions(AndroidLauncher.this, width, height);

			}

			@Override
			public int getSavedWidth() {
				return SharedPreferencesManager.getScreenWidth(AndroidLauncher.this);
			}

			@Override
			public int getSavedHeight() {
				return SharedPreferencesManager.getScreenHeight(AndroidLauncher.this);
			}

			@Override
			public void addConsumedHearts(int levelGoalID, int hearts) {
				SharedPreferencesManager.addConsumedHearts(AndroidLauncher.this, 1, levelGoalID);
			}

			@Override
			public int getConsumedHearts(int levelGoalID) {
				return SharedPreferencesManager.getConsumedHearts(AndroidLauncher.this, levelGoalID);
			}

			@Override
			public void setAnalyticsEvent(final String eventDetails) {
				GoogleAnalyticsUtilities.setTrackerAppInterActions(AndroidLauncher.this, "In Game Interaction",
						eventDetails);
			}

			@Override
			public void restart() {
				// Reopens GoalDetailsActivity with the static ids, which fetches the goal again,
				// and then closes this game activity.
				UIManager.startGoalDetailsActivity(AndroidLauncher.this, levelGoalId, groupId, isCompleted);
				finish();
			}

			@Override
			public void exit() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows a loaded interstitial, then opens the matches list with -1 and
						// finishes unless finishing is already under way.
						if (mInterstitialAd.isLoaded()){
							mInterstitialAd.show();
						}
						UIManager.startMatchesListActivity(AndroidLauncher.this,-1);
						if (!isFinishing()) {
							finish();
						}
					}
				});
			}

		};
		// custom configs
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		GoalDetails goalDetails = new Gson().fromJson(goal, GoalDetails.class);
		// The local screenShots hides the field, so this.screenShots is the JSON string. The
		// result holds one sprite list per grid, in the form built by
		// GoalDetailsActivity.getScreenShots.
		ArrayList<ArrayList<PlayerSprite>> screenShots = new Gson().fromJson(this.screenShots ,new TypeToken<ArrayList<ArrayList<PlayerSprite>>>() {}.getType());
		
		// initialize starts the libGDX application with the decoded data and the listener. The
		// game talks to Android only through this listener.
		initialize(new ShootGame(screenShots,goalDetails, customGameListener), config);
	}


	private void loadVideoAd() {
		// The load request goes out before the listener is attached on the next line.
		rewardedVideoAd.loadAd(REWARDED_VIDEO_UNIT_ID, new AdRequest.Builder().build());
		rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {

			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoStarted() {

			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Requests a new video as soon as one is closed, so a later showVideoAd can find a
				// loaded ad.
				rewardedVideoAd.loadAd(REWARDED_VIDEO_UNIT_ID, new AdRequest.Builder().build());
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				// Every reward adds a fixed 50 coins, whatever amount the RewardItem carries.
				SharedPreferencesManager.addCoins(AndroidLauncher.this, 50);
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {

			}
		});
	}

	private void loadInterstitial() {
		// Load the ad only when interstitials are enabled.
		if (mInterstitialAd != null && ShootApplication.isInterstaialEnabled) {
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	private void setLevelFinished(int levelNumber, int coins, boolean isPlayed) {
		// Replays pay nothing. For example, a call with coins 120 and isPlayed false adds 120,
		// while the same call with isPlayed true adds 0.
		if (!isPlayed){
			SharedPreferencesManager.addCoins(this,coins);
		}
	}

	@Override
	public void onBackPressed() {
		// While the game screen has registered a back listener, it gets the press instead of the
		// activity closing.
		if (GameScreen.customBackPressedListener != null){
			GameScreen.customBackPressedListener.isBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
}
