package com.brilebex.amazonoffers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ActionUtils {

	/**
	 * Hides the soft keyboard shown for the given view's window. A null view (nothing focused)
	 * does nothing.
	 */
	static void hideKeyboard(Activity activity, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
