/*
 * Shows the search results for one equation query. The results, the URL-encoded query and the
 * total count come from the starting Intent or from saved state. Each result is flattened into a
 * string map for ResultListFragment, the query is rendered with MathJax in a WebView, and the list
 * fragment is placed in the container. As ResultListFragment.ResultCallbacks it shows and hides a
 * progress dialog, reports empty results and swaps in a new search. Each new instance also opens
 * the result help, starts ActivityAdd once and logs a pageview.
 */
package com.quanefen.android.app.ad.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dialog.MessageDialog;
import app.math.editor.ResultListFragment;
import app.symbols.labels.SearchResult;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.quanefen.android.app.ad.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityResult extends AppCompatActivity implements ResultListFragment.ResultCallbacks{
	//Variables for MathJax render.
	public WebView webView;
	/**
	 * Held URL-encoded: loadMath compares it with URLEncoder.encode of each result's equation and
	 * decodes it before rendering.
	 */
	public String query;
	
	public ResultListFragment resultFragment;
	public FragmentManager fragmentManager;
	/**
	 * One map per SearchResult with keys title, equation, abstracts, url, sch, language and
	 * tagImg. The fragment receives this same list object.
	 */
	public ArrayList<HashMap<String, String>> resultMaps;
	public ProgressDialog progressDialog;
	public ArrayList<SearchResult> resultItems;
	public Intent helpIntent;
	public int totalResults = 0;
	public ActionBar actionBar;
	/**
	 * Keeps onStart from starting ActivityAdd again when the screen returns to the foreground. It
	 * starts false in each new instance, so a recreated screen starts the ad activity again.
	 */
	public boolean adShown=false;
	/**
	 * Starts true in every new instance, so showHelp(0) runs on each creation, including after
	 * recreation.
	 */
	public boolean firstStart=true;
	/**
	 * Reads totalResults, so it must run after the count is loaded; with 12 results the title
	 * reads "12 results found!" in black.
	 */
	public void setupActionBar() {
		actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        Drawable newBackground = getResources().getDrawable(R.drawable.drawable_actionbar);
        actionBar.setBackgroundDrawable(newBackground);
        actionBar.setTitle(Html.fromHtml("<font color='#000000'>" + totalResults + " results found!</font>"));
		
	}
	
	// function to prepare string for render in webView
	public static String escapeJs(String text) {
		// Prefixes a backslash to each single quote, doubles each backslash and drops newlines, so
		// the text fits inside the single-quoted JavaScript strings the render methods build. For
		// example a'b becomes a\'b, \alpha becomes \\alpha, and a line break between a and b gives
		// ab.
		String escapedString = "";
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\'')
				escapedString += "\\";

			if (text.charAt(i) != '\n')
				escapedString += text.charAt(i);

			if (text.charAt(i) == '\\')
				escapedString += "\\";
		}
		return escapedString;
	}

	/**
	 * Appends and never clears; onNewSearch swaps in an empty list first, and onStart only calls
	 * it when the list is empty, so entries are not duplicated.
	 */
	public void addResults(ArrayList<SearchResult> result) {
		for (int i = 0; i < result.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", result.get(i).getTitle());
			map.put("equation", result.get(i).getEquation());
			map.put("abstracts", result.get(i).getAbstracts());
			map.put("url", result.get(i).getUrl());
			map.put("sch", result.get(i).getSch());
			map.put("language", result.get(i).getLanguage());
			map.put("tagImg", result.get(i).getTagImg());
			this.resultMaps.add(map);
		}
	}
	
	@Override
	public void hideProgress(){
		// Only a dialog created by showProgress can be cancelled; if none was created this does
		// nothing.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/**
	 * Backquotes are the AsciiMath delimiters configured through asciimath2jax, and textContent
	 * keeps the equation from being parsed as HTML. The second script queues a MathJax typeset of
	 * the updated span. KitKat and later use evaluateJavascript; older versions run the same
	 * scripts through javascript: URLs.
	 */
	public void renderAsciiMath(WebView webView, String equation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			webView.evaluateJavascript("javascript:document.getElementById('math').textContent='`" + escapeJs(equation)
					+ "`';",null);

			webView.evaluateJavascript("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);",null);
		} else{
            webView.loadUrl("javascript:document.getElementById('math').textContent='`" + escapeJs(equation)
                    + "`';");

            webView.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
        }
	}

    /**
     * Writes a display-math block holding only a space, so nothing visible is typeset. The Java
     * literal \\\\[ becomes \\[ in the script and \[ in the page, MathJax's display-math opener.
     */
    public void renderEmptyMath(WebView webView, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:document.getElementById('math').innerHTML='\\\\["
                    + escapeJs(" ") + "\\\\]';",null);
            webView.evaluateJavascript("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);",null);
        } else{
            webView.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\["
                    + escapeJs(" ") + "\\\\]';");
            webView.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
        }
    }

	/**
	 * Wraps the equation in \[ … \] (written \\\\[ in Java) so MathJax typesets it as display TeX.
	 */
	public void renderTexMath(WebView webView, String equation) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:document.getElementById('math').textContent='\\\\["
                    + escapeJs(equation) + "\\\\]';",null);
            webView.evaluateJavascript("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);",null);
        } else{
            webView.loadUrl("javascript:document.getElementById('math').textContent='\\\\["
                    + escapeJs(equation) + "\\\\]';");
            webView.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
        }
	}

	public void loadMath() { // for rendering math content.
		String equation = query;
		String url = "";
		String format = "t";
		// Every result is checked, so among several matches the last one sets format and url. With
		// no match the format stays "t", TeX; only format "m" takes the result's tag image URL.
		for (SearchResult result : resultItems) {
			if (URLEncoder.encode(result.getEquation()).equals(
					equation)) {
				format = result.getLanguage();
				if (format.equals("m"))
					url = result.getTagImg(); // get the image url
			}
		}

		webView = (WebView) findViewById(R.id.wv_math);

		webView = setupWebView(webView);

		try {
			Thread.sleep(900);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The query is decoded here, so the render methods receive plain equation text.
		webView = setWebViewClient(webView,
				URLDecoder.decode(equation), format, url);

		webView.requestFocus();
		webView.requestFocus();
	}

	/**
	 * Enables JavaScript, which MathJax and the injected render scripts need, and loads an inline
	 * page. The page configures MathJax from the app's assets for TeX and AsciiMath input and
	 * holds an empty span with id math, which the render methods fill once the page has finished
	 * loading.
	 */
	public WebView setupWebView(WebView webView) { // for initializing webView
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadDataWithBaseURL("http://bar/",
				"<script type='text/x-mathjax-config'>MathJax.Hub.Config({ "
						+ "showMathMenu: false, "
						+ "jax: ['input/TeX','input/AsciiMath','output/HTML-CSS'], "
						+ "extensions: ['tex2jax.js','asciimath2jax.js','MathMenu.js','MathZoom.js'], "
						+ "TeX: { extensions: "
						+ "['AMSmath.js','AMSsymbols.js','noErrors.js','noUndefined.js'] } });</script>"
						+ "<script type='text/javascript' "
						+ "src='file:///android_asset/MathJax/MathJax.js'></script>"
						+ "<body><span  id='math'></span></body>", "text/html",
				"utf-8", "");

		return webView;
	}

	/**
	 * The client captures query, format and url. On each finished page load it renders TeX for
	 * "t", AsciiMath for "a" and an empty block for anything else.
	 */
	public WebView setWebViewClient(WebView webView, String query,
			String format, String url) { //setting webView to render math content.

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String loadedUrl) {
				super.onPageFinished(view, loadedUrl);

				if (format.equals("t")) {
					renderTexMath(view, query);
				} else if (format.equals("a")) {
					renderAsciiMath(view, query);
				} else {
                    renderEmptyMath(view, url);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});

		return webView;
	}
	/**
	 * One Intent is reused across calls. WF 4 makes MainActivityHelp show the result help. CONTROL
	 * 0 makes it show that page only once per install, closing at once on later visits.
	 */
	public void showHelp(int control){
		if(helpIntent==null) {
			helpIntent = new Intent(ActivityResult.this, MainActivityHelp.class);
		}
		helpIntent.putExtra("WF", 4);
		helpIntent.putExtra("CONTROL", control);
		startActivity(helpIntent);
	}
	/**
	 * Posts a pageview hit to the Google Analytics collect endpoint through its own new Volley
	 * queue; responses and errors are ignored. For query q and page 1 the page path is
	 * "webservice?equation=q_page=1".
	 */
	public void trackPageView(final String query,final int page) {
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};

		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
			}

		};

		RequestQueue queue = Volley.newRequestQueue(this);
		StringRequest request = new StringRequest(Request.Method.POST,
				"https://www.google-analytics.com/collect", responseListener,
				errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("v", "1");
                map.put("t", "pageview");
                map.put("tid", "YOUR_TRACKING_ID");
                map.put("cid", "YOUR_CLIENT_ID");
                map.put("dp", "webservice?equation=" + query + "_page=" + page);
                return map;
            }
        };
		queue.add(request);
	}
	@Override
	public void showNoResultDialog(int statePaket){
		MessageDialog accountDialog=new MessageDialog();
		// A nonzero statePaket gives the expired-limit message with a sign-up button; zero gives
		// the plain no-result message with OK.
		if(statePaket!=0){
			accountDialog.setTitle(getString(R.string.not_result));
			accountDialog.setButtonText(getString(R.string.text_signup));
			accountDialog.setMessage(getString(R.string.text_expired_limit));
		}
		else{
			accountDialog.setTitle(getString(R.string.not_result));
			accountDialog.setButtonText(getString(R.string.ok));
			accountDialog.setMessage(getString(R.string.msg_not_result));
		}
		String tag=getString(R.string.ADFNR);
		accountDialog.show(getSupportFragmentManager(),tag );
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default handling has already popped one list; only a list it left in place goes.
		if(fragmentManager.findFragmentById(R.id.container)==resultFragment){
			fragmentManager.beginTransaction().remove(resultFragment).commit();
			fragmentManager.popBackStack();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		resultFragment = new ResultListFragment();
		
		
		resultMaps = new ArrayList<HashMap<String, String>>();
		
		if(savedInstanceState==null){// ambil data dari start intent.
			// The same list feeds both resultMaps and loadMath's format lookup.
			resultItems = (ArrayList<SearchResult>) getIntent().getSerializableExtra("ARRAY_LIST_JASON");
			addResults(resultItems);
			Bundle extra=getIntent().getExtras();
			
			query=extra.getString("TEX");
			totalResults=extra.getInt("TOTAL_RESULTS");
		}
		else{ //ambil dari saved data
			// These keys mirror what onSaveInstanceState writes; resultMaps is rebuilt from the
			// items instead of being restored.
			Bundle extra=savedInstanceState.getBundle("EDT");
			resultItems=(ArrayList<SearchResult>)extra.getSerializable("EQUATION_DATAS_TEMP");
			addResults(resultItems);
			query=savedInstanceState.getString("TEX");
			totalResults=savedInstanceState.getInt("TOTAL_RESULTS");
		}
		// Runs after query and resultItems are set, because it reads both.
		loadMath();
		
		setupActionBar();
		
		// These setters act on the new fragment; if a restored one is found below it replaces this
		// reference and keeps its own state.
		resultFragment.setEquationQuery(query);
		resultFragment.setResults(resultMaps);
		
		fragmentManager=getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		// A recreated screen keeps the list that the system restored, with its pages.
		ResultListFragment restored=(ResultListFragment)fragmentManager.findFragmentByTag(getString(R.string.FR));
		if(restored!=null)
			resultFragment=restored;
		else
			transaction.replace(R.id.container, resultFragment,getString(R.string.FR));
		// Only a fresh start adds the back-stack entry and logs page 1; a recreation relies on the
		// restored back stack.
		if(savedInstanceState==null){
			transaction.addToBackStack(getString(R.string.FR));
			trackPageView(query,1);
		}
		transaction.commit();
		if(firstStart) {
			firstStart=false;
			showHelp(0);
		}
	}

	@Override
	public View onCreateView(View parent, String name, Context context,AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up navigation finishes the screen; the item still goes on to the default handling.
		if(item.getItemId()==android.R.id.home)
			this.finish();
		return super.onOptionsItemSelected(item);
		
	}

	@Override
	public void onPause() {
		super.onPause();	
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// EDT holds the items, which onCreate reads back under EQUATION_DATAS_TEMP, together with
		// TEX and TOTAL_RESULTS.
		outState.putSerializable("SERIALIZABLE", resultMaps);
		Bundle bundleResultMap=new Bundle();
		bundleResultMap.putSerializable("EQUATION_DATAS_TEMP", resultItems);
		bundleResultMap.putSerializable("EDR", resultMaps);
		outState.putBundle("EDT", bundleResultMap);
		

		outState.putString("TEX", query);
		outState.putInt("TOTAL_RESULTS", totalResults);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Refills resultMaps only when it is empty, so repeated starts do not add duplicate
		// entries.
		if(resultMaps.size()<=0){
			addResults(resultItems);
		}
		if(!adShown) {
			Intent intent=new Intent(ActivityResult.this,ActivityAdd.class);
			startActivity(intent);
			adShown=true;
		}

	}

	@Override
	public void onStop() {		
		super.onStop();
		
	}

	/**
	 * Starts a fresh map list so old entries do not mix into the new results. The new fragment is
	 * added to the back stack, so back returns to the previous search's list. actionBar must
	 * already have been set by setupActionBar in onCreate.
	 */
	@Override
	public void onNewSearch(String query,ArrayList<SearchResult> results,int totalResults) {
		this.query=query;
		this.resultItems=results;
		this.totalResults=totalResults;
		loadMath();
		resultMaps=new ArrayList<>();
		addResults(results);
	
		resultFragment=new ResultListFragment();
		resultFragment.setEquationQuery(query);
		resultFragment.setResults(resultMaps);
		fragmentManager=getFragmentManager();
		FragmentTransaction transaction=fragmentManager.beginTransaction();
		transaction.replace(R.id.container, resultFragment,getString(R.string.FR));
		transaction.addToBackStack(getString(R.string.FR));
		actionBar.setTitle(Html.fromHtml("<font color='#000000'>" + totalResults + " results found!</font>"));
		transaction.commit();
		
	}
	@Override
	public void showProgress() {
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
		// Each call creates a new dialog and replaces the reference, so hideProgress cancels only
		// the latest one. Because it cannot be cancelled, it stays until hideProgress runs.
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setContentView(view);
	}
	
	
	
}
