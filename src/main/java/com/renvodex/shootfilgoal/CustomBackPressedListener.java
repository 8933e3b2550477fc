/*
 * Declares a one-method callback for reporting a back press.
 */
package com.renvodex.shootfilgoal;

public interface CustomBackPressedListener {
	void isBackPressed ();
}
