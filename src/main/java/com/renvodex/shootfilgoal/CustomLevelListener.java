/*
 * Declares callbacks for level start and end, the next level, coins, ads, toasts and a player win.
 */
package com.renvodex.shootfilgoal;

public interface CustomLevelListener {
	int getCoins();
	void levelEnded(int stars);
	void nextLevel(int finishedLevel);
	void levelStarted(int level);
	void goToFilgoal();
	void showVideoAd();
	void showToast (String message);

	void playerWon(int playerId);
}
