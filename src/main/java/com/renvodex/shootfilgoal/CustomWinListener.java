/*
 * Declares the three outcomes of an answer check: win, wrong or error.
 */
package com.renvodex.shootfilgoal;

public interface CustomWinListener {
	void isWin();
	void isWrong();
	void error();
}
