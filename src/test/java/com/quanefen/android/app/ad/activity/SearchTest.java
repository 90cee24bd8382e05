package com.quanefen.android.app.ad.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.dialog.ConnectionErrorDialog;
import app.dialog.EmptyFieldDialog;
import app.promo.util.RequestQueueHolder;
import app.symbols.labels.SearchResult;

import com.quanefen.android.app.ad.R;
import com.sun.net.httpserver.HttpServer;

import formulasearch.SearchService;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The search button of the expanded editor sends the equation to the search service. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	HttpServer service;

	@Before
	public void startService() throws Exception {
		RequestQueueHolder.instance = null;
		service = SearchService.start(8765);
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	static MainActivity search(MainActivity main, String tex) {
		main.searchFragment.secondInput.setText(tex);
		main.findViewById(R.id.btn_search_et).performClick();
		shadowOf(getMainLooper()).idle();
		return main;
	}

	/** Searches tex on a new main screen and returns the intent of the results screen it opens. */
	static Intent searchToResults(String tex) throws Exception {
		MainActivity main = search(Robolectric.buildActivity(MainActivity.class).setup().get(), tex);
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void searchOpensResultsWithPageOneAndTotal() throws Exception {
		MainActivity main = search(Robolectric.buildActivity(MainActivity.class).setup().get(), "a^2 + b^2 = c^2");
		assertEquals(View.VISIBLE, main.searchFragment.progressBar.getVisibility());
		assertEquals(View.GONE, main.searchFragment.icon.getVisibility());
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);

		assertEquals(ActivityResult.class.getName(), next[0].getComponent().getClassName());
		assertEquals(URLEncoder.encode("a^2 + b^2 = c^2", "UTF-8"), next[0].getStringExtra("TEX"));
		ArrayList<SearchResult> page = (ArrayList<SearchResult>) next[0].getSerializableExtra("ARRAY_LIST_JASON");
		assertEquals(10, page.size());
		assertEquals("Pythagorean theorem", page.get(0).getTitle());
		assertEquals(1, page.get(0).currentPage);
		assertTrue(page.get(0).totalResults > 10);
		assertEquals(page.get(0).totalResults, next[0].getIntExtra("TOTAL_RESULTS", -1));
	}

	@Test
	public void emptyFieldAndNoNetworkShowTheirDialogsAndSendNothing() throws Exception {
		MainActivity main = search(Robolectric.buildActivity(MainActivity.class).setup().get(), "");
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.ADFSN))
				instanceof EmptyFieldDialog);

		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search(main, "x");
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.AFIC))
				instanceof ConnectionErrorDialog);
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(View.GONE, main.searchFragment.progressBar.getVisibility());
	}

	@Test
	public void emptyPageStatusAndFailurePickTheDialog() throws Exception {
		String[] reply = new String[1];
		String[] asked = new String[1];
		HttpServer own = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		own.createContext("/", exchange -> {
			asked[0] = exchange.getRequestURI().getRawQuery();
			byte[] body = reply[0] == null ? new byte[0] : reply[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(reply[0] == null ? 500 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		own.start();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.baseUrl = "http://localhost:" + own.getAddress().getPort() + "/webservice/?equation=";
			String[][] cases = {
					{ "0", main.getString(R.string.msg_not_result), main.getString(R.string.ok) },
					{ "3", main.getString(R.string.text_expired_limit), main.getString(R.string.text_signup) } };
			for (String[] c : cases) {
				reply[0] = "{\"currentPage\":1,\"statusCode\":" + c[0] + ",\"totalPages\":0,\"totalResults\":0,\"result\":[]}";
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				search(main, "x^2+1");
				await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals("equation=x%5E2%2B1&page=1", asked[0]);
				assertEquals(main.getString(R.string.not_result), shadowOf(dialog).getTitle().toString());
				assertEquals(c[1], shadowOf(dialog).getMessage().toString());
				assertEquals(c[2], dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
				assertEquals(View.GONE, main.searchFragment.progressBar.getVisibility());
				dialog.dismiss();
			}
			reply[0] = null;
			search(main, "y");
			await(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.AFIC)) != null);
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.AFIC)));
			assertEquals(View.GONE, main.searchFragment.progressBar.getVisibility());
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			own.stop(0);
		}
	}
}
