/*
 * Keeps one equation string in step across two text fields and renders it as TeX with MathJax in a
 * WebView. Touching the first field, in the initial view, plays a slide-up animation; when it
 * ends, the initial view is hidden and a second view is shown with the second field, the search
 * and clear buttons and the WebView, and the host is sent a mode code. Each change to the second
 * field passes through its text watcher, which copies the text into `equation`, mirrors it into
 * the first field, re-renders it and updates the clear button. The insert, delete, space and
 * cursor methods edit `equation` at the second field's selection and write it back, and the
 * watchers do the rest. Views must be bound before listeners are set up, and the host activity
 * must implement EquationListener.
 */
package app.math.editor;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.util.EditTextQuaneFen;

public class EquationFragment extends Fragment {

    public ImageView drawerButton;
    public WebView webView;
    public ImageView aboutButton;
    public ImageView secondAboutButton;
    public ImageButton searchButton;
    public ImageButton clearButton;
    public ImageView icon;
    /**
     * onAnimationEnd leaves one of these two views visible and the other gone; secondRender holds
     * the second field, the WebView, the progress bar and the buttons.
     */
    public View initialRender;
    public View secondRender;

    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public View mainView;
    /**
     * Set before resume so that onResume writes equation and cursorPosition back into the fields,
     * then cleared there.
     */
    public boolean needsRestore;
    /**
     * The one text shared by both fields: the watchers copy field text into it, and insertText,
     * deleteChar and insertSpace build the new text here before setting it on the second field.
     */
    public String equation = "";
    /**
     * Text queued by setPendingInput; the next onResume inserts it at the caret and then empties
     * it.
     */
    public String pendingInput = "";

    /**
     * Caret offset kept between edits and used by onResume to restore the selection;
     * getCursorPosition reads the live selection instead.
     */
    public int cursorPosition;
    public EditTextQuaneFen secondInput;
    public EditTextQuaneFen firstInput;

    public EquationListener listener;

    /**
     * 0 once the slide-up has returned to the initial view, 1 once it has switched to the second
     * view.
     */
    public int displayState;
    /**
     * Picks the code sent to onModeChanged when the second view opens: 0 sends 3, 1 sends 2, and
     * any other value sends nothing.
     */
    public int mode = 1;
    public ImageView secondIcon;
    public ProgressBar progressBar;


    /**
     * Set on the first field in setupListeners, so touching it asks the host for the keyboard and
     * opens the second view.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger going down starts the slide-up; a later move or release would start
            // it again, and its end would switch back to the initial view.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (listener != null) {
                listener.setKeyboardVisible(true);
            }
            startSlideUp();
            return true;
        }
    };

    /**
     * Set on the second field; gaining focus, such as through the requestFocus at the end of the
     * slide-up, asks the host to show the keyboard.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                listener.setKeyboardVisible(true);
            }
        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.setKeyboardVisible(true);
        }
    };

    public View.OnClickListener drawerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.openDrawer();
        }
    };

    /**
     * Sends mode code 1, a value onAnimationEnd never sends.
     */
    public View.OnClickListener aboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onModeChanged(1);
        }
    };

    public View.OnClickListener secondAboutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onHelpClicked();
        }
    };


    /**
     * Only slideUpAnimation has this listener, so each slide-up ends by toggling between the two
     * views; slideDownAnimation has no listener and switches nothing.
     */
    public Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The initial view still being visible means this slide-up opens the second view;
            // otherwise it returns to the initial view.
            if (initialRender.getVisibility() == View.VISIBLE) {
                initialRender.setVisibility(View.GONE);
                secondRender.setVisibility(View.VISIBLE);
                secondInput.requestFocus();
                displayState = 1;
                // The second icon and the search button stay hidden while the progress bar is
                // visible.
                if (progressBar.getVisibility() == View.GONE) {
                    secondIcon.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                }

                if (mode == 0)
                    listener.onModeChanged(3);
                else if (mode == 1)
                    listener.onModeChanged(2);
            } else {
                // Going back hides the keyboard before focusing the first field.
                listener.setKeyboardVisible(false);
                secondRender.setVisibility(View.GONE);
                initialRender.setVisibility(View.VISIBLE);
                displayState = 0;
                firstInput.requestFocus();
            }
            // Each switch is followed by the slide-down animation on the whole view.
            mainView.startAnimation(slideDownAnimation);
            // With text present, a space goes in at the caret and the caret steps back in front of
            // it: x+1 with the caret at 3 becomes "x+1 " with the caret still at 3.
            if (secondInput.getText().length() != 0) {
                insertSpace();
                moveCursorBack();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting empty text runs the second field's watcher, which empties the first field,
            // re-renders, reports empty to the host and hides this button.
            equation = "";
            secondInput.setText(equation);
        }
    };
    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.search();
        }
    };
    public View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.openDrawer();
        }
    };

    // Escapes quotes and backslashes and drops newlines so the text fits in a JS string literal.
    public static String escapeJs(String value) {
        // Example: a'b\c followed by a newline gives a\'b\\c, the quote getting a backslash before
        // it and the backslash a second one after it.
        String ret = "";
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == '\'') {
                ret += "\\";
            }
            if (value.charAt(i) != '\n') {
                ret += value.charAt(i);
            }
            if (value.charAt(i) == '\\') {
                ret += "\\";
            }
        }
        return ret;
    }

    /**
     * Moves the caret one step right and stops at the end of the text; the new offset is kept in
     * cursorPosition.
     */
    public void moveCursorForward() {
        cursorPosition = secondInput.getSelectionStart();
        if (cursorPosition < secondInput.length()) {
            cursorPosition++;
            secondInput.setSelection(cursorPosition);
        }
    }

    /**
     * Both writes are guarded by comparisons: when this watcher sets the second field, that
     * field's watcher finds equal text in the first field and writes nothing back, so the two
     * watchers stop instead of calling each other without end.
     */
    public final void bindFirstInput() {

        firstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!equation.equals(firstInput.getText().toString()))
                    equation = firstInput.getText().toString();

                if (!equation.equals(secondInput.getText().toString()))
                    secondInput.setText(equation);
            }
        });
    }

    /**
     * Rendering happens only in this watcher, so any method that sets the second field's text also
     * re-renders the equation and refreshes the host's empty state and the clear button.
     */
    public final void bindSecondInput() {
        secondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                if (!equation.equals(secondInput.getText().toString())) {
                    equation = secondInput.getText().toString();
                }
                if (!equation.equals(firstInput.getText().toString())) {
                    firstInput.setText(equation);
                }
                // listener is assigned in onResume, so text changes before then skip the host
                // call.
                if (webView != null) {
                    webView = renderEquation(equation);
                }
                if (listener != null) {
                    listener.onEmptyChanged(equation.equals(""));
                }
                updateClearButton();
            }
        });
    }

    public void setCursorPosition(int position) {
        cursorPosition = position;
    }

    /**
     * Needs bindViews to have run, since every view used here comes from it; it also loads both
     * animations, and onCreateView starts one of them right after.
     */
    public void setupListeners() {
        firstInput.setOnTouchListener(touchListener);
        secondInput.setOnFocusChangeListener(focusListener);
        secondInput.setOnClickListener(clickListener);

        bindFirstInput();
        bindSecondInput();

        drawerButton.setOnClickListener(drawerClickListener);
        aboutButton.setOnClickListener(aboutClickListener);
        secondAboutButton.setOnClickListener(secondAboutClickListener);

        slideUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        slideUpAnimation.setAnimationListener(animationListener);
        slideDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);

        clearButton.setOnClickListener(clearClickListener);
        searchButton.setOnClickListener(searchClickListener);
        icon.setOnClickListener(iconClickListener);

        // The MathJax page is loaded once here; renderEquation only runs scripts against it
        // afterwards.
        webView = configureWebView(webView);
        secondIcon.setVisibility(View.GONE);
    }

    /**
     * JavaScript is enabled because MathJax and the scripts renderEquation injects both need it.
     * The page sets MathJax to TeX input and HTML-CSS output with the AMS, noErrors and
     * noUndefined extensions, and centers an empty span with id 'math' that renderEquation fills.
     * The base URL comes from a string resource.
     */
    public WebView configureWebView(WebView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.setWebChromeClient(new WebChromeClient());
        view.loadDataWithBaseURL(getString(R.string.math_jax_config), "<script type='text/x-mathjax-config'>MathJax.Hub.Config({ " +
                "showMathMenu: false, " +
                "jax: ['input/TeX','output/HTML-CSS'], " +
                "extensions: ['tex2jax.js'], " +
                "TeX: { " +
                "extensions: ['AMSmath.js','AMSsymbols.js','noErrors.js','noUndefined.js'] " +
                "} });</script>" +
                "<script type='text/javascript' src='file:///android_asset/MathJax/MathJax.js'></script>" +
                "<body style='background-image:url(file:///android_asset/www/image/grade_new.jpg); background-repeat: no-repeat;" +
                "background-attachment: fixed;background-position: center;'>" +
                "<span style='position: absolute;top: 50%;left: 25%;width: 50%;text-align: center;-webkit-transform: translateY( -50% );" +
                "-moz-transform: translateY( -50% );transform: translateY( -50% );' " +
                "id='math'></span></body>", "text/html", "utf-8", "");
        return view;
    }

    public void setNeedsRestore(boolean state) {
        needsRestore = state;
    }

    public void setEquationText(String text) {
        equation = text;
    }

    /**
     * Puts the equation into the 'math' span between \[ and \] so that MathJax reads it as display
     * math, then queues a typeset pass. The Java literal gives \\[ inside the script's
     * single-quoted string, which JavaScript reads as \[, and escapeJs keeps quotes and
     * backslashes in the equation from ending or changing that string. Example: x^2 sets the span
     * to \[x^2\].
     */
    public WebView renderEquation(String equation) {
        // evaluateJavascript exists from KitKat on; older versions run the same two scripts as
        // javascript: URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:document.getElementById('math').innerHTML='\\\\["
                    + escapeJs(equation) + "\\\\]';", null);
            webView.evaluateJavascript("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);", null);
        } else {
            webView.loadUrl("javascript:document.getElementById('math').innerHTML='\\\\[" + escapeJs(equation)
                    + "\\\\]';");
            webView.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
        }
        return webView;
    }

    public void setPendingInput(String text) {
        pendingInput = text;
    }


    /**
     * If the initial view is still shown, the slide-up starts and the views switch later, when it
     * ends; the text is inserted at once either way. Example: equation ab with the caret at 1 and
     * text x gives axb with the caret at 2.
     */
    public void insertText(String text) {

        if (initialRender.getVisibility() == View.VISIBLE) {
            startSlideUp();
        }
        // A local that shadows the field, so the saved cursorPosition is not changed here.
        int cursorPosition = secondInput.getSelectionStart();
        if (equation.equals("")) {
            equation = text;
        } else {
            int stringLength = secondInput.length();
            equation = equation.substring(0, cursorPosition).concat(text).concat(equation.substring(cursorPosition, stringLength));
        }
        // setText runs the second field's watcher, which mirrors and renders the new text before
        // the caret is placed.
        secondInput.setText(equation);

        secondInput.setSelection(cursorPosition + text.length());
    }

    public void startSlideUp() {
        mainView.startAnimation(slideUpAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_top_main, container, false);

        // bindViews must come before setupListeners, and setupListeners loads slideDownAnimation,
        // which is started next.
        bindViews(mainView);
        setupListeners();
        mainView.startAnimation(slideDownAnimation);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement EquationListener, or this cast throws.
        if (listener == null)
            listener = (EquationListener) getActivity();
        // Restores what setEquationText and setCursorPosition stored. The second field's watcher
        // has already copied the text into the first field, so both selections can be set to the
        // same offset.
        if (needsRestore) {
            secondInput.setText(equation);
            secondInput.setSelection(cursorPosition);
            firstInput.setSelection(cursorPosition);
            needsRestore = false;
        }
        // Queued text goes in after any restore, so it lands at the restored caret; insertText
        // also opens the second view if it is not shown.
        if (!pendingInput.isEmpty()) {
            insertText(pendingInput);
            pendingInput = "";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // These views are null until onCreateView binds them. Stopping leaves the icon shown in
        // place of the progress bar.
        if (progressBar != null && icon != null)
            hideProgress();
    }

    /**
     * showProgress and hideProgress swap the icon and the progress bar; onAnimationEnd checks the
     * progress bar before showing the second icon and the search button.
     */
    public void showProgress() {
        icon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
    }


    /**
     * With a selection, the selected range is removed and the caret goes to its start; without
     * one, the character before the caret is removed. Example: abc with the caret at 2 gives ac
     * with the caret at 1. Nothing happens when the equation is empty, or when the caret is at 0
     * with no selection.
     */
    public void deleteChar() {
        int startPosition;
        if (equation.length() > 0) {
            cursorPosition = secondInput.getSelectionStart();
            startPosition = cursorPosition;
            int endPosition = secondInput.getSelectionEnd();
            int stringLength = secondInput.length();
            if (startPosition != endPosition) {
                equation = equation.substring(0, startPosition).concat(equation.substring(endPosition, stringLength));

                secondInput.setText(equation);
                secondInput.setSelection(cursorPosition);
            } else if (startPosition > 0) {
                equation = equation.substring(0, startPosition - 1).concat(equation.substring(endPosition, stringLength));

                secondInput.setText(equation);
                cursorPosition--;
                secondInput.setSelection(cursorPosition);
            }
        }
    }

    /**
     * Replaces the selection with one space, or inserts one space at the caret when nothing is
     * selected, and puts the caret after it.
     */
    public void insertSpace() {
        cursorPosition = secondInput.getSelectionStart();
        int endPosition = secondInput.getSelectionEnd();
        int stringLength = secondInput.length();
        equation = equation.substring(0, cursorPosition).concat(" ").concat(equation.substring(endPosition, stringLength));
        secondInput.setText(equation);
        cursorPosition++;
        secondInput.setSelection(cursorPosition);
    }

    public void updateClearButton() {
        if (clearButton != null) {
            if (equation.length() > 0)
                clearButton.setVisibility(View.VISIBLE);
            else
                clearButton.setVisibility(View.GONE);
        }
    }

    public void moveCursorBack() {
        cursorPosition = secondInput.getSelectionStart();
        if (cursorPosition - 1 >= 0) {
            cursorPosition--;
            secondInput.setSelection(cursorPosition);
        }
    }

    /**
     * Reads the second field's live selection, which may differ from the cursorPosition field.
     */
    public int getCursorPosition() {
        return secondInput.getSelectionStart();
    }

    /**
     * Both inputs are found by the same ids, et_search and then et_search_equation: the first
     * through the first et_search found in the layout, the second through the one inside
     * secondRender. The progress bar, buttons and WebView all come from secondRender.
     */
    public void bindViews(View mainView) {
        drawerButton = (ImageView) mainView.findViewById(R.id.first_drawer);

        aboutButton = (ImageView) mainView.findViewById(R.id.about);
        secondAboutButton = (ImageView) mainView.findViewById(R.id.second_about);

        initialRender = mainView.findViewById(R.id.initial_render);
        firstInput = (EditTextQuaneFen) this.mainView.findViewById(R.id.et_search)
                .findViewById(R.id.et_search_equation);
        firstInput.requestFocus();

        secondRender = mainView.findViewById(R.id.second_render);

        secondInput = (EditTextQuaneFen)
                secondRender.findViewById(R.id.et_search).findViewById(R.id.et_search_equation);

        progressBar = (ProgressBar) secondRender.findViewById(R.id.progressbar);
        icon = (ImageView) secondRender.findViewById(R.id.icon);

        clearButton = (ImageButton) secondRender.findViewById(R.id.clear);
        searchButton = (ImageButton) secondRender.findViewById(R.id.btn_search_et);
        webView = (WebView) secondRender.findViewById(R.id.webviewmath);
        secondIcon = (ImageView) secondRender.findViewById(R.id.icon);
    }

    public String getInputText() {
        return secondInput.getText().toString();
    }

    public View getInitialRenderView() {
        return initialRender;
    }

    /**
     * Implemented by the host activity, which onResume takes as the listener; the fragment calls
     * it for keyboard visibility, the drawer, help, search, mode codes and changes to the empty
     * state.
     */
    public interface EquationListener {
        void onHelpClicked();

        void openDrawer();

        void onModeChanged(int mode);

        void search();

        void onEmptyChanged(boolean isEmpty);

        void setKeyboardVisible(boolean visible);
    }

}
