/*
 * Declares operations a game screen can call: per-level heart, hint and coin counts, and saving
 * and reading the screen size. It also covers checking an answer with the outcome reported through
 * a CustomWinListener, finishing a level, ads, analytics events, links, toasts, restart and exit.
 */
package com.renvodex.shootfilgoal;

import java.util.ArrayList;

public interface CustomGameListener
{
	int getHearts();

	void saveScreenDimensions(int w, int h);

	int getSavedWidth();

	int getSavedHeight();

	void addConsumedHearts(int level, int hearts);

	void checkAnswer(ResultObject resultObject, boolean isPlayed, CustomWinListener customWinListener);

	void exit();

	void goToLink(String link);

	void showPlayersList(String homeTeamName, String awayTeamName, ArrayList<PlayerData> homeTeamPlayers,ArrayList<PlayerData>  awayTeamPlayers );

	void setAnalyticsEvent(String eventName);

	void setLevelFinished(int level, int score, boolean isPlayed);

	void restart();

	int getCoins();

	void loadInterstitialAd();

	void showInterstitialAd();

	void showVideoAd();

	void showToast(String message);

	int getConsumedHearts(int level);

	long getHeartsTime();

	int getHints(int levelGoalId);

	void decreaseHintsByOne(int levelGoalId);
}
