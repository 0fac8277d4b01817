package com.brilebex.amazonoffers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start, with Robolectric as its host: run it with {@code mvn -B test -Dtest=Launch}.
 * Like a launcher, it resolves the manifest's MAIN/LAUNCHER activity and creates it; that
 * screen's own timer opens MainActivity, which is then started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Starts the launcher activity and returns the screen that its timer opens. */
	static MainActivity openMain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
		Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup();
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(app).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void start() throws Exception {
		MainActivity main = openMain();
		WebView webView = (WebView) main.findViewById(R.id.webView);
		System.out.println("Screen: " + main.getClass().getSimpleName() + " (" + main.getTitle() + ")");
		System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
	}
}
