/*
 * Binds result rows to list views whose WebView draws the formula through a MathJax page loaded
 * from app assets; each row is a map keyed by "title", "abstracts", "sch", "language", "equation"
 * and "tagImg". getView inflates and configures a row once, then on every call fills its text
 * views and passes the WebView to bindWebView, which picks a TeX, AsciiMath or image renderer from
 * the language code. For the top rows, bindWebView may wait for the page to load before rendering.
 * Tapping a row's search button sends that row's equation to the server through fetchResults, and
 * the parsed results go to the listener. The tapped row's button and progress bar are kept in
 * fields, so hideLoading can restore them when a request ends.
 */
package app.search.result.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import app.math.editor.ResultListFragment;
import app.promo.util.DisplayMetricsHelper;
import app.promo.util.RequestQueueHolder;
import app.symbols.labels.SearchResult;

import com.quanefen.android.app.ad.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultListAdapter extends BaseAdapter{

    // Declare Variables
    public ArrayList<SearchResult> results = new ArrayList<>();
    public final Activity activity;
    public RequestQueue requestQueue;
    /**
     * Row data behind getCount, getItem and getView; positions index straight into it, and a row's
     * id is its position.
     */
    public ArrayList<HashMap<String, String>> items;
    /**
     * resultsMap and equation are overwritten by every getView call, so they hold the row bound
     * last, not a stable selection.
     */
    public HashMap<String, String> resultsMap;
    public String equation;
    private static final String TAG = "[ ListResultAdapter ]";
    public ResultListFragment.ResultCallbacks listener;
    /**
     * When true, rows 0 to 2 take the deferred path in bindWebView; when false, every row is
     * rendered at once.
     */
    public boolean topRowRendering;
    /**
     * A single space means "not yet seen"; bindWebView stores row 0's and row 1's equations here,
     * and once both are set, the top rows render without waiting for page load. Nothing in this
     * class resets them.
     */
    public String firstEquation = " ";
    public String secondEquation = " ";
    /**
     * reSearchButton and progressBar belong to the row tapped most recently; reSearchClickListener
     * sets them and hideLoading reads them, so hideLoading relies on a tap having happened first.
     */
    public ImageButton reSearchButton;
    public ProgressBar progressBar;
    public DisplayMetricsHelper screenHelper;
    /**
     * Created lazily on the first tap and reused after that.
     */
    public AppEventsLogger eventLogger;

    /**
     * Takes the shared request queue from RequestQueueHolder and builds the screen helper that
     * truncateAbstract uses to pick a length.
     */
    public ResultListAdapter(Activity activity,
                             ArrayList<HashMap<String, String>> items,
                             ResultListFragment.ResultCallbacks listener,
                             boolean topRowRendering) {
        this.activity = activity;
        this.items = items;
        this.screenHelper = new DisplayMetricsHelper(activity);
        this.listener = listener;
        this.requestQueue = RequestQueueHolder
                .getInstance(activity).getRequestQueue();
        this.topRowRendering = topRowRendering;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip findViewById; webView is
     * reassigned from bindWebView's return value, which is the same instance it was given.
     */
    public static class ResultViewHolder {
        public TextView titleView;
        public WebView webView;
        public TextView abstractView;
        public TextView sourceView;
        public ImageButton reSearchButton;
        public TextView equationView;
        public ProgressBar loadingBar;

    }

    /**
     * Caps the abstract by screen-width band: up to 720 px keeps 210 characters, up to 1200 keeps
     * 330, up to 2000 keeps 500 and wider keeps 800, adding " ..." when cut. For example, a
     * 250-character abstract at 720 px becomes its first 210 characters plus " ...", 214 in all,
     * while a 210-character abstract comes back unchanged.
     */
    public String truncateAbstract(String abst) {
        if (screenHelper.getDisplayMetrics().widthPixels >= 0 && screenHelper.getDisplayMetrics().widthPixels <= 720) {
            if ((abst.length() >= 211)) {
                abst = abst.substring(0, 210).concat(" ...");
            }
            return abst;
        }

        if (screenHelper.getDisplayMetrics().widthPixels > 720 && screenHelper.getDisplayMetrics().widthPixels <= 1200) {
            if (abst.length() >= 331) {
                abst = abst.substring(0, 330).concat(" ...");
            }
            return abst;
        }

        if (screenHelper.getDisplayMetrics().widthPixels > 1200 && screenHelper.getDisplayMetrics().widthPixels <= 2000) {
            if (abst.length() >= 501) {
                abst = abst.substring(0, 500).concat(" ...");
            }
            return abst;
        }


        if (screenHelper.getDisplayMetrics().widthPixels > 2000) {
            if (abst.length() >= 801) {
                abst = abst.substring(0, 800).concat(" ...");
            }
            return abst;
        }

        // Reached only for a negative width, which no band covers, so the caller receives null.
        return null;
    }

    /**
     * Swaps the last tapped row back from progress bar to button; both fields must have been set
     * by reSearchClickListener.
     */
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        reSearchButton.setVisibility(View.VISIBLE);
        reSearchButton.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read before inflation so the row's data is ready for both new and recycled views.
        resultsMap = items.get(position);

        // inflate the layout
        if (convertView == null) {
            // Get the layout inflater

            LayoutInflater inflater = activity.getLayoutInflater();

            // Inflate the layout and set it to convertView

            convertView = inflater.inflate(R.layout.content_list_results, parent, false);

            // well set up the ViewHolder
            ResultViewHolder viewHolder = new ResultViewHolder();

            // configureWebView runs only when a row is first inflated, so each WebView loads the
            // MathJax page once; recycled rows only swap in a new formula.
            WebView webView = (WebView) convertView.findViewById(R.id.wv_result);
            viewHolder.webView = webView;
            webView = configureWebView(webView);
            viewHolder.webView = webView;

            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.abstractView = (TextView) convertView.findViewById(R.id.tv_abstract);
            viewHolder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);
            viewHolder.reSearchButton = (ImageButton) convertView.findViewById(R.id.btn_re_search);
            // One shared listener serves every row; it finds the row's equation by walking up from
            // the clicked view, not from position.
            viewHolder.reSearchButton.setOnClickListener(reSearchClickListener);
            viewHolder.equationView = (TextView) convertView.findViewById(R.id.tv_equation);

            viewHolder.loadingBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            convertView.setTag(viewHolder);
        }

        equation = resultsMap.get("equation");

        // Get holder back...much faster than inflate

        final ResultViewHolder holder = (ResultViewHolder) convertView.getTag();

        // Set results into the TextViews
        SpannableString s = new SpannableString(resultsMap.get("title"));
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        holder.titleView.setText(s);
        holder.abstractView.setText(truncateAbstract(resultsMap.get("abstracts")));
        holder.sourceView.setText(resultsMap.get("sch"));

        // Search is offered only for languages other than "m" and "a"; for those two the button
        // shows the disabled icon and does not respond to clicks.
        if (!resultsMap.get("language").equals("m") && !resultsMap.get("language").equals("a")) {
            holder.reSearchButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_action_search));
            holder.reSearchButton.setActivated(true);
            holder.reSearchButton.setClickable(true);
        } else {
            holder.reSearchButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.isnotenabled));
            holder.reSearchButton.setActivated(false);
            holder.reSearchButton.setClickable(false);
        }

        Log.d("ListResultAdapter", "Position = " + position + " Tex = > = >" + equation);

        WebView webView = holder.webView;

        // bindWebView returns the WebView it receives, so the holder keeps pointing at this row's
        // view.
        webView = bindWebView(webView, equation, position, resultsMap.get("language"));

        holder.webView = webView;

        holder.webView.setFocusable(true);

        holder.webView.requestFocus();

        // The equation is also written into tv_equation, because reSearchClickListener reads the
        // search text back from that view.
        holder.equationView.setText(equation);

        convertView.requestFocus();

        return convertView;
    }


    /**
     * Walks two levels up from the tapped button to the container that holds this row's equation,
     * button and progress bar, swaps the button for the bar, and starts a search on the equation
     * text. It depends on the button sitting exactly two levels below that container.
     */
    public View.OnClickListener reSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            View v = (View) view.getParent();

            if (v != null) {
                v = (View) v.getParent();
                TextView txt = (TextView) v.findViewById(R.id.tv_equation);


                reSearchButton = (ImageButton) v.findViewById(R.id.btn_re_search);
                reSearchButton.setVisibility(View.GONE);

                progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
                progressBar.setVisibility(View.VISIBLE);


                // The text is URL-encoded because fetchResults appends it directly to the request
                // URL.
                String request = txt.getText().toString();
                request = URLEncoder.encode(request);

                fetchResults(request);

                // The searched event is logged on every tap, whatever the request's outcome.
                if(eventLogger == null)
                    eventLogger = AppEventsLogger.newLogger(activity);
                eventLogger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED);
            }

        }
    };

    /**
     * Sends a GET for page 1 of results, appending the already encoded equation to the url string
     * resource; Volley delivers the response or error to the listeners below on the main thread.
     */
    public void fetchResults(final String equation) {
        // Creating volley request obj
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, activity.getString(R.string.url) + equation + "&page=1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {


                            // All four counters are required; a missing key throws JSONException,
                            // which skips the listener and only restores the button.
                            int currentPage = response.getInt("currentPage");
                            int statusCode = response.getInt("statusCode");
                            int totalPages = response.getInt("totalPages");
                            int totalResults = response.getInt("totalResults");

                            JSONArray result = response.getJSONArray("result");

                            // Each answer gets its own list; an earlier re-search's rows stay out.
                            results = new ArrayList<>();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject eachResult = (JSONObject) result.get(i);

                                String language = eachResult.getString("language");
                                // tagImg is read only for language "m"; every other row carries an
                                // empty string.
                                String tagImg = "";

                                if (language.equals("m")) {
                                    tagImg = eachResult.getString("tagImg");
                                }

                                SearchResult sr = new SearchResult(
                                        currentPage, statusCode,
                                        eachResult.getString("abst"),
                                        eachResult.getString("equation"),
                                        eachResult.getString("title"),
                                        eachResult.getString("url"),
                                        totalPages, totalResults,
                                        eachResult.getString("sch"),
                                        language,
                                        tagImg
                                );

                                results.add(sr);

                                // The listener gets the full list once, when the last element is
                                // added; with three results it fires at i == 2, and it never fires
                                // for an empty array.
                                if (i == result.length() - 1) {
                                    listener.onNewSearch(
                                            equation,
                                            results,
                                            totalResults);
                                }

                            }

                            // An empty result shows the no-result dialog with the server's status
                            // code and puts the search button back.
                            if (result.length() == 0) {
                                listener.showNoResultDialog(statusCode);
                                hideLoading();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideLoading();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts also restore the tapped row's button.
                hideLoading();
            }
        });

        // 15-second socket timeout, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 15000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        requestQueue.add(jsonObjReq);
    }

    /**
     * Prepares text for a single-quoted JavaScript literal: a quote gets a backslash in front, a
     * backslash gets a second one after it, and newlines are dropped. For example, a'b\c followed
     * by a newline becomes a\'b\\c.
     */
    public static String escapeJs(String text) {
        String out = "";
        // escape quotes and backslashes and drop line breaks so the text
        // fits inside a single-quoted JavaScript string
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\'')
                out += "\\";
            if (text.charAt(i) != '\n')
                out += text.charAt(i);
            if (text.charAt(i) == '\\')
                out += "\\";
        }
        return out;
    }

    /**
     * Clears the image container, writes the formula between backticks into the 'math' span to
     * match the asciimath2jax delimiters set in configureWebView, then queues a MathJax typeset.
     * evaluateJavascript exists only from KitKat on, so on older devices every step here is
     * skipped and renderAsciiMath is the counterpart.
     */
    public WebView renderAsciiMathAsync(final WebView webView, String tex) {
        Log.d("[ renderAscSDKLKItKat ]", "TEX => " + tex);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript("javascript:document.getElementById('math-img').innerHTML='" + escapeJs(" ")
                    + "';", null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript(
                    "javascript:document.getElementById('math').textContent='"
                            + "`" + escapeJs(tex)
                            + "`';", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.evaluateJavascript(
                    "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);", null);

        return webView;
    }

    /**
     * The same three steps as renderAsciiMathAsync, sent as javascript: URLs through loadUrl so
     * they also run below KitKat.
     */
    public WebView renderAsciiMath(final WebView webView, String tex) {
        Log.d("[ renderAscSDKLKItKat ]", "TEX => " + tex);
            webView.loadUrl("javascript:document.getElementById('math-img').innerHTML='"
                    + escapeJs(" ")
                    + "';");

       webView.loadUrl("javascript:document.getElementById('math').textContent='"
                    + "`" + escapeJs(tex)
                    + "`';");


          webView.loadUrl(
                    "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");


        return webView;
    }

    /**
     * Blanks the 'math' span with an empty display block, puts the given HTML into 'math-img',
     * then typesets. The Java literal "\\\\[" becomes \\[ in the script source, which the
     * JavaScript string turns into the TeX delimiter \[.
     */
    public WebView renderImageMathAsync(final WebView webView, String img) {
        Log.d("[ renderImgSDKLKItKat ]", "TEX => " + img);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
           webView.evaluateJavascript("javascript:document.getElementById('math').innerHTML='"
                   + "\\\\["
                   + escapeJs(" ")
                   + "\\\\]"
                   + "';", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
           webView.evaluateJavascript("javascript:document.getElementById('math-img').innerHTML='"
                  + escapeJs(img)
                  + "';", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
           webView.evaluateJavascript(
                   "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);", null);

        return webView;
    }

    /**
     * The loadUrl counterpart of renderImageMathAsync, for devices below KitKat.
     */
    public WebView renderImageMath(WebView mathView, String img) {
        Log.d("[ renderImgSDKSKItKat ]", "TEX => " + img);
            mathView.loadUrl(
                    "javascript:document.getElementById('math').innerHTML='"
                            + "\\\\["
                            + escapeJs(" ")
                            + "\\\\]"
                            + "';");
           mathView.loadUrl(
                    "javascript:document.getElementById('math-img').innerHTML='"
                            + escapeJs(img)
                            + "';");
           mathView.loadUrl(
                    "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

        return mathView;
    }

    /**
     * Clears 'math-img', then sets the formula as plain textContent of the 'math' span wrapped in
     * \[ ... \], so that MathJax parses it as display TeX when the queued typeset runs.
     */
    public WebView renderTexAsync(final WebView mathView, String tex) {
        Log.d("[ renderTSDKLKItKat ]", "TEX => " + tex);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mathView.evaluateJavascript("javascript:document.getElementById('math-img').innerHTML='"
                    + escapeJs(" ")
                    + "';", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mathView.evaluateJavascript(
                    "javascript:document.getElementById('math').textContent='"
                            + "\\\\["
                            + escapeJs(tex)
                            + "\\\\]"
                            + "';", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            mathView.evaluateJavascript(
                    "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);", null);

        return mathView;
    }

    /**
     * The loadUrl counterpart of renderTexAsync, used below KitKat.
     */
    public WebView renderTex(WebView mathView, String tex) {
        Log.d("[ renderTSDKSKItKat ]", "TEX => " + tex);

            mathView.loadUrl("javascript:document.getElementById('math-img').innerHTML='"
                    + escapeJs(" ")
                    + "';");
            mathView.loadUrl(
                    "javascript:document.getElementById('math').textContent='"
                            + "\\\\["
                            + escapeJs(tex)
                            + "\\\\]"
                            + "';");
            mathView.loadUrl(
                    "javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");

        return mathView;
    }

    /**
     * Enables JavaScript, which every render method needs, and loads a page that configures
     * MathJax for TeX, MathML and AsciiMath input and loads MathJax.js from the app's assets. The
     * page holds two overlaid elements, span 'math' for TeX and AsciiMath and div 'math-img' for
     * HTML content; these are the ids the render methods write to. The page loads asynchronously,
     * which is why bindWebView can defer the top rows until onPageFinished.
     */
    public WebView configureWebView(WebView mathView) {

        mathView.getSettings().setJavaScriptEnabled(true);
        mathView.getSettings().setBuiltInZoomControls(true);
        mathView.setScrollContainer(false);
        mathView.getSettings().setLoadWithOverviewMode(true);
        mathView.getSettings().setLoadsImagesAutomatically(true);
        mathView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mathView.setWebChromeClient(new WebChromeClient());
        mathView.loadDataWithBaseURL("http://bar/",
                "<script type='text/x-mathjax-config'>"
                        + "MathJax.Hub.Config({ config: ['MMLorHTML.js'],"
                        + "showMathMenu: false,  jax: ['input/TeX','input/MathML','input/AsciiMath','output/HTML-CSS','output/NativeMML', 'output/PreviewHTML'],"
                        + " extensions: ['tex2jax.js','mml2jax.js','asciimath2jax.js','MathMenu.js','MathZoom.js','fast-preview.js','AssistiveMML.js', '[Contrib]/a11y/accessibility-menu.js'],"
                        + "TeX: {       extensions: ['AMSmath.js','AMSsymbols.js','noErrors.js','noUndefined.js']},"
                        + " asciimath2jax:{      delimiters: [['$','$'], ['`','`']]},"
                        + "AsciiMath : {     Fixphi : true ,     UseMathMLspacing : false ,     Displaystyle : true ,     Decimalsign : '.'}});"
                        + "</script>"
                        + "<script type='text/javascript' src='file:///android_asset/MathJax/MathJax.js'></script>"
                        + "<body>"
                        // Latex <span>
                        + "<span style='position: absolute;top: 50%;left:5%;width: 50%;text-align: center;"
                        + "-webkit-transform: translateY( -50% );-moz-transform: translateY( -50% );transform: translateY( -50% );"
                        + " font-family:sans-serif;font-size:medium;font-style:normal;font-weight:normal;' "
                        + "id='math'></span>"
                        // MathML <div>
                        + "<div style='position: absolute;top: 50%;left:5%;width: 50%;text-align: center;"
                        + "-webkit-transform: translateY( -50% );-moz-transform: translateY( -50% );transform: translateY( -50% );"
                        + " font-family:sans-serif;font-size:medium;font-style:normal;font-weight:normal;' "
                        + "id='math-img'></div>"
                        + "</body>",
                "text/html", "utf-8", "");
        return mathView;
    }

    /**
     * Chooses the renderer from language: "t" for TeX, "a" for AsciiMath, anything else shows
     * tagImg. It uses the evaluateJavascript variants on KitKat and later and the loadUrl variants
     * before that. Rows past position 2, or every row when topRowRendering is false, render at
     * once. The tex argument is only logged; the formula is always read again from items at
     * position.
     */
    public WebView bindWebView(WebView mathView, String tex , final int position, final String language) {

        Log.d("webviewsettext","Position = "+position+" Tex = > = >"+items.get(position).get("equation"));
        Log.d("webviewsettext","Position = "+position+" Tex = > = >"+tex);



        if (position <= 2 && topRowRendering) {
            Log.d(TAG, "POSITION<=2 =");

            // the top rows are rendered directly once the first two have been seen
            if (!firstEquation.equals(" ") && !secondEquation.equals(" ")) {

                final String tagImg;

                tagImg = this.items.get(position).get("tagImg");


                if (position <= 2) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (language.equals("t")) {
                            renderTexAsync(mathView, this.items.get(position).get("equation"));
                        } else if (language.equals("a")) {
                            renderAsciiMathAsync(mathView, this.items.get(position).get("equation"));
                        } else {
                            renderImageMathAsync(mathView, tagImg);
                        }
                    } else {
                        if (language.equals("t")) {
                            renderTex(mathView, this.items.get(position).get("equation"));
                        } else if (language.equals("a")) {
                            renderAsciiMath(mathView, this.items.get(position).get("equation"));
                        } else {
                            renderImageMath(mathView, tagImg);
                        }
                    }

                }
            }


            // Recorded after the check above, so the row that fills a sentinel is itself never
            // rendered directly on that bind.
            if (firstEquation.equals(" ") && position == 0){
                firstEquation = this.items.get(position).get("equation");
            }
            if (secondEquation.equals(" ") && position == 1){
                secondEquation = this.items.get(position).get("equation");
            }

            // Installed on every top-row bind; when the page loads, it renders the formula for the
            // position and language captured here.
            mathView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url,
                                          Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Forwarding here means rendering is attempted both when loading starts and
                    // when it finishes.
                    onPageFinished(view, url);
                    Log.d("[ onPageStarted ]", "url => " + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("onPageFinished","ok");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // With an empty items list, nothing is rendered and only "ZERO" is logged.
                        if (items.size() != 0) {

                            String tagImage = items.get(position).get("tagImg");
                            if (language.equals("t")) {
                                renderTexAsync(view, items.get(position).get("equation"));
                            } else if (language.equals("a")) {
                                Log.d("Entrou correto","Entrou correto");
                                renderAsciiMathAsync(view, items.get(position).get("equation"));
                            } else {
                                renderImageMathAsync(view, tagImage);
                            }
                            return;
                        }
                    } else if (items.size() != 0) {

                        String tagImage = items.get(position).get("tagImg");
                        if (language.equals("t")) {
                            renderTex(view, items.get(position).get("equation"));
                        } else if (language.equals("a")) {
                            renderAsciiMath(view, items.get(position).get("equation"));
                        } else {
                            renderImageMath(view, tagImage);
                        }
                        return;
                    }
                    Log.d("ZERO", "ZERO");

                }
            });
        }
        else {

                // No WebViewClient is installed on this path; the scripts are sent straight away.
                final String tagImg;

                tagImg = this.items.get(position).get("tagImg");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (language.equals("t")) {
                        renderTexAsync(mathView, this.items.get(position).get("equation"));
                    } else if (language.equals("a")) {
                        renderAsciiMathAsync(mathView, this.items.get(position).get("equation"));
                    } else {
                        renderImageMathAsync(mathView, tagImg);
                    }
                } else {
                    if (language.equals("t")) {
                        renderTex(mathView, this.items.get(position).get("equation"));
                    } else if (language.equals("a")) {
                        renderAsciiMath(mathView, this.items.get(position).get("equation"));
                    } else {
                        renderImageMath(mathView, tagImg);
                    }
                }

        }

        return mathView;
    }
}
