/*
 * Shows search results as a paged list and loads further pages from a JSON endpoint through a
 * shared Volley queue. The host passes the first rows with setResults and the query with
 * setEquationQuery. onActivityCreated builds the footers and adapter, choosing a load-more button,
 * a loading footer or a bottom-of-list button by how many rows there are. Scrolling to the end or
 * tapping load more raises page and calls fetchResults, whose response appends rows and swaps the
 * footer, while a failure lowers page again. Rows, page, page count and query are saved in a
 * bundle and read back in onCreate, and tapping a row opens its url through a chooser.
 */
package app.math.editor;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import app.promo.util.RequestQueueHolder;
import app.search.result.ui.ResultListAdapter;
import app.symbols.labels.SearchResult;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.quanefen.android.app.ad.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultListFragment
  extends ListFragment
  implements AbsListView.OnScrollListener
{
  public ResultCallbacks callbacks;
  public ResultListAdapter adapter;
  public ListView listView;
  /**
   * Rows fetched here map title, equation, abstracts, url, sch, language and tagImg to strings. It
   * is the same list object passed to setResults.
   */
  public ArrayList<HashMap<String, String>> results;
  public RequestQueue requestQueue;
  /**
   * The page last requested; it starts at 1, and the page rises before each fetch, so the first
   * fetch asks for page 2.
   */
  public int page = 1;
  /**
   * Cleared when the list starts with fewer than ten rows, which stops scroll loading for good.
   */
  public boolean hasMore = true;
  public String url;
  public String equationQuery;
  /**
   * The visible end that last started a fetch; onScroll fires again only once that end moves.
   */
  public int lastVisibleEnd = 0;
  public View footerLoading;
  public View footerViewMath;
  public Button loadMoreButton;
  public Button bottomListButton;
  public ProgressBar progressBar;
  /**
   * Zero until a response or a restored bundle sets it.
   */
  public int totalPages = 0;
  /**
   * Set once the last page arrives; onScroll then stops fetching.
   */
  public boolean lastPageLoaded = false;
  /**
   * Does the same as swapFooter plus the page step: the button gives way to the loading footer
   * before the next page is requested.
   */
  public View.OnClickListener loadMoreClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      ResultListFragment.this.listView.removeFooterView(ResultListFragment.this.loadMoreButton);
      ResultListFragment.this.listView.addFooterView(ResultListFragment.this.footerLoading);
      ResultListFragment.this.page += 1;
      ResultListFragment.this.fetchResults();
    }
  };
  
  public void fetchResults()
  {
    // Page 3 requests the base URL plus the query plus "&page=3".
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, this.url + this.equationQuery + "&page=" + this.page, null, new Response.Listener<JSONObject>()
    {
      @Override
      public void onResponse(JSONObject response)
      {
        try
        {
          // A missing key throws and is caught below, which gives the page back to load more.
          int pages = response.getInt("totalPages");
          JSONArray resultArray = response.getJSONArray("result");
          for (int j = 0; j < resultArray.length(); j++)
          {
            HashMap<String, String> resultMap = new HashMap<String, String>();
            JSONObject resultObject = (JSONObject)resultArray.get(j);
            String language = resultObject.getString("language");
            // Only rows in language m carry tagImg; the rest store an empty string.
            String tagImg = language.equals("m") ? resultObject.getString("tagImg") : "";
            resultMap.put("title", resultObject.getString("title"));
            resultMap.put("equation", resultObject.getString("equation"));
            resultMap.put("abstracts", resultObject.getString("abst"));
            resultMap.put("url", resultObject.getString("url"));
            resultMap.put("sch", resultObject.getString("sch"));
            resultMap.put("language", language);
            resultMap.put("tagImg", tagImg);
            // Set inside the loop, so an empty result array leaves totalPages as it was.
            ResultListFragment.this.totalPages = pages;
            ResultListFragment.this.results.add(resultMap);
          }
          // A new adapter over the whole, grown list replaces the old one each time.
          ResultListAdapter resultAdapter = new ResultListAdapter(ResultListFragment.this.getActivity(), ResultListFragment.this.results, ResultListFragment.this.callbacks, false);
          ResultListFragment.this.listView.setAdapter(resultAdapter);
          // Scrolls to the first row of the new page at ten rows per page: page 3 puts row 20 at
          // the top.
          ResultListFragment.this.listView.setSelectionFromTop(ResultListFragment.this.page * 10 - 10, 0);
          // On the last page the bottom button replaces the loading footer, and lastPageLoaded
          // stops further fetches.
          if (ResultListFragment.this.page == ResultListFragment.this.totalPages)
          {
            ResultListFragment.this.listView.removeFooterView(ResultListFragment.this.footerLoading);
            ResultListFragment.this.listView.addFooterView(ResultListFragment.this.bottomListButton);
            ResultListFragment.this.lastPageLoaded = true;
          }
          else
          {
            ResultListFragment.this.listView.removeFooterView(ResultListFragment.this.footerLoading);
            ResultListFragment.this.listView.addFooterView(ResultListFragment.this.loadMoreButton);
          }
        }
        catch (JSONException exception)
        {
          exception.printStackTrace();
          ResultListFragment.this.restoreLoadMore();
        }
      }
    }, new Response.ErrorListener()
    {
      @Override
      public void onErrorResponse(VolleyError error)
      {
        error.printStackTrace();
        ResultListFragment.this.restoreLoadMore();
      }
    });
    // Sets a 15000 ms timeout with Volley's default retry count and backoff multiplier.
    request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    this.requestQueue.add(request);
  }
  
  public final void setupBottomListButton()
  {
    this.bottomListButton = new Button(getActivity());
    this.bottomListButton.setBackgroundResource(R.drawable.button_load_more);
    this.bottomListButton.setText(getString(R.string.bottom_list));
    this.bottomListButton.setTextColor(getResources().getColor(R.color.green_03));
    this.bottomListButton.setTextSize(13.0F);
    this.bottomListButton.setTypeface(Typeface.DEFAULT);
  }
  
  public void setupLoadMoreButton()
  {
    this.loadMoreButton = new Button(getActivity());
    this.loadMoreButton.setText(getString(R.string.load_more));
    this.loadMoreButton.setTextColor(getResources().getColor(R.color.green_03));
    this.loadMoreButton.setTypeface(Typeface.DEFAULT_BOLD);
    this.loadMoreButton.setBackgroundResource(R.drawable.button_load_more);
    this.loadMoreButton.setOnClickListener(this.loadMoreClickListener);
  }
  
  public void setupProgressBar()
  {
    // footerLoading has to be inflated before this runs, as onActivityCreated does.
    this.progressBar = ((ProgressBar)this.footerLoading.findViewById(R.id.progressbar));
    this.progressBar.setIndeterminate(true);
    this.progressBar.setVisibility(View.VISIBLE);
  }
  
  /**
   * Used by onScroll, which has already raised page.
   */
  public void swapFooter()
  {
    this.listView.removeFooterView(this.loadMoreButton);
    this.listView.addFooterView(this.footerLoading);
  }
  
  // A page that failed is asked for again through the load more button.
  public void restoreLoadMore()
  {
    // Undoes the page step made before the request, so the next try asks for the same page.
    this.page -= 1;
    this.listView.removeFooterView(this.footerLoading);
    this.listView.addFooterView(this.loadMoreButton);
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // results has to be non-null by here, set through setResults or restored in onCreate, since
    // its size picks the footer.
    this.requestQueue = RequestQueueHolder.getInstance(getActivity()).getRequestQueue();
    this.url = getString(R.string.url);
    this.adapter = new ResultListAdapter(getActivity(), this.results, this.callbacks, true);
    this.listView = getListView();
    this.footerLoading = LayoutInflater.from(getActivity()).inflate(R.layout.progress, null);
    this.footerViewMath = LayoutInflater.from(getActivity()).inflate(R.layout.view_math, null);
    setupProgressBar();
    setupLoadMoreButton();
    setupBottomListButton();
    // After a restore, ten or more rows get the loading footer rather than the load-more button.
    // Fewer than ten get the bottom button and end loading.
    if (savedInstanceState != null)
    {
      if (this.results.size() >= 10)
      {
        this.listView.addFooterView(this.footerLoading);
      }
      else
      {
        this.listView.addFooterView(this.bottomListButton);
        this.hasMore = false;
      }
    }
    else if (this.results.size() >= 10)
    {
      // A fresh list of ten or more rows is treated as having further pages.
      this.listView.addFooterView(this.loadMoreButton);
    }
    else
    {
      this.listView.addFooterView(this.bottomListButton);
      this.hasMore = false;
    }
    // Footers are added before setAdapter, which older Android versions require.
    this.listView.setAdapter(this.adapter);
    // With setItemsCanFocus, this lets views inside rows take focus.
    this.listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    this.listView.setItemsCanFocus(true);
    // The fragment handles its own scroll events through onScroll.
    this.listView.setOnScrollListener(this);
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    if ((activity instanceof ResultCallbacks)) {
      this.callbacks = ((ResultCallbacks)activity);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Restored here, so a list restored in the back stack holds its state before it is shown.
    if (savedInstanceState != null) {
      // Reads the nested bundle written under the same key in onSaveInstanceState.
      Bundle dataBundle = savedInstanceState.getBundle("ED");
      this.results = ((ArrayList)dataBundle.getSerializable("EQUATION_DATAS_RECOVER"));
      this.page = dataBundle.getInt("PAGE");
      this.totalPages = dataBundle.getInt("TOTAL_PAGES");
      this.equationQuery = dataBundle.getString("QUERY");
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_activity_result, container, false);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Clears the very list passed to setResults, because the fragment keeps that object rather
    // than a copy.
    this.results.clear();
  }
  
  @Override
  public void onListItemClick(ListView list, View view, int position, long id)
  {
    // Taps on the loading footer row are ignored.
    if (view.getId() == R.id.ll_progress) {
      return;
    }
    // Progress shown here is hidden again in onPause, when the chooser or the opened app takes
    // over.
    this.callbacks.showProgress();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // position indexes results directly, because the footers come after the rows.
    intent.setData(Uri.parse(this.results.get(position).get("url")));
    Intent chooser = Intent.createChooser(intent, getActivity().getString(R.string.OPEN_WITH));
    view.getContext().startActivity(chooser);
  }
  
  @Override
  public void onPause()
  {
    this.callbacks.hideProgress();
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    Bundle dataBundle = new Bundle();
    // Stored as a Serializable copy, which onDestroy does not clear; the list holds only string
    // maps.
    dataBundle.putSerializable("EQUATION_DATAS_RECOVER", new ArrayList<HashMap<String, String>>(this.results));
    dataBundle.putInt("PAGE", this.page);
    dataBundle.putInt("TOTAL_PAGES", this.totalPages);
    dataBundle.putString("QUERY", this.equationQuery);
    outState.putBundle("ED", dataBundle);
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Scroll events from any list other than the results list are ignored.
    if (view.getId() != R.id.results) {
      return;
    }
    // When the end equals totalItemCount, the last item, footer included, is on screen. For
    // example, first 12 with 8 visible and 20 in total gives 20, which starts a fetch.
    int visibleEnd = firstVisibleItem + visibleItemCount;
    if ((visibleEnd == totalItemCount) && (this.lastVisibleEnd != visibleEnd) && (!this.lastPageLoaded) && (this.hasMore))
    {
      // page rises before the request, and restoreLoadMore lowers it again if the request fails.
      this.page += 1;
      swapFooter();
      fetchResults();
      // Recording the end stops repeat fetches while the item count stays the same; appended rows
      // raise totalItemCount and allow the next fetch.
      this.lastVisibleEnd = visibleEnd;
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
  }
  
  /**
   * Has to be set before the first fetch, since the query is appended to the URL.
   */
  public void setEquationQuery(String equationQuery)
  {
    this.equationQuery = equationQuery;
  }
  
  /**
   * Has to be called before onActivityCreated unless state is restored; the list is kept as it is,
   * not copied.
   */
  public void setResults(ArrayList<HashMap<String, String>> results)
  {
    this.results = results;
  }
  
  /**
   * Implemented by the host activity and picked up in onAttach; this fragment itself calls only
   * showProgress and hideProgress.
   */
  public interface ResultCallbacks
  {
    void hideProgress();
    
    void showProgress();
    
    void showNoResultDialog(int status);
    
    void onNewSearch(String equation, ArrayList<SearchResult> searchResults, int totalResults);
  }
}
