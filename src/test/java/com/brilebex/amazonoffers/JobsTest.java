/*
 * Drives the app under Robolectric, each test starting from the launcher screen through
 * Launch.openMain and then acting on MainActivity's views, menu and dialogs as a user would.
 * Static helpers read the "pref" preferences, find the web view, look up dialog fragments by tag
 * after idling the main looper, and read or force the soft keyboard through the input-method
 * shadow. The update test points the JVM's HTTP proxy at a local server, holds that server's reply
 * on a latch, waits for the background version check, and clears the proxy in finally. Preferences
 * written before openMain are the ones the app reads when it starts.
 */
package com.brilebex.amazonoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the app does for its user, each run from the launcher screen as a user runs the app. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * Opens the same "pref" file that tests seed before launch and read back after menu actions.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	static WebView webView(Activity a) {
		return a.findViewById(R.id.webView);
	}

	/**
	 * Idles the main looper first because fragments shown from menu clicks are added by a pending
	 * transaction. A fragment that is not yet added, or is already dismissed, comes back as null,
	 * and savedPagesOpenTheChosenUrlAndClose relies on that. The cast is unchecked, so a wrong
	 * type parameter fails only at the caller's assignment.
	 */
	static <T extends DialogFragment> T fragment(Activity a, String tag) {
		ShadowLooper.idleMainLooper();
		@SuppressWarnings("unchecked")
		T f = (T) a.getFragmentManager().findFragmentByTag(tag);
		return f;
	}

	/**
	 * Advances 100 ms of main-looper time so an invalidated options menu is rebuilt before its
	 * items are read. The menu belongs to the support toolbar that carries appcompat's action_bar
	 * id.
	 */
	static Menu actionBarMenu(Activity a) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((Toolbar) a.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	/**
	 * True only while the shadow records the soft input as shown; hideSoftInputFromWindow, as used
	 * by ActionUtils.hideKeyboard, clears it.
	 */
	static boolean keyboardShown(Activity a) {
		return shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	/**
	 * Gives the search field focus both on the view and in the activity shadow, so getCurrentFocus
	 * returns it, then shows the keyboard. Tests call this before an action to check that the
	 * action hides the keyboard again.
	 */
	static void showKeyboard(Activity a) {
		EditText search = a.findViewById(R.id.search_edittext);
		search.requestFocus();
		shadowOf(a).setCurrentFocus(search);
		((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search, 0);
	}

	/** Serves the version file through a proxy on this machine once {@code answer} opens; the code's URL stays as it is. */
	static HttpServer serveVersion(String version, CountDownLatch answer) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same answer. The handler blocks up to five seconds on the latch so
		// the test can assert the state before the reply arrives; after a timeout it answers
		// anyway.
		server.createContext("/", exchange -> {
			try {
				answer.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and still sends the answer.
				Thread.currentThread().interrupt();
			}
			// getBytes uses the platform charset; for the ASCII versions the tests send, the byte
			// count equals the character count, so it matches the declared length.
			byte[] body = version.getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The JDK's plain-HTTP connections use these properties, so the app's unchanged address is
		// answered by this local server; https connections read their own properties instead.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Waits while a thread runs MainActivity's own code (its version check), then runs what it posted. */
	static void awaitVersionCheck() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, for any other thread with a
		// MainActivity frame on its stack, which is the running version check. The loop stops as
		// soon as no such thread is found.
		for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t != Thread.currentThread()
				&& Arrays.stream(t.getStackTrace()).anyMatch(e -> e.getClassName().equals(MainActivity.class.getName()))); i++) {
			Thread.sleep(50);
		}
		// Runs whatever the check posted to the main thread, such as showing a dialog.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Clears the proxy first so later requests in the same JVM no longer go to the stopped server.
	 */
	static void stopServing(HttpServer server) {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Test
	public void launchShowsTitleAndOpensTheBrowser() throws Exception {
		// Built with create only, then aperto is set by hand: back is ignored while it is true and
		// finishes the activity once it is false.
		MainActivity0 start = Robolectric.buildActivity(MainActivity0.class).create().get();
		start.aperto = true;
		start.onBackPressed();
		assertFalse(start.isFinishing());
		start.aperto = false;
		start.onBackPressed();
		assertTrue(start.isFinishing());
		assertEquals(start.getString(R.string.app_name), start.getSupportActionBar().getTitle().toString());
		// Waits past the launcher screen's timer so the start of MainActivity it triggers is
		// recorded.
		Thread.sleep(1500);
		assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

		MainActivity0 tapped = Robolectric.buildActivity(MainActivity0.class).create().get();
		// The enter button and the settings item each start MainActivity at once, without waiting
		// for the timer.
		tapped.findViewById(R.id.btn_enter).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		shadowOf(tapped).clickMenuItem(R.id.action_settings);
		assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dealsPageLoadsWithSpinnersAndProgress() throws Exception {
		MainActivity main = Launch.openMain();
		assertEquals("https://www.amazon.com/goldbox/", shadowOf(webView(main)).getLastLoadedUrl());
		Spinner category = (Spinner) main.findViewById(R.id.spinner);
		Spinner discount = (Spinner) main.findViewById(R.id.spinner2);
		assertEquals(main.getResources().getStringArray(R.array.category).length, category.getCount());
		assertEquals(main.getResources().getStringArray(R.array.discount)[0], discount.getItemAtPosition(0));

		NumberProgressBar bar = (NumberProgressBar) main.findViewById(R.id.number_progress_bar);
		// Set to a value the web view is not at, so the check below shows that the activity copied
		// the web view's progress into the bar within 1.2 s.
		bar.setProgress(50);
		Thread.sleep(1200);
		ShadowLooper.idleMainLooper();
		assertEquals(webView(main).getProgress(), bar.getProgress());

		// After recreate, bar still points at the old instance's view. It keeps 50, so nothing
		// writes to it within 300 ms.
		main.recreate();
		ShadowLooper.idleMainLooper();
		bar.setProgress(50);
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void searchLoadsKeywordCategoryAndDiscount() throws Exception {
		MainActivity main = Launch.openMain();
		((Spinner) main.findViewById(R.id.spinner)).setSelection(Arrays.asList(main.getResources().getStringArray(R.array.category)).indexOf("Toys & Games"));
		((Spinner) main.findViewById(R.id.spinner2)).setSelection(2);
		((EditText) main.findViewById(R.id.search_edittext)).setText("lamp");
		showKeyboard(main);

		// The search button loads the base search address joined with the category alias, the
		// keyword and the pct-off value, and it hides the keyboard.
		main.findViewById(R.id.button).performClick();
		assertEquals("https://www.amazon.com/s/ref=nb_sb_noss?url=search-alias=toys&field-keywords=lamp&pct-off=30-",
				shadowOf(webView(main)).getLastLoadedUrl());
		assertFalse(keyboardShown(main));
	}

	@Test
	public void changeCountryStoresCodeAndRestartsOnThatStore() throws Exception {
		MainActivity main = Launch.openMain();
		shadowOf(main).clickMenuItem(R.id.menu_item_change_country);
		CountryListDialog dialog = fragment(main, "country");
		ListView list = dialog.getView().findViewById(R.id.country_list_view);
		assertEquals(main.getResources().getStringArray(R.array.country).length, list.getCount());

		// Position 8 of the country list stores es. The toast text is checked as a literal string,
		// not as a resource.
		list.performItemClick(null, 8, 8);
		assertEquals("es", prefs().getString("country", ""));
		assertEquals("Change Country & Restart", ShadowToast.getTextOfLatestToast());
		// The restart comes as an intent for a new MainActivity, which is built here from that
		// intent by hand.
		Intent restart = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		assertEquals("https://www.amazon.es/goldbox/", shadowOf(webView(restarted)).getLastLoadedUrl());
	}

	@Test
	public void savePageStoresItOnceAndConfirms() throws Exception {
		// The country is set first so the check below can show that saving a page leaves other
		// preference keys alone.
		prefs().edit().putString("country", "en").apply();
		MainActivity main = Launch.openMain();
		String url = webView(main).getUrl();
		shadowOf(main).clickMenuItem(R.id.menu_item_stock);
		// Each saved page is one set entry: the title, then " : ", then the URL.
		assertEquals(new HashSet<>(Arrays.asList(webView(main).getTitle() + " : " + url)), prefs().getStringSet("stock", null));
		assertEquals("en", prefs().getString("country", ""));
		StockCompleteDialog done = fragment(main, "stock");
		assertEquals(main.getString(R.string.stock_complete_message, webView(main).getTitle()),
				shadowOf((AlertDialog) done.getDialog()).getMessage().toString());

		// Saving the same page a second time only shows a toast.
		shadowOf(main).clickMenuItem(R.id.menu_item_stock);
		assertEquals(main.getString(R.string.already_added_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPagesOpenTheChosenUrlAndClose() throws Exception {
		// The seeded entry uses the same "title : URL" form; the list rows show only the title
		// part.
		prefs().edit().putStringSet("stock", new HashSet<>(Arrays.asList("Lamp : https://www.amazon.com/dp/lamp"))).apply();
		MainActivity main = Launch.openMain();
		shadowOf(main).clickMenuItem(R.id.menu_item_stock_list);
		StockListDialog list = fragment(main, "dialog");
		// The dialog's own button closes it, so no fragment is left under its tag.
		list.getDialog().findViewById(R.id.stock_list_button).performClick();
		assertNull(fragment(main, "dialog"));

		shadowOf(main).clickMenuItem(R.id.menu_item_stock_list);
		ListView rows = fragment(main, "dialog").getDialog().findViewById(R.id.stock_list_view);
		assertEquals("Lamp", rows.getItemAtPosition(0));
		showKeyboard(main);
		// Choosing a row loads the part after " : " and hides the keyboard.
		rows.performItemClick(null, 0, 0);
		assertEquals("https://www.amazon.com/dp/lamp", shadowOf(webView(main)).getLastLoadedUrl());
		assertFalse(keyboardShown(main));
	}

	@Test
	public void deleteSavedPageAsksFirst() throws Exception {
		prefs().edit().putStringSet("stock", new HashSet<>(Arrays.asList("Lamp : u1", "Desk : u2"))).putString("country", "en").apply();
		MainActivity main = Launch.openMain();
		// Cancel runs first, then confirm. Only the confirmed pass removes Lamp, so the final set
		// also shows that the negative button deletes nothing.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			shadowOf(main).clickMenuItem(R.id.menu_item_stock_list);
			ListView rows = fragment(main, "dialog").getDialog().findViewById(R.id.stock_list_view);
			// Set order is not fixed, so the index of the Lamp row is looked up.
			int lamp = rows.getItemAtPosition(0).equals("Lamp") ? 0 : 1;
			assertTrue(rows.getChildAt(lamp).performLongClick());
			StockDeleteConfirmDialog confirm = fragment(main, "delete");
			((AlertDialog) confirm.getDialog()).getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(new HashSet<>(Arrays.asList("Desk : u2")), prefs().getStringSet("stock", null));
		assertEquals("en", prefs().getString("country", ""));
	}

	@Test
	public void shareSendsDiscountTitleAndUrl() throws Exception {
		MainActivity main = Launch.openMain();
		((Spinner) main.findViewById(R.id.spinner2)).setSelection(2);
		shadowOf(main).clickMenuItem(R.id.menu_item_share);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String url = webView(main).getUrl();
		assertEquals("(30%OFF!)" + webView(main).getTitle() + " " + url + " by Amazon Deals", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		// The latch holds the server's reply until the first assertion has run.
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer server = serveVersion("3", answer);
		try {
			Launch.openMain();
			// No dialog appears while the version request is still waiting for its answer.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			answer.countDown();
			awaitVersionCheck();
		} finally {
			stopServing(server);
		}
		// Read after the proxy is cleared; the dialog was already created by awaitVersionCheck.
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_send_error_title), shadowOf(update).getTitle().toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_google_play_services_update_button),
				shadowOf(update).getMessage().toString());
		// The update dialog is set not cancelable, so back does not dismiss it.
		assertFalse(shadowOf(update).isCancelable());
	}

	@Test
	public void backStepsBackThenAsksBeforeExit() throws Exception {
		MainActivity main = Launch.openMain();
		// Two history entries let the first back press go back in the web view instead of asking
		// to exit.
		shadowOf(webView(main)).pushEntryToHistory("https://www.amazon.com/goldbox/");
		shadowOf(webView(main)).pushEntryToHistory("https://www.amazon.com/dp/1");
		main.onBackPressed();
		assertEquals(1, shadowOf(webView(main)).getGoBackInvocations());

		// The negative button keeps the activity open; the positive button finishes both
		// MainActivity and the launcher screen held in MainActivity0.instance.
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			main.onBackPressed();
			Dialog shutdown = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(main.getString(R.string.shutdown), shadowOf(shutdown).getTitle().toString());
			assertFalse(main.isFinishing());
			((AlertDialog) shutdown).getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertTrue(main.isFinishing());
		assertTrue(MainActivity0.instance.isFinishing());
	}

	@Test
	public void interstitialAdIsShownOnceLoaded() throws Exception {
		// openMain ends by idling the main looper, which delivers the onAdLoaded callback that
		// InterstitialAd.loadAd posts; aperto is expected to be true after that.
		assertTrue(Launch.openMain().aperto);
	}

	@Test
	public void finishedPageLoadRefreshesTheMenu() throws Exception {
		MainActivity main = Launch.openMain();
		WebView webView = webView(main);
		// On the deals page the save item is visible.
		assertTrue(actionBarMenu(main).findItem(R.id.menu_item_stock).isVisible());
		shadowOf(webView).performSuccessfulPageLoadClientCallbacks();

		// A search URL, the base search address plus an alias, hides save and share; a product
		// page shows share again. Each menu is read after it is rebuilt.
		webView.loadUrl(main.getString(R.string.baseUrl) + "search-alias=toys&field-keywords=lamp");
		Menu menu = actionBarMenu(main);
		assertFalse(menu.findItem(R.id.menu_item_stock).isVisible());
		assertFalse(menu.findItem(R.id.menu_item_share).isVisible());

		webView.loadUrl("https://www.amazon.com/dp/1");
		assertTrue(actionBarMenu(main).findItem(R.id.menu_item_share).isVisible());
	}
}
