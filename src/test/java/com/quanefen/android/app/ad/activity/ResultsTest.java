/*
 * Tests ActivityResult, the results screen a search opens, against a local SearchService started
 * on port 8765 before each test and stopped after it. Intents come either from
 * SearchTest.searchToResults or from results, which packs rows built by row into the same extras.
 * Two shadows are installed for every test: one records every script given to a WebView, and one
 * makes back pop the fragment back stack before it finishes the screen. touch sends a down and an
 * up at a view's centre, and reSearch uses it to press a row's re-search button and return the
 * list that replaces the old one.
 */
package com.quanefen.android.app.ad.activity;

import static android.os.Looper.getMainLooper;
import static com.quanefen.android.app.ad.activity.SearchTest.await;
import static com.quanefen.android.app.ad.activity.SearchTest.searchToResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.math.editor.ResultListFragment;
import app.promo.util.RequestQueueHolder;
import app.symbols.labels.SearchResult;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.quanefen.android.app.ad.R;
import com.sun.net.httpserver.HttpServer;

import formulasearch.SearchService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The results screen that a search opens: its list, paging, re-search, recreation and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ResultsTest.ScriptsWebView.class, ResultsTest.PlatformBack.class })
public class ResultsTest {

	/** Keeps every script a WebView is given (ShadowWebView keeps only the last). */
	@Implements(WebView.class)
	public static class ScriptsWebView extends ShadowWebView {
		/**
		 * Holds every script in call order; the super call still runs, so the base shadow keeps
		 * its behaviour.
		 */
		public final List<String> scripts = new ArrayList<>();

		@Implementation
		protected void evaluateJavascript(String script, ValueCallback<String> callback) {
			scripts.add(script);
			super.evaluateJavascript(script, callback);
		}
	}

	public static List<String> scripts(WebView view) {
		// The cast holds only while ScriptsWebView is the installed WebView shadow, as the class's
		// Config makes it.
		return ((ScriptsWebView) Shadow.extract(view)).scripts;
	}

	/** Back as a device gives it: the fragment back stack is popped first, else the screen ends. */
	@Implements(Activity.class)
	public static class PlatformBack extends ShadowActivity {
		@RealObject
		Activity activity;

		@Implementation
		protected void onBackPressed() {
			// popBackStackImmediate returns false when there was nothing to pop, and only then
			// does the screen finish.
			if (!activity.getFragmentManager().popBackStackImmediate())
				activity.finish();
		}
	}

	HttpServer service;

	@Before
	public void startService() throws Exception {
		// Clears the static holder so nothing from an earlier test carries over.
		RequestQueueHolder.instance = null;
		// Tests that fake a network failure stop this server and start a new one on the same port,
		// reassigning the field so that stopService stops the current server.
		service = SearchService.start(8765);
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	static String title(ActivityResult result) {
		return result.getSupportActionBar().getTitle().toString();
	}

	static SearchResult row(String equation, String language, String title) {
		// Rows differ only in equation, language and title, and language m also gets an image tag
		// named after the title, so the title Square gives <img src='Square.png'>.
		return new SearchResult(1, 0, "About " + title, equation, title, "https://example.org/" + title, 1, 1,
				"Example", language, language.equals("m") ? "<img src='" + title + ".png'>" : "");
	}

	/** The intent a search hands to the results screen, here with rows of the test's own. */
	static Intent results(int total, String query, SearchResult... rows) throws Exception {
		// The SDK is initialized here so it is ready before the results screen is built.
		FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
		return new Intent(RuntimeEnvironment.getApplication(), ActivityResult.class)
				.putExtra("ARRAY_LIST_JASON", new ArrayList<>(Arrays.asList(rows)))
				.putExtra("TEX", URLEncoder.encode(query, "UTF-8")).putExtra("TOTAL_RESULTS", total);
	}

	static ActivityController<ActivityResult> open(Intent intent) {
		ActivityController<ActivityResult> controller = Robolectric.buildActivity(ActivityResult.class, intent).setup();
		// Drains the main looper so work posted during setup is done before the test inspects the
		// screen.
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	/** A finger down and up on the middle of a view inside the list. */
	static void touch(ListView list, View view) {
		// Starts at the view's centre and adds each ancestor's left and top until the list is
		// reached; a 100×40 button at left 200 inside a row at top 0 gives (250, 20).
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		for (View v = view; v != list; v = (View) v.getParent()) {
			x += v.getLeft();
			y += v.getTop();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down so the pair is a tap, and the one-second idle lets the
		// click work that the list posts run.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Touches the re-search button of a row and waits for the list that replaces it. */
	static ResultListFragment reSearch(ActivityResult result, int position) throws Exception {
		ResultListFragment before = result.resultFragment;
		// Cleared so the null check that follows proves the re-search button started no activity.
		shadowOf(result).clearNextStartedActivities();
		touch(before.listView, before.listView.getChildAt(position).findViewById(R.id.btn_re_search));
		assertEquals(null, shadowOf(result).getNextStartedActivity());
		// Finished once the field points at another list, which is why before is captured ahead of
		// the touch.
		await(() -> result.resultFragment != before);
		shadowOf(getMainLooper()).idle();
		return result.resultFragment;
	}

	@Test
	public void searchedResultsShowRowsAndPageOnScroll() throws Exception {
		ActivityController<ActivityResult> controller = open(searchToResults("x"));
		ActivityResult result = controller.get();
		// The service answers 18 results for x; the first page holds 10 rows plus the load-more
		// item, so the list shows 11 items.
		assertEquals("18 results found!", title(result));
		// The ad screen is started first and the WF 4 help page second, and the queue returns them
		// in that order.
		assertEquals(ActivityAdd.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		Intent help = shadowOf(result).getNextStartedActivity();
		assertEquals(MainActivityHelp.class.getName(), help.getComponent().getClassName());
		assertEquals(4, help.getIntExtra("WF", 0));

		ResultListFragment list = result.resultFragment;
		ListView view = list.listView;
		assertEquals(11, view.getCount());
		assertSame(list.loadMoreButton, view.getAdapter().getView(10, null, view));
		View row = view.getChildAt(0);
		assertEquals("Natural logarithm", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("Wikipedia", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());
		assertEquals("The derivative of the natural logarithm.", ((TextView) row.findViewById(R.id.tv_abstract)).getText().toString());

		// a page that fails gives load more back, and load more asks for it again
		service.stop(0);
		view.setSelection(10);
		shadowOf(getMainLooper()).idle();
		await(() -> list.page == 1);
		shadowOf(getMainLooper()).idle();
		assertSame(list.loadMoreButton, view.getAdapter().getView(10, null, view));
		service = SearchService.start(8765);
		// Once the service is up again, touching load more fetches page 2: 18 rows plus a bottom
		// button at index 18 makes 19 items.
		touch(view, list.loadMoreButton);
		await(() -> list.results.size() > 10);
		assertEquals(18, list.results.size());
		ListView paged = list.listView;
		assertEquals(19, paged.getCount());
		assertSame(list.bottomListButton, paged.getAdapter().getView(18, null, paged));

		// back from the page a row opens, the list still holds both pages
		touch(paged, paged.getChildAt(0).findViewById(R.id.tv_title));
		// Opening a row leaves the screen, and the stop and restart cycle stands for coming back;
		// the same list must still hold all 18 rows.
		controller.pause().stop().restart().start().resume();
		shadowOf(getMainLooper()).idle();
		assertEquals(18, list.results.size());
		assertEquals(19, paged.getCount());
	}

	@Test
	public void queryIsRenderedByItsLanguage() throws Exception {
		// For each language, the script text expected after the page loads: t puts the query
		// between \\[ and \\], a puts it between backticks, and m must pass no script containing
		// the query at all.
		String[][] cases = { { "t", "textContent='\\\\[x^2\\\\]'" }, { "a", "textContent='`x^2`'" }, { "m", null } };
		for (String[] c : cases) {
			ActivityResult result = Robolectric.buildActivity(ActivityResult.class,
					results(1, "x^2", row("x^2", c[0], "Square"))).create().get();
			// Robolectric's WebView loads no page, so onPageFinished is called by hand to run the
			// scripts set up for it; the URL passed is arbitrary.
			shadowOf(result.webView).getWebViewClient().onPageFinished(result.webView, "http://bar/");
			String scripts = String.join("\n", scripts(result.webView));
			if (c[1] != null)
				assertTrue(scripts, scripts.contains(c[1]));
			else
				assertFalse(scripts, scripts.contains("x^2"));
		}
		// a new search takes the format from its own results
		ActivityResult result = open(results(1, "x^2", row("x^2", "t", "Square"))).get();
		// The new row has language a while the first row had t, so the backtick form shows that
		// the format follows the new rows.
		result.onNewSearch(URLEncoder.encode("y^2", "UTF-8"), new ArrayList<>(Arrays.asList(row("y^2", "a", "Ascii"))), 1);
		shadowOf(result.webView).getWebViewClient().onPageFinished(result.webView, "http://bar/");
		assertTrue(String.join("\n", scripts(result.webView)).contains("textContent='`y^2`'"));
	}

	@Test
	public void rowOpensItsUrlInAChooserAndUpFinishes() throws Exception {
		ActivityResult result = open(results(1, "a", row("a", "t", "Alpha"))).get();
		shadowOf(result).clearNextStartedActivities();
		ListView list = result.resultFragment.listView;
		// Tapping the title opens the row's url in a chooser and leaves a progress dialog showing.
		touch(list, list.getChildAt(0).findViewById(R.id.tv_title));
		Intent chooser = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://example.org/Alpha", page.getDataString());
		assertTrue(result.progressDialog.isShowing());

		// The home item of the action bar finishes the screen.
		shadowOf(result).clickMenuItem(android.R.id.home);
		assertTrue(result.isFinishing());
	}

	@Test
	public void reSearchReplacesTheListOrSaysNoResult() throws Exception {
		String euler = "e^{ix} = \\cos x + i\\sin x";
		ActivityResult result = open(results(2, "q", row("\\aleph", "t", "Aleph"), row(euler, "t", "Euler"))).get();
		ResultListFragment first = result.resultFragment;
		View aleph = first.listView.getChildAt(0);
		// a request that fails gives the row its button back
		service.stop(0);
		aleph.findViewById(R.id.btn_re_search).performClick();
		// When the failed request ends, the progress bar hides and the button comes back.
		await(() -> aleph.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, aleph.findViewById(R.id.btn_re_search).getVisibility());
		service = SearchService.start(8765);

		aleph.findViewById(R.id.btn_re_search).performClick();
		assertEquals(View.VISIBLE, aleph.findViewById(R.id.progressbar).getVisibility());
		// The service finds nothing for \\aleph, so a msg_not_result dialog appears and the same
		// list stays in place.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(result.getString(R.string.msg_not_result),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.GONE, aleph.findViewById(R.id.progressbar).getVisibility());
		assertEquals(View.VISIBLE, aleph.findViewById(R.id.btn_re_search).getVisibility());
		assertSame(first, result.resultFragment);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Re-search on row 1, Euler, replaces the list, sets query to the encoded equation and
		// shows ten rows plus one more item.
		ResultListFragment second = reSearch(result, 1);
		assertEquals(URLEncoder.encode(euler, "UTF-8"), result.query);
		assertEquals("Euler's formula", second.results.get(0).get("title"));
		assertEquals(10, second.listView.getAdapter().getCount() - 1);
		assertEquals(first.adapter.results.get(0).totalResults + " results found!", title(result));

		// The second row's equation is captured before re-searching on that row, so the new list
		// must start with it.
		String next = second.results.get(1).get("equation");
		ResultListFragment third = reSearch(result, 1);
		assertEquals(next, third.results.get(0).get("equation"));
		assertTrue(third.results.size() <= 10);

		// two re-searches answered on one list: the last list holds only its own rows
		int entries = result.getFragmentManager().getBackStackEntryCount();
		// Both clicks go out before either answer arrives; two new back-stack entries then mark
		// both answers, and the shown list must match the final query and hold at most ten rows.
		third.listView.getChildAt(0).findViewById(R.id.btn_re_search).performClick();
		third.listView.getChildAt(1).findViewById(R.id.btn_re_search).performClick();
		await(() -> result.getFragmentManager().getBackStackEntryCount() == entries + 2);
		shadowOf(getMainLooper()).idle();
		assertEquals(URLDecoder.decode(result.query, "UTF-8"), result.resultFragment.results.get(0).get("equation"));
		assertTrue(result.resultItems.size() <= 10);
	}

	@Test
	public void recreationBringsBackListQueryAndTotal() throws Exception {
		// the pages loaded come back, and paging goes on from the last one
		ActivityController<ActivityResult> pages = open(searchToResults("x + y = 1"));
		ResultListFragment before = pages.get().resultFragment;
		before.listView.setSelection(10);
		shadowOf(getMainLooper()).idle();
		// Selecting index 10 loads page 2, so the recreated list must keep 20 rows; selecting 20
		// then fetches page 3, giving 30 rows with distinct titles and no page repeated.
		await(() -> before.results.size() > 10);
		pages.recreate();
		shadowOf(getMainLooper()).idle();
		ResultListFragment after = pages.get().resultFragment;
		assertEquals(20, after.results.size());
		after.listView.setSelection(20);
		shadowOf(getMainLooper()).idle();
		await(() -> after.results.size() > 20);
		assertEquals(30, after.results.size());
		assertEquals(30, after.results.stream().map(row -> row.get("title")).distinct().count());

		String euler = "e^{ix} = \\cos x + i\\sin x";
		ActivityController<ActivityResult> controller = open(results(25, euler, row(euler, "t", "Euler")));
		controller.recreate();
		shadowOf(getMainLooper()).idle();
		ActivityResult result = controller.get();
		assertEquals("25 results found!", title(result));
		assertEquals(URLEncoder.encode(euler, "UTF-8"), result.query);
		assertEquals("Euler", result.resultFragment.results.get(0).get("title"));
		// One row plus one trailing item; recreation must not add a second list fragment to the
		// container.
		assertEquals(2, result.resultFragment.listView.getCount());
		assertEquals(1, ((ViewGroup) result.findViewById(R.id.container)).getChildCount());

		// after a re-search, coming back from another screen or a rotation keeps the new list
		ResultListFragment list = reSearch(result, 0);
		String total = title(result);
		controller.pause().stop().restart().start().resume();
		shadowOf(getMainLooper()).idle();
		assertEquals("Euler's formula", list.results.get(0).get("title"));
		controller.recreate();
		shadowOf(getMainLooper()).idle();
		assertEquals(total, title(controller.get()));
		assertEquals("Euler's formula", controller.get().resultFragment.results.get(0).get("title"));
	}

	@Test
	public void backAfterAReSearchAndARotationShowsTheListBefore() throws Exception {
		ActivityController<ActivityResult> controller = open(searchToResults("x"));
		String title = controller.get().resultFragment.results.get(0).get("title");
		reSearch(controller.get(), 0);
		controller.recreate();
		shadowOf(getMainLooper()).idle();
		ActivityResult result = controller.get();
		// Under PlatformBack, back pops the re-search entry that recreation restored, so the
		// screen stays open and the container shows the first list with its 11 items.
		result.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertFalse(result.isFinishing());
		assertEquals(1, ((ViewGroup) result.findViewById(R.id.container)).getChildCount());
		ResultListFragment shown = (ResultListFragment) result.getFragmentManager().findFragmentById(R.id.container);
		assertEquals(title, shown.results.get(0).get("title"));
		assertEquals(11, shown.listView.getCount());
	}

	// Counts app events by name in the SDK's debug log, so the test must enable APP_EVENTS logging
	// before this can see any.
	static long events(String name) {
		return ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream()
				.filter(log -> log.msg.contains("\"_eventName\":\"" + name + "\"")).count();
	}

	@Test
	public void searchesAreLoggedAndAPageViewIsSentWithoutChangingTheScreen() throws Exception {
		FacebookSdk.setIsDebugEnabled(true);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		List<URI> asked = new CopyOnWriteArrayList<>();
		List<URI> failed = new CopyOnWriteArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		// Every host other than google-analytics connects directly; analytics requests are
		// recorded and routed to the dead proxy, so connectFailed records the failure.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (!uri.getHost().contains("google-analytics"))
					return Collections.singletonList(Proxy.NO_PROXY);
				asked.add(uri);
				// a port that nothing listens on: the report fails here
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				failed.add(uri);
			}
		});
		try {
			Intent intent = searchToResults("x");
			// One search event is already logged before the results screen opens.
			assertEquals(1, events("fb_mobile_search"));
			ActivityResult result = open(intent).get();
			// After the report fails, the sleep and idle let any response handling finish; the
			// title and list must be unchanged and no support fragment added.
			await(() -> !failed.isEmpty());
			Thread.sleep(200);
			shadowOf(getMainLooper()).idle();
			assertEquals("https://www.google-analytics.com/collect", asked.get(0).toString());
			assertEquals("18 results found!", title(result));
			assertEquals(11, result.resultFragment.listView.getCount());
			assertTrue(result.getSupportFragmentManager().getFragments().isEmpty());

			result.resultFragment.listView.getChildAt(0).findViewById(R.id.btn_re_search).performClick();
			// Each re-search logs one more search event.
			assertEquals(2, events("fb_mobile_search"));
		} finally {
			// Restores the system selector even when an assertion fails, so later tests connect
			// normally.
			ProxySelector.setDefault(system);
		}
	}
}
