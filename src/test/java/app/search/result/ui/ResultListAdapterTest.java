/*
 * Builds ResultListAdapter rows for three items, one each for language t, a and m. Each row is
 * checked for its texts, its abstract cut to the screen width, the script that renders its
 * equation, and whether re-search is clickable. ResultsTest.ScriptsWebView stands in for the
 * WebView, so scripts() can read back what a row ran. The screen starts 320dp wide; later the
 * qualifiers change and truncateAbstract is called directly.
 */
package app.search.result.ui;

import static com.quanefen.android.app.ad.activity.ResultsTest.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.activity.ResultsTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A result row shows its title, abstract cut by the screen width, source and equation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResultsTest.ScriptsWebView.class, qualifiers = "w320dp-h480dp-mdpi")
public class ResultListAdapterTest {

	/**
	 * Every key the adapter reads is filled in. Only the m item gets an image tag, so the other
	 * rows must render their equation instead.
	 */
	static HashMap<String, String> item(String language, String equation, String abstracts) {
		HashMap<String, String> item = new HashMap<>();
		item.put("title", "Title " + language);
		item.put("equation", equation);
		item.put("abstracts", abstracts);
		item.put("url", "https://example.org/" + language);
		item.put("sch", "Source " + language);
		item.put("language", language);
		item.put("tagImg", language.equals("m") ? "<img src=\"z.png\">" : "");
		return item;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String scriptsOf(View row) {
		return String.join("\n", scripts((WebView) row.findViewById(R.id.wv_result)));
	}

	@Test
	public void rowsShowTextsCutAbstractsAndRenderByLanguage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The abstract is 900 characters, longer than every cut checked below, so each cut ends in
		// the ellipsis.
		String longAbstract = "abcdefghij".repeat(90);
		ArrayList<HashMap<String, String>> items = new ArrayList<>();
		items.add(item("t", "x^2", longAbstract));
		items.add(item("a", "y^2", "short"));
		items.add(item("m", "z^2", "short"));
		ResultListAdapter adapter = new ResultListAdapter(activity, items, null, false);
		ListView parent = new ListView(activity);

		View tex = adapter.getView(0, null, parent);
		assertEquals("Title t", text(tex, R.id.tv_title));
		assertEquals("Source t", text(tex, R.id.tv_source));
		assertEquals("x^2", text(tex, R.id.tv_equation));
		// At 320dp the abstract keeps its first 210 characters, followed by a space and three
		// dots.
		assertEquals(longAbstract.substring(0, 210) + " ...", text(tex, R.id.tv_abstract));
		// The script sets textContent to \[x^2\], TeX display delimiters, with the backslashes
		// doubled inside the script's own string. The a row uses backquotes instead.
		assertTrue(scriptsOf(tex).contains("textContent='\\\\[x^2\\\\]'"));
		assertTrue(tex.findViewById(R.id.btn_re_search).isClickable());

		View ascii = adapter.getView(1, null, parent);
		assertEquals("short", text(ascii, R.id.tv_abstract));
		assertTrue(scriptsOf(ascii).contains("textContent='`y^2`'"));
		assertFalse(ascii.findViewById(R.id.btn_re_search).isClickable());

		// a new row is made without holding up the screen
		long start = System.nanoTime();
		View image = adapter.getView(2, null, parent);
		assertTrue(System.nanoTime() - start < 900_000_000L);
		assertTrue(scriptsOf(image).contains("innerHTML='<img src=\"z.png\">'"));
		assertFalse(scriptsOf(image).contains("z^2"));
		assertFalse(image.findViewById(R.id.btn_re_search).isClickable());
		// a TeX row that reuses an AsciiMath row's view can search again
		assertTrue(adapter.getView(0, ascii, parent).findViewById(R.id.btn_re_search).isClickable());

		// with the top rows rendered on their page, a reused view at the third row shows that row
		ResultListAdapter top = new ResultListAdapter(activity, items, null, true);
		View first = top.getView(0, null, parent);
		top.getView(1, null, parent);
		// Rows 0 and 1 are made with the fourth argument true. Row 0's view, passed back for row
		// 2, must then show row 2's image and not row 0's content.
		assertTrue(scriptsOf(top.getView(2, first, parent)).contains("innerHTML='<img src=\"z.png\">'"));

		// every part of MathJax that the row's page asks for is in the assets
		String page = shadowOf((WebView) tex.findViewById(R.id.wv_result)).getLastLoadDataWithBaseURL().data;
		Matcher jax = Pattern.compile("'((input|output)/[\\w-]+)'").matcher(page);
		while (jax.find())
			activity.getAssets().open("MathJax/jax/" + jax.group(1) + "/config.js").close();
		activity.getAssets().open("MathJax/config/MMLorHTML.js").close();

		// wider screens keep more of the abstract
		RuntimeEnvironment.setQualifiers("w400dp-h800dp-xhdpi");
		// Wider screens keep more of the abstract: 210 characters at 320dp, 330 at 400dp, 500 at
		// 800dp and 800 at 1400dp.
		assertEquals(longAbstract.substring(0, 330) + " ...", adapter.truncateAbstract(longAbstract));
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");
		assertEquals(longAbstract.substring(0, 500) + " ...", adapter.truncateAbstract(longAbstract));
		RuntimeEnvironment.setQualifiers("w1400dp-h2000dp-xhdpi");
		assertEquals(longAbstract.substring(0, 800) + " ...", adapter.truncateAbstract(longAbstract));
	}
}
