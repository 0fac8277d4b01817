/*
 * Rebuilds the given activity's options menu by invalidating it.
 */
package com.brilebex.amazonoffers;

import android.app.Activity;

class VersionHelper {

	static void refreshActionBarMenu(Activity activity) {
		activity.invalidateOptionsMenu();
	}
}
