/*
 * Runs a formula search screen. The top container shows one of three editors: free equation text,
 * a matrix grid, or a set of case rows. The bottom container holds a keyboard and controls
 * fragment. Keyboard, cursor, delete and dialog callbacks from the fragments arrive here and are
 * routed to whichever editor getCurrentFragmentType reports, by the codes 0, 1 and 2. Searching
 * URL-encodes the equation text, sends a Volley GET, fills resultList from the response and then
 * starts ActivityResult. The activity also builds the navigation drawer, opens help, feedback and
 * store links, and saves each editor's cells, focus and caret across recreation.
 */
package com.quanefen.android.app.ad.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.search.result.ui.DrawerListAdapter;
import app.dialog.ConnectionErrorDialog;
import app.dialog.EmptyFieldDialog;
import app.dialog.MatrixDialog;
import app.dialog.MessageDialog;
import app.dialog.PreviewDialog;
import app.dialog.RowsDialog;
import app.navigation.drawer.DrawerItem;
import app.math.editor.EquationFragment;
import app.math.editor.MainFragment;
import app.math.editor.MatrixFragment;
import app.math.editor.TopCaseFragment;
import app.keyboard.layout.KeyboardController;
import app.keyboard.layout.KeyboardLayout;
import app.symbols.labels.SearchResult;
import app.promo.util.BuyPromptDialog;
import app.promo.util.MatrixStateObserver;
import app.promo.util.RatePromptDialog;
import app.promo.util.RequestQueueHolder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import com.quanefen.android.app.ad.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor fragments live in the framework fragment manager under R.id.top and R.id.bottom, while
 * every dialog is shown through the support fragment manager; the two managers are separate, so a
 * fragment added through one is not found through the other.
 */
public class MainActivity extends FragmentActivity implements MainFragment.MainCallbacks,
		EquationFragment.EquationListener,
		MatrixDialog.MatrixSizeListener, MatrixFragment.MatrixListener,
		PreviewDialog.TexListener, RowsDialog.RowsListener, TopCaseFragment.FocusCallbacks {

	/**
	 * Framework manager that holds the editor fragments; every swap of the top container goes
	 * through a transaction on it.
	 */
	public FragmentManager fragmentManager;
	/**
	 * Equation editor, code 0 in getCurrentFragmentType, and the only source of the text that
	 * search sends.
	 */
	public EquationFragment searchFragment;
	public MainFragment bottomFragment;
	public MatrixFragment matrixFragment;
	public TopCaseFragment caseFragment;
	/**
	 * Stays null until the first onInsert call creates it.
	 */
	public KeyboardController keyboardHelper;
	/**
	 * Written only by onKeyboardTypeChanged.
	 */
	public KeyboardLayout keyboardType = KeyboardLayout.HIDE;
	/**
	 * Shared Volley queue from RequestQueueHolder; onResume fetches it again if it is null.
	 */
	public RequestQueue requestQueue;

	// Drawer
	public DrawerLayout drawerLayout;
	public ListView drawerList;
	public String[] drawerTitles;
	public TypedArray drawerIcons;
	public ArrayList<DrawerItem> drawerItems;
	public DrawerListAdapter drawerAdapter;

	// dialog
	public MatrixDialog matrixSizeDialog;
	public PreviewDialog previewDialog;
	public RowsDialog rowsDialog;

	// result
	public ArrayList<SearchResult> resultList = new ArrayList<SearchResult>();

	/**
	 * baseUrl comes from the url string resource; encodedQuery holds the last URL-encoded equation
	 * text, which is appended straight after it when the request URL is built.
	 */
	public String baseUrl, encodedQuery;
	/**
	 * resultIntent is set in search and read later by the response listener; helpIntent is created
	 * once and reused by openHelp.
	 */
	public Intent resultIntent, helpIntent;
	public Bundle searchExtras;

	// app events
	public AppEventsLogger eventsLogger;

	@Override
	public void showPreview() {
		// show Latex preview - Matrix and TopCase Mode
		String tex = "";
		// Only the matrix (1) and case (2) editors have a preview; with the equation editor or no
		// editor on top it returns without a dialog. Each call makes a new PreviewDialog.
		int type = getCurrentFragmentType();
		if (type == 1) {
			// show preview for matrix
			tex = matrixFragment.toLatex();
			previewDialog = new PreviewDialog();
		} else if (type == 2) {
			// show preview for case
			tex = caseFragment.getCasesLatex();
			previewDialog = new PreviewDialog();
		} else {
			return;
		}
		previewDialog.setTex(tex);
		previewDialog.show(getSupportFragmentManager(), getString(R.string.FADPM));
	}

	@Override
	public void moveCursor(boolean isLeft) {
		// move cursor in the current top fragment
		int type = getCurrentFragmentType();
		// Sends the move to the editor on top; with code -1 nothing moves.
		if (type == 0) {
			if (isLeft) {
				searchFragment.moveCursorBack();
			} else {
				searchFragment.moveCursorForward();
			}
		} else if (type == 1) {
			if (isLeft) {
				matrixFragment.moveCursorBack();
			} else {
				matrixFragment.moveCursorForward();
			}
		} else if (type == 2) {
			if (isLeft) {
				caseFragment.moveCursorBack();
			} else {
				caseFragment.moveCursorForward();
			}
		}
	}

	@Override
	public void setKeyboardVisible(boolean visible) {
		if (visible) {
			// show keyboard
			bottomFragment.showQwertyKeyboard();
		} else {
			// show the controls of the current fragment
			int type = getCurrentFragmentType();
			// Passing the editor code makes the bottom fragment show that editor's controls
			// instead of the letter keyboard.
			bottomFragment.setKeyboardState(type);
		}
	}

	@Override
	public void onKeyboardTypeChanged(KeyboardLayout type) {
		keyboardType = type;
	}

	@Override
	public void onInsert(String input) {
		int type = getCurrentFragmentType();

		// The helper is built lazily from the keyboard holder on the first insert and then
		// reused.
		if (keyboardHelper == null) {
			keyboardHelper = new KeyboardController(bottomFragment.getKeyboardHolder().getFullKeyboard()
					.getLayout(), bottomFragment.getKeyboardHolder().getAlphabetKeyboard());
		}

		// When no editor is on top (code -1) the text is dropped, but the helper is still created
		// and a single character still refreshes the shift.
		if (type == 0) {
			searchFragment.insertText(input);
		} else if (type == 1) {
			matrixFragment.insertText(input);
		} else if (type == 2) {
			caseFragment.insertText(input);
		}
		// Only single-character input refreshes the shift. Longer inserted strings do not.
		if (input.length() == 1) {
			keyboardHelper.refreshShift();
		}
	}

	@Override
	public void onCellFocused() {
		bottomFragment.showQwertyKeyboard();
	}

	@Override
	public void onTexSubmit(String content) {
		// The editors are reset first, so the search fragment is back on top when it gets the
		// submitted text as pending input; resetFragmentAndShowMain also clears the matrix or case
		// cells.
		resetFragmentAndShowMain();
		searchFragment.setPendingInput(content);
	}

	@Override
	public void search() {
		// get tex string and submit to server
		DialogFragment dialog;
		if (isNetworkAvailable()) {
			// Always reads searchFragment's text, whichever editor is currently on top.
			String texString = searchFragment.getInputText();

            // Empty text shows EmptyFieldDialog and sends no request.
            if (texString.length() == 0) {
                dialog = new EmptyFieldDialog();
                dialog.show(getSupportFragmentManager(), getString(R.string.ADFSN));
                return;
            }

			// URLEncoder uses form encoding: for example "\frac{1}{2}" becomes
			// "%5Cfrac%7B1%7D%7B2%7D" and a space becomes "+". UTF-8 is supported on every Java
			// platform, so the catch branch is not reached in practice.
			try {
				// encode query
				encodedQuery = URLEncoder.encode(texString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// fetch search result
			resultList = fetchSearchResults();

			// At this point the request is only queued. Volley delivers the response later on the
			// main thread, after the lines below have assigned resultIntent and searchExtras,
			// which the listener needs to start ActivityResult. The progress indicator stays until
			// onResume, an empty response or an error hides it.
			searchFragment.showProgress();

			// Create intent for result activity
			resultIntent = new Intent(MainActivity.this,
					ActivityResult.class);
			// Extras for result activity
			searchExtras = new Bundle();
			// "TEX" carries the encoded query, not the raw text; the listener later adds
			// TOTAL_RESULTS to this same bundle before attaching it to the intent.
			searchExtras.putString("TEX", encodedQuery);

			// adds resultList to the intent
			resultIntent.putExtra("ARRAY_LIST_JASON", resultList);
            // The event is logged when the request is queued, whether or not results arrive.
            eventsLogger.logEvent("fb_mobile_search");

		} else {
			dialog = new ConnectionErrorDialog();
			dialog.show(getSupportFragmentManager(), getString(R.string.AFIC));
		}
	}

	@Override
	public void onHelpClicked() {
		KeyboardLayout currentKeyboard = bottomFragment.getKeyboardLayout();
		// Example: with the letter keyboard shown (layout not HIDE) help opens with workflow 3,
		// otherwise with workflow 2; the control type passed is always 1.
		int workflow = (currentKeyboard != KeyboardLayout.HIDE) ? 3 : 2;

		// start help activity
		openHelp(workflow, 1);
	}

	@Override
	public void showRowsDialog(int mode) {
		// show row dialog
		rowsDialog = new RowsDialog();
		// A fresh dialog is made on each call and given the mode; the chosen size comes back
		// through one of this activity's listener callbacks.
		rowsDialog.setMode(mode);
		rowsDialog.show(getSupportFragmentManager(), getString(R.string.FADC));
	}

	@Override
	public void showMatrixDialog(int mode) {
		// show matrix size dialog
		matrixSizeDialog = new MatrixDialog();
		// A fresh dialog is made on each call; onMatrixSizeSet then receives the rows, columns and
		// kind.
		matrixSizeDialog.setMode(mode);
		matrixSizeDialog.show(getSupportFragmentManager(), getString(R.string.FADM));
	}

	@Override
	public void openDrawer() {
		drawerLayout.openDrawer(Gravity.LEFT);
	}

	@Override
	public void insertSpace() {
		int type = getCurrentFragmentType();
		if (type == 0) {
			// search fragment
			searchFragment.insertSpace();
		} else if (type == 1) {
			// matrix
			matrixFragment.insertSpace();
		} else if (type == 2) {
			// top case
			caseFragment.insertSpace();
		}
	}

	@Override
	public void deleteChar() {
		int type = getCurrentFragmentType();
		if (type == 0) {
			// search fragment
			searchFragment.deleteChar();
		} else if (type == 1) {
			// matrix
			matrixFragment.deleteChar();
		} else if (type == 2) {
			// top case
			caseFragment.deleteChar();
		}
	}

	@Override
	public void cancelEdit() {
		// cancel matrix - TOP FRAGMENT
		int type = getCurrentFragmentType();

		// Only the matrix and case editors can be cancelled, and only after the user confirms in a
		// dialog; with the equation editor on top this does nothing.
		if (type == 1) {
			// matrix fragment
			confirmCancelMatrix();
		} else if (type == 2) {
			// topcase fragment
			confirmCancelCase();
		}

	}

	@Override
	public void onBackPressed() {
		// Back handling runs in order: close the drawer, then restore the editor view, then
		// confirm exit. Every type asks bottomFragment whether the keyboard is hidden.
		int type = getCurrentFragmentType();
		// search fragment
		if (type == 0) {
			// if drawer is opened, close it
			if (drawerLayout.isDrawerOpen(drawerList)) {
				drawerLayout.closeDrawer(drawerList);
				return;
			}
			if (bottomFragment.getKeyboardLayout() == KeyboardLayout.HIDE) {
				if (searchFragment
						.getInitialRenderView()
						.getVisibility() != View.VISIBLE) {
					// When the initial render view is hidden, Back slides it back up instead of
					// asking to exit.
					searchFragment.startSlideUp();
				} else {
					if (bottomFragment.getKeyboardLayout() == KeyboardLayout.HIDE) {
						// show dialog to confirm exit
						confirmExit();
					}
				}
				return;
			}
		} else if (type == 1) {
			// matrix fragment
			if (bottomFragment.getKeyboardLayout() == KeyboardLayout.HIDE) {
				// start search fragment
				showMainFragment();
				return;
			}
		} else if (type == 2) {
			// topcase fragment
			if (bottomFragment.getKeyboardLayout() == KeyboardLayout.HIDE) {
				resetToMainFragment();
				return;
			}
		} else {
			// With no recognised editor on top, Back is ignored.
			return;
		}
		// Reached only when the keyboard is shown on a recognised editor; passing the editor code
		// brings back that editor's controls. super.onBackPressed is never called, so the activity
		// ends only through confirmExit's finish, not through Back itself.
		bottomFragment.setKeyboardState(type);
	}

	@SuppressLint("HardwareIds")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setting FLAG_ALT_FOCUSABLE_IM on a focusable window makes it behave as if it needs no
		// input method, so the system soft keyboard is not raised for the editors and input comes
		// from the bottom fragment's keyboard.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// initDrawer needs this layout to be inflated first, because it looks up R.id.dl and
		// R.id.list_drawer.
		setContentView(R.layout.activity_main);
        // initializes drawer
        initDrawer();

        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The SDK is initialised before the logger is created and the app activation is reported,
        // both of which depend on it.
        FacebookSdk.sdkInitialize(getApplicationContext());

        eventsLogger = AppEventsLogger.newLogger(this);
        AppEventsLogger.activateApp(this);

		// initialize
		baseUrl = getString(R.string.url);
		// Instantiate the requestQueue
		requestQueue = RequestQueueHolder.getInstance(getApplicationContext()).getRequestQueue();

		fragmentManager = getFragmentManager();

		// The transaction is begun before initFragments, but nothing is added to it until the new
		// fragment instances exist.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Initializes fragments
		initFragments();

		// On a fresh start both containers get their first fragments, and commitAllowingStateLoss
		// lets the commit go through even if state was already saved. The rate and buy prompts are
		// considered only here, never on recreation.
		if (savedInstanceState == null) {
			// Add the search fragment on top and the keyboard fragment at the bottom
			ft.add(R.id.top, searchFragment,
					getString(R.string.FTM));
			ft.add(R.id.bottom, bottomFragment,
					getString(R.string.FBM));
			ft.commitAllowingStateLoss();

			// show Rate promp dialog
			RatePromptDialog.showIfNeeded(this, getSupportFragmentManager());
			// show buypro prompt dialog
			BuyPromptDialog.showIfNeeded(this, getSupportFragmentManager());

		} else {
			// reopen the drawer if it was open
			if (savedInstanceState.getBoolean("DRAWER_OPEN")) {
				// DRAWER_OPEN is written only when the equation editor was on top and the keyboard
				// layout was non-null; getBoolean returns false when the key is absent, so in
				// every other case the drawer stays closed.
				openDrawer();
			}

            Fragment currentFragment;
            String currentTag;

            // Restore the current top fragment
            int type = getCurrentFragmentType();
			// The old top fragment has already been restored in super.onCreate, so its class tells
			// which editor was showing. It is replaced by the new instance of the same kind, which
			// onRestoreInstanceState then refills. A code of -1 falls through to the case branch.
			if (type == 0) {
				currentFragment = searchFragment;
				currentTag = getString(R.string.FTM);
			} else if (type == 1) {
				// matrix fragment
				currentFragment = matrixFragment;
				currentTag = getString(R.string.FTCM);
			} else {
				// case fragment
				currentFragment = caseFragment;
				currentTag = getString(R.string.FTC);
			}

			ft.replace(R.id.top, currentFragment, currentTag);
			ft.replace(R.id.bottom, bottomFragment, getString(R.string.FBM));
			ft.commit();
		}

		MatrixStateObserver.getInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clears results left from an earlier search before the activity becomes visible again.
		resultList.clear();
	}

	@Override
	public void onResume() {
		super.onResume();

		// clear old search results if we navigate back to the activity
		resultList.clear();

        // Hides the spinner that search left running when the user comes back from ActivityResult.
        if (getCurrentFragmentType() == 0) {
            searchFragment.hideProgress();
        }

		// Each of these is rebuilt only when it is null.
		if (requestQueue == null)
			requestQueue = RequestQueueHolder.getInstance(getApplicationContext()).getRequestQueue();
		if (drawerLayout == null)
			initDrawer();
		if (baseUrl == null)
			baseUrl = getString(R.string.url);

		searchFragment.updateClearButton();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// restore content into the control
		int type = getCurrentFragmentType();
		if (type == 0) {
			// KEYBOARD_TYPE stores an enum ordinal; any value other than HIDE's ordinal brings the
			// letter keyboard back.
			if (bottomFragment.getKeyboardLayout() != null
					&& savedInstanceState.getInt("KEYBOARD_TYPE") != KeyboardLayout.HIDE.ordinal()) {
				bottomFragment.showQwertyKeyboard();
			}
			searchFragment.setEquationText(savedInstanceState.getString("TEX"));
			searchFragment.setCursorPosition(savedInstanceState.getInt("INDEX"));
			searchFragment.setNeedsRestore(true);
		} else if (type == 1) {
			// restore for matrix
			matrixFragment.setRowCount(savedInstanceState
					.getInt("ROWS"));
			matrixFragment.setColumnCount(savedInstanceState
					.getInt("COLUMNS"));
			matrixFragment.setMatrixType(savedInstanceState
					.getInt("KIND"));
			Bundle content = savedInstanceState.getBundle("CONTENT");
			ArrayList<String> contentString = (ArrayList<String>) content
					.getSerializable("CONTENT");
			matrixFragment.setCellTexts(contentString);
			matrixFragment.setSavedFocus(savedInstanceState
					.getInt("FOCUS"));
			matrixFragment.setSavedCaret(savedInstanceState
					.getInt("INDEX"));
			matrixFragment.setRestoreState(true);
		} else if (type == 2) {
			// restore for case fragment
			caseFragment.setRows(savedInstanceState.getInt("CASE"));
			caseFragment.setKind(savedInstanceState.getInt("KIND"));
			Bundle content = savedInstanceState.getBundle("CONTENT");
			ArrayList<String> contentString = (ArrayList<String>) content
					.getSerializable("CONTENT");
			caseFragment.setCellTexts(contentString);
			caseFragment.setSavedFocus(savedInstanceState.getInt("FOCUS"));
			caseFragment.setSavedCaret(savedInstanceState.getInt("INDEX"));
			caseFragment.setRestoreState(true);
		}
	}

    /**
     * Creates new instances of all four fragments on every call, including on recreation; onCreate
     * calls it before putting fragments into the containers.
     */
    public void initFragments() {
        bottomFragment = new MainFragment();
        searchFragment = new EquationFragment();
        matrixFragment = new MatrixFragment();
        caseFragment = new TopCaseFragment();
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/** 
     * Saves the keyboard type, the content entered into the text fields
     * and the cursor index, so that they can be restored when MainActivity
     * is re-created (such as on an orientation change).
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        int type = getCurrentFragmentType();

        if (type == 0) {
            // search fragment
            if (bottomFragment.getKeyboardLayout() != null) {
				outState.putInt("KEYBOARD_TYPE", bottomFragment.getKeyboardLayout().ordinal());
                if (drawerLayout != null) {
                    outState.putBoolean("DRAWER_OPEN",
							drawerLayout.isDrawerOpen(Gravity.LEFT));
                }
            }
            outState.putString("TEX", searchFragment.getInputText());
            outState.putInt("INDEX", searchFragment.getCursorPosition());
        } else if (type == 1) {
            // matrix fragment
			outState.putInt("ROWS", matrixFragment.getRowCount());
			outState.putInt("COLUMNS", matrixFragment.getColumnCount());
			outState.putInt("KIND", matrixFragment.getMatrixType());
			// get the content
			ArrayList<EditText> matrices = matrixFragment.getCells();
			ArrayList<String> contentMatrix = new ArrayList<String>();
			// The focused cell's index and that cell's caret (selectionStart) are saved, then the
			// text of every cell in getCells order, one string per EditText. The focused index
			// must be a valid index into that list, or get throws.
			int focus = matrixFragment.getFocusedIndex();
			outState.putInt("FOCUS", focus);
			outState.putInt("INDEX", matrices.get(focus).getSelectionStart());
			for (EditText matrix : matrices) {
				contentMatrix.add(matrix.getText().toString());
			}
			// The list goes into a nested bundle under the same "CONTENT" key that
			// onRestoreInstanceState reads back.
			Bundle stateBundle = new Bundle();
			stateBundle.putSerializable("CONTENT", contentMatrix);
			outState.putBundle("CONTENT", stateBundle);
        } else if (type == 2) {
            // casefragment
			outState.putInt("CASE", caseFragment.getRows());
			outState.putInt("KIND", caseFragment.getKind());
			// get the content
			ArrayList<EditText> matrices = caseFragment.getCells();
			ArrayList<String> contentMatrix = new ArrayList<String>();
			int focus = caseFragment.getFocusedIndex();
			outState.putInt("FOCUS", focus);
			outState.putInt("INDEX", matrices.get(focus).getSelectionStart());
			for (EditText matrix : matrices) {
				contentMatrix.add(matrix.getText().toString());
			}
			Bundle stateBundle = new Bundle();
			stateBundle.putSerializable("CONTENT", contentMatrix);
			outState.putBundle("CONTENT", stateBundle);
        }
    }

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public String buildFeedbackBody() {
		// Builds the body of the bug report email: a header line, then label and value lines for
		// package name, version name, platform release, API level, and manufacturer with model,
		// then a blank line and a closing prompt.
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			// Flags 0 ask only for the basic package info of this app's own package, which is
			// enough for versionName.
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		// The line separator is read from the system property whose name is held in the
		// line_separator resource.
		String newline = System.getProperty(getString(R.string.line_separator));

		StringBuilder body = new StringBuilder();
		body.append(getString(R.string.device_infomation));
		body.append(newline);

		body.append(getString(R.string.package_information));
		body.append(getPackageName());
		body.append(newline);

		body.append(getString(R.string.app_version_information));
		body.append(version);
		body.append(newline);

		body.append(getString(R.string.android_version_information));
		body.append(Build.VERSION.RELEASE);
		body.append(newline);

		body.append(getString(R.string.api_level_information));
		body.append(Build.VERSION.SDK_INT);
		body.append(newline);

		body.append(getString(R.string.device_information));
		body.append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
		body.append(newline);
		body.append(newline);

		body.append(getString(R.string.what_is_the_problem));

		return body.toString();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		// getActiveNetworkInfo is null when no network is active, which counts as unavailable; a
		// network that is still connecting counts as available.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting(); 
	} 

	/**
	 * Queues a single request for page 1 and returns the resultList field at once, before any item
	 * from this request is added; the listener appends to that same list later. Because the URL is
	 * baseUrl followed directly by the encoded query and "&page=1", baseUrl has to end where the
	 * query value begins.
	 */
	public ArrayList<SearchResult> fetchSearchResults() {
		// request the first page of results; the result activity is started once the last item is parsed
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, baseUrl + encodedQuery + "&page=1", null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// These page and count fields are copied into every SearchResult built from
					// this page.
					int currentPage = response.getInt("currentPage");
					int statusCode = response.getInt("statusCode");
					int totalPages = response.getInt("totalPages");
					int totalResults = response.getInt("totalResults");
					JSONArray results = response.getJSONArray("result");
					for (int index = 0; index < results.length(); index++) {
						JSONObject item = (JSONObject) results.get(index);
						String language = item.getString("language");
						// Only items whose language is "m" must carry a tagImg; every other item
						// gets an empty string, so the key is not read for them.
						String tagImg = language.equals("m") ? item.getString("tagImg") : "";
						SearchResult result = new SearchResult(currentPage, statusCode,
								item.getString("abst"), item.getString("equation"),
								item.getString("title"), item.getString("url"), totalPages,
								totalResults, item.getString("sch"), language, tagImg);
						resultList.add(result);
						// ActivityResult is started once, after the last item is added, so it
						// receives the full page; with 10 items, for example, it starts when index
						// is 9. TOTAL_RESULTS joins the extras at that moment.
						if (index == results.length() - 1) {
							searchExtras.putInt("TOTAL_RESULTS", totalResults);
							resultIntent.putExtras(searchExtras);
							startActivity(resultIntent);
						}
					}
					// An empty page never starts ActivityResult. statusCode 0 shows a plain
					// no-result message, any other status shows the limit message with a sign-up
					// button, and the spinner is hidden in both cases.
					if (results.length() == 0) {
						if (statusCode == 0) {
							MessageDialog noResultDialog = new MessageDialog();
							noResultDialog.setTitle(getString(R.string.not_result));
							noResultDialog.setMessage(getString(R.string.msg_not_result));
							noResultDialog.setButtonText(getString(R.string.ok));
							noResultDialog.show(getSupportFragmentManager(), getString(R.string.ADFNR));
						} else {
							MessageDialog limitDialog = new MessageDialog();
							limitDialog.setTitle(getString(R.string.not_result));
							limitDialog.setButtonText(getString(R.string.text_signup));
							limitDialog.setMessage(getString(R.string.text_expired_limit));
							limitDialog.show(getSupportFragmentManager(), getString(R.string.ADFNR));
						}
						searchFragment.hideProgress();
					}
				} catch (JSONException e) {
					// A missing key or wrong type stops parsing at that item; items already added
					// stay in resultList, and ActivityResult starts only if the last item was
					// reached.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure, including a timeout after the retries, shows the connection
				// error dialog and hides the spinner.
				new ConnectionErrorDialog().show(getSupportFragmentManager(), getString(R.string.AFIC));
				searchFragment.hideProgress();
			}
		});
		// Each attempt may wait up to 15000 ms; the retry count and backoff multiplier use
		// Volley's defaults.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
		return resultList;
	}

	public void initDrawer()
	{
		// initialize values
		drawerTitles = getResources()
				.getStringArray(R.array.nav_drawer_items);
		// Icon resource ids are read from this array below and it is recycled at the end, so
		// drawerIcons must not be used after initDrawer returns.
		drawerIcons = getResources().obtainTypedArray(
				R.array.nav_drawer_icons);

		// initialize drawer layout and its compotents
		drawerLayout = findViewById(R.id.dl);
		drawerList = findViewById(R.id.list_drawer);

		// Set the click listener for the list view within drawer
		drawerList.setOnItemClickListener(itemClickListener);

		View layoutHeaderDrawer = LayoutInflater.from(this).inflate(
                R.layout.layout_header_list_drawer, null);
		// The header takes list position 0, so the menu items start at position 1 in
		// itemClickListener. It is added before setAdapter, which older platform levels require.
		drawerList.addHeaderView(layoutHeaderDrawer);

		// add values to the menu drawer's items
		drawerItems = new ArrayList<DrawerItem>();
		// Seven items are built from indexes 0 to 6, so both resource arrays need at least seven
		// entries; getResourceId gives -1 when an icon is missing.
		drawerItems.add(new DrawerItem(drawerTitles[0], drawerIcons
				.getResourceId(0, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[1], drawerIcons
				.getResourceId(1, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[2], drawerIcons
				.getResourceId(2, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[3], drawerIcons
				.getResourceId(3, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[4], drawerIcons
				.getResourceId(4, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[5], drawerIcons
				.getResourceId(5, -1)));
		drawerItems.add(new DrawerItem(drawerTitles[6], drawerIcons
				.getResourceId(6, -1)));

        drawerIcons.recycle();

        // set adapter for the drawer list view
        drawerAdapter = new DrawerListAdapter(this, drawerItems);

        drawerList.setAdapter(drawerAdapter);
    }

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions are shifted by the header: position 1 is the first drawer item and 7 the
			// last, while the header at 0 and any other position fall to default and do nothing.
			switch (position) {
			// The first item only closes the drawer and leaves the current editor in place.
			case 1:
				closeDrawer();
				break;
			case 2:
				// open the web site
				closeDrawer();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getResources().getString(R.string.url_site)));
				startActivity(Intent.createChooser(intent,
						getResources().getString(R.string.OPEN_WITH)));

				break;
			case 3:
				// send suggestion to the email address
				closeDrawer();
				Intent emailSuggestion = new Intent(
						android.content.Intent.ACTION_SEND);
				emailSuggestion.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailSuggestion.setType(getString(R.string.type_email));
				emailSuggestion.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.email) });
				emailSuggestion.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.subject_email));
				startActivity(Intent.createChooser(emailSuggestion,
						getString(R.string.title_choose_intent)));
				break;
			case 4:
				// send bug report to the email address
				closeDrawer();
				Intent emailBug = new Intent(
						android.content.Intent.ACTION_SEND);
				emailBug.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailBug.setType(getString(R.string.type_email));
				emailBug.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { getString(R.string.email) });
				emailBug.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.subject_email_bug));
				// Unlike the suggestion email above, the bug report carries the device and app
				// details from buildFeedbackBody as its text.
				emailBug.putExtra(Intent.EXTRA_TEXT, buildFeedbackBody());
				startActivity(Intent.createChooser(emailBug,
						getString(R.string.title_choose_intent)));
				break;
			case 5:
				// Tries the store app through the market scheme for this app's own package; if no
				// activity handles it, the ActivityNotFoundException branch opens the store's web
				// page for the same package. The flags keep the store out of this task's history
				// and open it as a separate document.
				String applicationPackages = getPackageName();
				String url = "https://play.google.com/store/apps/details?id=";
				Uri uri = Uri.parse("market://details?id=" + applicationPackages);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(url + getPackageName())));
				}
				break;
			case 6:
				// Same store lookup as position 5, but for the package named in
				// package_name_app_official.
				String packages = getResources().getString(R.string.package_name_app_official);
				String app = "https://play.google.com/store/apps/details?id=";

				Uri uri1 = Uri.parse("market://details?id=" + packages);
				Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

				try {
					startActivity(intent1);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(app + packages)));
				}
				break;
			case 7:
				// Shows an about dialog whose four social icons each open their link through the
				// listeners below.
				closeDrawer();
				// show layout about
				AlertDialog.Builder abouAlertDialog = new AlertDialog.Builder(
						view.getContext());
				View layoutAbout = getLayoutInflater().inflate(
						R.layout.layout_about, null);
				ImageView icFb = layoutAbout.findViewById(R.id.icon_fb);
				icFb.setOnClickListener(facebookClickListener);
				ImageView icG = layoutAbout.findViewById(R.id.icon_g);
				icG.setOnClickListener(googleClickListener);
				ImageView icTwitter = layoutAbout.findViewById(R.id.icon_twitter);
				icTwitter.setOnClickListener(twitterClickListener);
				ImageView icYoutube = layoutAbout.findViewById(R.id.icon_youtube);
				icYoutube.setOnClickListener(youtubeClickListener);
				abouAlertDialog.setView(layoutAbout);
				abouAlertDialog.create().show();
				break;
			default:
				break;
			}

		}
	};

	// social click listener
	public View.OnClickListener facebookClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each social listener opens a web link from a string resource through a chooser,
			// started from the clicked view's context.
			Intent goToFacebook = new Intent(Intent.ACTION_VIEW);
			goToFacebook.setData(Uri.parse(getString(R.string.url_fb_som)));
			v.getContext().startActivity(Intent.createChooser(goToFacebook,
					getString(R.string.OPEN_WITH)));
		}
	};

	public View.OnClickListener googleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent goToGoogleplus = new Intent(Intent.ACTION_VIEW);
			goToGoogleplus.setData(Uri.parse(getString(R.string.url_g_som)));
			v.getContext().startActivity(Intent.createChooser(goToGoogleplus,
					getString(R.string.OPEN_WITH)));
		}
	};

	public View.OnClickListener twitterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent goToTwitter = new Intent(Intent.ACTION_VIEW);
			goToTwitter.setData(Uri.parse(getString(R.string.url_t_som)));
			v.getContext().startActivity(Intent.createChooser(goToTwitter,
					getString(R.string.OPEN_WITH)));
		}
	};

	public View.OnClickListener youtubeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent goToYoutube = new Intent(Intent.ACTION_VIEW);
			goToYoutube.setData(Uri.parse(getString(R.string.url_y_som)));
			v.getContext().startActivity(Intent.createChooser(goToYoutube,
					getString(R.string.OPEN_WITH)));
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getCurrentFragmentType(){
		// Maps the top container's fragment to the codes used throughout the activity: 0 for the
		// equation editor, 1 for the matrix, 2 for the case rows, and -1 when the container is
		// empty or holds anything else. It queries the framework manager, where the editors live.
		Fragment fragment = getFragmentManager().findFragmentById(R.id.top);
		if (fragment instanceof EquationFragment) {
			return 0;
		} else if (fragment instanceof MatrixFragment) {
			return 1;
		} else if (fragment instanceof TopCaseFragment) {
			return 2;
		}
		return -1;
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(Gravity.LEFT);
	}

	@Override
	public void onEditorFocused() {
		bottomFragment.showQwertyKeyboard();
	}

	@Override
	public void onCaseSizeSet(int caseCount, int kind) {
		// Row count and kind are set on the case fragment before it is placed on top; the bottom
		// fragment then gets state 1, the same state used for the matrix editor.
		caseFragment.setRows(caseCount);
		caseFragment.setKind(kind);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.top, caseFragment,
				getString(R.string.FTC));
		transaction.commit();
		bottomFragment.setKeyboardState(1);
	}

	public void resetToMainFragment() {
		// Clears the matrix flag and calls onDestroyView on the case fragment directly before
		// putting the equation editor back; unlike resetFragmentAndShowMain it does not call
		// clearCells.
		MatrixStateObserver.setShowMatrix(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // destroy the view of the case fragment
        caseFragment.onDestroyView();
        // replace with a search fragment
        fragmentTransaction.replace(R.id.top, searchFragment, getString(R.string.FTM));
        // The bottom fragment changes state before the commit, so it switches without waiting for
        // the top swap.
        bottomFragment.setKeyboardState(0);
        fragmentTransaction.commit();
    }

    @Override
	public void onModeChanged(int newMode) {
		// The mode is passed on as the workflow. Example: mode 1 opens help with control type 1,
		// and any other mode, say 2, opens it with control type 0.
		openHelp(newMode, (newMode != 1) ? 0 : 1);
	}

	/**
	 * Only the positive button finishes the activity; the negative button has no listener and just
	 * closes the dialog.
	 */
	public void confirmExit() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.exit)
				.setMessage(R.string.exit_msg)
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								finish();

							}
						}).create().show();
	}

	public void openHelp(int workflow, int controlType) {
		// The intent is created once and reused, so each call overwrites WF and CONTROL before
		// starting the help activity.
		if (helpIntent == null) {
			helpIntent = new Intent(this,
					MainActivityHelp.class);
		}
		helpIntent.putExtra("WF", workflow);
		helpIntent.putExtra("CONTROL", controlType);
		startActivity(helpIntent);
	}

	public void confirmCancelMatrix() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.cancel_matrix)
				.setMessage(R.string.cancel_matrix_msg)
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// showMainFragment clears the matrix flag and this line then sets
								// it to true, so a confirmed cancel ends with the flag true, while
								// Back from the matrix leaves it false.
								showMainFragment();
								MatrixStateObserver.setShowMatrix(true);
							}
						}).create().show();
	}
	
	public void confirmCancelCase(){
		new AlertDialog.Builder(this)
		.setTitle(R.string.cancel_case)
		.setMessage(R.string.cancel_case_msg)
		.setNegativeButton(android.R.string.no, null)
		.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
                        // resetToMainFragment clears the matrix flag and the next line sets it to
                        // true, the same order as in confirmCancelMatrix.
                        resetToMainFragment();
						MatrixStateObserver.setShowMatrix(true);
					}
				}).create().show();
	}

	@Override
	public void onEmptyChanged(boolean emptyFlag) {
		// Passes the editor's empty state straight to the bottom fragment's try-me control.
		bottomFragment.setTryMeEnabled(emptyFlag);
	}

	/**
	 * This method shows the matrix fragment with the chosen size
	 * */
	@Override
	public void onMatrixSizeSet(int row, int col, int kind) {
		// Rows, columns and kind are set before the fragment is placed on top; the bottom fragment
		// then switches to state 1.
		matrixFragment.setRowCount(row);
		matrixFragment.setColumnCount(col);
		matrixFragment.setMatrixType(kind);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// show the matrix fragment on top
		fragmentTransaction.replace(R.id.top, matrixFragment, getString(R.string.FTCM));
		// Commit the transaction
		fragmentTransaction.commit();
		bottomFragment.setKeyboardState(1);
	}

	/**
	 * Reset to the search fragment.
	 * 
	 * */
	public void resetFragmentAndShowMain() {
		// Clears only the cells of the editor currently on top, then sets the matrix flag to true,
		// unlike showMainFragment and resetToMainFragment, which set it to false.
		int type = getCurrentFragmentType();
		if (type == 1) {
			// matrix fragment
			matrixFragment.clearCells();
		} else if (type == 2) {
			// case fragment
			caseFragment.clearCells();
		}
		MatrixStateObserver.setShowMatrix(true);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.top, searchFragment,
				getString(R.string.FTM));
		transaction.commit();
		bottomFragment.setKeyboardState(0);
	}

	public void showMainFragment() {
		// Puts the equation editor back on top without clearing any cells and leaves the matrix
		// flag false.
		MatrixStateObserver.setShowMatrix(false);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.top, searchFragment,
				getString(R.string.FTM));
		bottomFragment.setKeyboardState(0);
		transaction.commit();

	}

}
