/*
 * Robolectric tests of the equation keyboard on the main screen, driven only through views.
 * Tapping the field expands the editor. Clicks on letter, shift, bar and panel keys are then
 * checked against the text the search fragment holds, the mirrored first field, the shift icon and
 * the MathJax script sent to the web view. Every helper idles the main looper after acting, so the
 * checks see the state after all posted work has run.
 */
package app.keyboard.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import app.symbols.labels.SymbolLabels;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.activity.MainActivity;
import com.quanefen.android.app.ad.activity.ResultsTest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Runs the tasks queued on the main looper until none are left, so work posted by a touch or
     * click is done before the next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen and taps the equation field. */
    static MainActivity tapField() {
        // setup takes the activity through create, start and resume, so its views exist before the
        // tap.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Only ACTION_DOWN is sent, at point (1,1) inside the field; the down alone is expected to
        // open the keyboard.
        a.findViewById(R.id.initial_render).findViewById(R.id.et_search_equation)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        return a;
    }

    /**
     * The id is looked up under the container because the same id sits in two containers:
     * key_2minus under top_keyboard opens the symbols panel, while under bottom_keyboard it is
     * used while editing text.
     */
    static void click(MainActivity a, int container, int id) {
        a.findViewById(container).findViewById(id).performClick();
        idle();
    }

    static void type(MainActivity a, String letters) {
        // Each character maps to the key named key_ plus its char code: "a" is 97, so type(a, "a")
        // clicks key_97. A character without such a key fails in idOf.
        for (char c : letters.toCharArray())
            click(a, R.id.qwerty, idOf("key_" + (int) c));
    }

    static int idOf(String name) {
        try {
            // getInt(null) reads the static field, and a missing name becomes an AssertionError
            // that names it.
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(name);
        }
    }

    static String text(MainActivity a) {
        return a.searchFragment.getInputText();
    }

    static int shiftIcon(MainActivity a) {
        ImageButton shift = a.findViewById(R.id.key_shift);
        // The shadow reports which drawable resource the image came from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(shift.getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects Buttons depth-first in child order. ImageButton extends ImageView, not Button, so
     * image keys are left out of the counts.
     */
    static List<Button> keys(View v, List<Button> out) {
        if (v instanceof Button)
            out.add((Button) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                keys(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    @Config(shadows = ResultsTest.ScriptsWebView.class)
    public void tapFieldThenTypeLettersShiftBarKeysSpaceDeleteCursorAndClear() {
        MainActivity a = tapField();
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_full).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.qwerty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.buttons_search_tryme).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.second_render).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.initial_render).getVisibility());
        assertEquals(R.drawable.sym_keyboard_shift_holo_dark, shiftIcon(a));

        type(a, "a");
        // shift once: one capital, then lower case again and the icon follows
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        assertEquals(R.drawable.sym_keyboard_shift_locked_holo_dark, shiftIcon(a));
        // key_98 is the b key (char 98); its label shows the capital while shift is pending.
        assertEquals("B", ((Button) a.findViewById(R.id.key_98)).getText().toString());
        type(a, "bc");
        assertEquals(R.drawable.sym_keyboard_shift_holo_dark, shiftIcon(a));
        // twice: caps lock until the third press
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        assertEquals(R.drawable.sym_keyboard_shift_locked_lxx_dark, shiftIcon(a));
        type(a, "de");
        assertEquals(R.drawable.sym_keyboard_shift_locked_lxx_dark, shiftIcon(a));
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        assertEquals(R.drawable.sym_keyboard_shift_holo_dark, shiftIcon(a));
        assertEquals("b", ((Button) a.findViewById(R.id.key_98)).getText().toString());
        type(a, "f");
        // Trace: a, one shift press, B and then c in lower case, two presses to lock, D and E, a
        // third press, then f.
        assertEquals("aBcDEf", text(a));

        click(a, R.id.top_keyboard, R.id.key_bar);
        click(a, R.id.top_keyboard, R.id.key_o_key);
        click(a, R.id.top_keyboard, R.id.key_c_key);
        click(a, R.id.bottom_keyboard, R.id.key_32);
        // key_bar, key_o_key and key_c_key add "|", "(" and ")", and key_32 (char 32) adds a
        // space.
        assertEquals("aBcDEf|() ", text(a));
        click(a, R.id.bottom_keyboard, R.id.key_5minus);
        click(a, R.id.bottom_keyboard, R.id.key_2minus);
        click(a, R.id.bottom_keyboard, R.id.key_2minus);
        type(a, "x");
        click(a, R.id.bottom_keyboard, R.id.key_46);
        type(a, "y");
        // Compared with "aBcDEf|() ", the trailing space is gone, x sits between "|" and "(", and
        // y sits inside the parentheses; cursor 10 is just after y.
        assertEquals("aBcDEf|x(y)", text(a));
        assertEquals(10, a.searchFragment.getCursorPosition());
        EditText first = a.findViewById(R.id.initial_render).findViewById(R.id.et_search_equation);
        assertEquals("aBcDEf|x(y)", first.getText().toString());

        // the expanded editor's MathJax page gets the equation as display math
        WebView web = a.findViewById(R.id.webviewmath);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("MathJax/MathJax.js"));
        assertEquals(a.getString(R.string.math_jax_config), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        List<String> scripts = ResultsTest.scripts(web);
        // The script that sets the math is the second to last; the one after it is the typeset
        // call checked below.
        String set = scripts.get(scripts.size() - 2);
        // In Java source each \\\\ is two backslashes, and inside the JavaScript string those
        // become one, so the page gets \[aBcDEf|x(y)\], display math.
        assertEquals("javascript:document.getElementById('math').innerHTML='\\\\[aBcDEf|x(y)\\\\]';", set);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("Typeset"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.clear).getVisibility());
        click(a, R.id.second_render, R.id.clear);
        assertEquals("", text(a));
        assertEquals("", first.getText().toString());
        // Clear empties both fields and hides itself until there is text again.
        assertEquals(View.GONE, a.findViewById(R.id.clear).getVisibility());

        // LaTeX backslashes reach the page escaped for the script's string
        click(a, R.id.top_keyboard, R.id.key_general);
        click(a, R.id.general_keyboard, R.id.frac);
        // The inserted LaTeX holds one backslash, which the script doubles so it survives the
        // JavaScript string.
        assertEquals("\\frac{}{}", text(a));
        assertTrue(scripts.contains(
                "javascript:document.getElementById('math').innerHTML='\\\\[\\\\frac{}{}\\\\]';"));
    }

    @Test
    public void holdingTheFieldPastTheSlideUpKeepsTheExpandedEditor() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        EditText field = a.findViewById(R.id.initial_render).findViewById(R.id.et_search_equation);
        // The field is only given text, not tapped, so the expansion below comes from the touch
        // sent to the window.
        field.setText("x+1");
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // The touch goes to the field's centre in window coordinates and through the decor view,
        // so normal hit-testing delivers it.
        float x = at[0] + field.getWidth() / 2f, y = at[1] + field.getHeight() / 2f;
        View window = a.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.second_render).getVisibility());
        String expanded = text(a);
        // the finger goes up after the slide-up has ended
        window.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.second_render).getVisibility());
        assertEquals(expanded, text(a));
    }

    @Test
    public void everyPanelKeyShowsItsPanelAndInsertsItsLatex() {
        MainActivity a = tapField();
        SymbolLabels l = new SymbolLabels(a);
        l.loadMathSymbols();
        l.loadPlusSymbols();
        l.loadRelations();
        l.loadArrows();
        l.loadSets();
        l.loadLogSymbols();
        l.loadWeiLabels();
        l.loadFloors();
        l.loadGeometrySymbols();
        // Columns: the top-bar key, the panel it shows, the label map keyed by view id, the
        // expected key count and the layout value the activity should report.
        Object[][] panels = {
                {R.id.key_general, R.id.general_keyboard, l.mathLabels, 43, KeyboardLayout.GENERAL},
                {R.id.key_plustimes, R.id.plustimes_keyboard, l.plusLabels, 30, KeyboardLayout.PLUSTIMES},
                {R.id.key_relations, R.id.relations_keyboard, l.relationLabels, 30, KeyboardLayout.RELATIONS},
                {R.id.key_arrows, R.id.arrows_keyboard, l.arrowLabels, 30, KeyboardLayout.ARROWS},
                {R.id.key_setOp, R.id.setop_keyboard, l.setLabels, 30, KeyboardLayout.SETOP},
                {R.id.key_logic, R.id.logic_keyboard, l.logLabels, 30, KeyboardLayout.LOGIC},
                {R.id.key_weird, R.id.weird_keyboard, l.weiLabels, 30, KeyboardLayout.WEIRD},
                {R.id.key_floorceil, R.id.floorceil_keyboard, l.floorLabels, 14, KeyboardLayout.FLOORCEIL},
                {R.id.key_geometric, R.id.geometric_keyboard, l.geometryLabels, 30, KeyboardLayout.GEOMETRIC}};
        for (Object[] p : panels) {
            click(a, R.id.top_keyboard, (Integer) p[0]);
            View panel = a.findViewById((Integer) p[1]);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // the main screen is told which panel is shown
            assertEquals(p[4], a.keyboardType);
            assertEquals(View.GONE, a.findViewById(R.id.qwerty).getVisibility());
            // Shift is disabled on all these panels; only QWERTY and Greek enable it.
            assertFalse(a.findViewById(R.id.key_shift).isEnabled());
            @SuppressWarnings("unchecked")
            Map<Integer, String> labels = (Map<Integer, String>) p[2];
            assertEquals(p[3], labels.size());
            Set<String> inserted = new HashSet<>();
            List<Integer> images = new ArrayList<>();
            for (Map.Entry<Integer, String> key : labels.entrySet()) {
                // Clearing before each key makes the text equal to that one key's LaTeX.
                click(a, R.id.second_render, R.id.clear);
                View view = panel.findViewById(key.getKey());
                view.performClick();
                idle();
                assertEquals(key.getValue(), text(a));
                inserted.add(text(a));
                if (view instanceof ImageButton)
                    images.add(shadowOf(((ImageButton) view).getDrawable()).getCreatedFromResId());
            }
            // no two keys of a panel insert the same LaTeX, nor show the same picture
            assertEquals(labels.size(), inserted.size());
            // Comparing the list with its set catches two image keys created from the same
            // drawable.
            assertEquals(images.size(), new HashSet<>(images).size());
        }

        // symbols panel: a key inserts its own label
        click(a, R.id.top_keyboard, R.id.key_2minus);
        List<Button> symbols = keys(a.findViewById(R.id.symbols_keyboard), new ArrayList<Button>());
        assertEquals(20, symbols.size());
        // These keys have no label map, so the expected text is read from each button's own label.
        for (Button key : symbols) {
            click(a, R.id.second_render, R.id.clear);
            key.performClick();
            assertEquals(key.getText().toString(), text(a));
        }

        // back to QWERTY: its panel and an enabled shift come back
        click(a, R.id.top_keyboard, R.id.key_main);
        assertEquals(View.VISIBLE, a.findViewById(R.id.qwerty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.symbols_keyboard).getVisibility());
        assertTrue(a.findViewById(R.id.key_shift).isEnabled());
    }

    @Test
    public void greekKeysInsertLowerCaseThenCapitalsWithShift() {
        MainActivity a = tapField();
        click(a, R.id.top_keyboard, R.id.key_greek);
        View greek = a.findViewById(R.id.greek_keyboard);
        assertEquals(View.VISIBLE, greek.getVisibility());
        assertTrue(a.findViewById(R.id.key_shift).isEnabled());
        List<Button> letters = keys(greek, new ArrayList<Button>());
        // keys counts Buttons only, so all 24 letters are plain Buttons.
        assertEquals(24, letters.size());
        Set<String> lower = new HashSet<>();
        for (Button key : letters) {
            click(a, R.id.second_render, R.id.clear);
            key.performClick();
            // Each lower-case letter must insert a LaTeX command; the text doubles as the failure
            // message.
            assertTrue(text(a), text(a).startsWith("\\"));
            lower.add(text(a));
        }
        assertEquals(24, lower.size());
        click(a, R.id.second_render, R.id.clear);

        // one capital, then lower case
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        click(a, R.id.greek_keyboard, R.id.gama);
        click(a, R.id.greek_keyboard, R.id.alpha);
        // One press capitalises only the next letter: gama gives \Gamma, then alpha is back to
        // \alpha.
        assertEquals("\\Gamma\\alpha", text(a));

        // caps lock: every key gives its capital
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        click(a, R.id.bottom_keyboard, R.id.key_shift);
        assertEquals("Σ", ((Button) greek.findViewById(R.id.sigma)).getText().toString());
        Set<String> upper = new HashSet<>();
        for (Button key : letters) {
            click(a, R.id.second_render, R.id.clear);
            key.performClick();
            assertTrue(text(a), text(a).startsWith("\\") && !lower.contains(text(a)));
            upper.add(text(a));
        }
        assertEquals(24, upper.size());
        // LaTeX has no \Alpha command, so a capital written as a Latin letter inside \mathrm is
        // expected among the results.
        assertTrue(upper.contains("\\Sigma") && upper.contains("\\mathrm{A}"));
    }
}
