/*
 * Checks the rules beneath the user features: category-to-alias mapping by default locale, the
 * store chosen by the stored country code, the empty saved-list dialog, share text with no page,
 * and an update check that stays silent. The update case reuses JobsTest's local version server
 * and waits for the background check. It also records any uncaught exception from other threads so
 * a crash fails the test.
 */
package com.brilebex.amazonoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void categoryAliasFollowsTheLocale() {
		// getCategoryNum reads the default locale, so a bare instance with no lifecycle is enough.
		// The same label gives different aliases per locale, and an unknown label gives
		// search-alias=0.
		MainActivity main = new MainActivity();
		Locale.setDefault(Locale.US);
		assertEquals("search-alias=sporting", main.getCategoryNum("Sports & Outdoors"));
		assertEquals("search-alias=garden", main.getCategoryNum("Home & Kitchen"));
		assertEquals("search-alias=", main.getCategoryNum("Health & Personal Care"));
		assertEquals("search-alias=0", main.getCategoryNum("No such category"));
		Locale.setDefault(Locale.UK);
		assertEquals("search-alias=sports", main.getCategoryNum("Sports & Outdoors"));
		assertEquals("search-alias=kitchen", main.getCategoryNum("Home & Kitchen"));
		assertEquals("search-alias=drugstore", main.getCategoryNum("Health & Personal Care"));
		// Canada matches the US alias for sports but the UK alias for kitchen.
		Locale.setDefault(Locale.CANADA);
		assertEquals("search-alias=sporting", main.getCategoryNum("Sports & Outdoors"));
		assertEquals("search-alias=kitchen", main.getCategoryNum("Home & Kitchen"));
	}

	@Test
	public void storedCountryCodeChoosesThatStore() {
		// Each pair is a stored code and the domain whose deals page the activity must load; hi
		// and en_IN share one domain.
		String[][] stores = {{"en", "amazon.com"}, {"en_GB", "amazon.co.uk"}, {"fr", "amazon.fr"}, {"de", "amazon.de"},
				{"en_CA", "amazon.ca"}, {"ja", "amazon.co.jp"}, {"zh", "amazon.cn"}, {"it", "amazon.it"}, {"es", "amazon.es"},
				{"pt_BR", "amazon.com.br"}, {"hi", "amazon.in"}, {"en_IN", "amazon.in"}, {"es_MX", "amazon.com.mx"},
				{"en_AU", "amazon.com.au"}, {"nl", "amazon.nl"}};
		for (String[] store : stores) {
			// commit, not apply, so the value is written before the activity is built.
			JobsTest.prefs().edit().putString("country", store[0]).commit();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals(store[0], "https://www." + store[1] + "/goldbox/", shadowOf(JobsTest.webView(main)).getLastLoadedUrl());
		}
	}

	@Test
	public void emptySavedListShowsStockEmptyDialog() throws Exception {
		MainActivity main = Launch.openMain();
		shadowOf(main).clickMenuItem(R.id.menu_item_stock_list);
		// With no saved pages, the saved-list item shows the empty dialog under the tag empty
		// instead of the list.
		StockEmptyDialog empty = JobsTest.fragment(main, "empty");
		assertEquals(main.getString(R.string.stock_empty_message), shadowOf((AlertDialog) empty.getDialog()).getMessage().toString());
		assertTrue(empty.getDialog().isShowing());
	}

	@Test
	public void shareWithoutPageSendsTheShareText() throws Exception {
		MainActivity main = Launch.openMain();
		// After loadUrl(null), the shared text begins with "null" and carries the share string
		// where a URL would be.
		JobsTest.webView(main).loadUrl(null);
		shadowOf(main).clickMenuItem(R.id.menu_item_share);
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("null " + main.getString(R.string.share) + " by Amazon Deals", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void updateCheckShowsNothingForVersionNotAboveTwoTextOrNoAnswer() throws Exception {
		AtomicReference<Throwable> crash = new AtomicReference<>();
		// An exception on the check's thread would not fail the test by itself, so the handler
		// records it for the final assertion.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		for (String version : new String[] {"2", "not a number"}) {
			// A zero-count latch lets the server answer at once.
			HttpServer server = JobsTest.serveVersion(version, new CountDownLatch(0));
			try {
				Launch.openMain();
				JobsTest.awaitVersionCheck();
			} finally {
				JobsTest.stopServing(server);
			}
			assertNull(version, ShadowAlertDialog.getLatestAlertDialog());
		}
		// With no proxy set, the request goes to the app's own address; whatever comes back, no
		// dialog may appear.
		Launch.openMain();
		JobsTest.awaitVersionCheck();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The handler is cleared before the assertion so that a failure does not leave it set for
		// later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(crash.get());
	}
}
