/*
 * Drives the equation editor through its matrix and cases blocks. Tapping the equation field opens
 * the app's keyboard. A panel key then opens a size or rows dialog, and its OK button builds a
 * grid of cells. The tests type into a cell with the app's own keys, check the TeX each block
 * produces, and preview and insert that TeX into the equation. Every helper that clicks ends with
 * idle(), so posted fragment and dialog work is done before the next step. top() is 0 for the
 * editor, 1 for a matrix and 2 for cases, as the assertions show.
 */
package app.math.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.dialog.MatrixDialog;
import app.dialog.PreviewDialog;
import app.dialog.RowsDialog;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MatrixAndCasesTest {

    /**
     * Runs every task queued on the main looper, so fragment transactions, dialogs and other
     * posted UI work finish before the caller goes on.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity tapField() {
        // setup() takes the activity through create, start and resume, and the idle lets its first
        // render settle before the field is touched.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return tap(a);
    }

    static MainActivity tap(MainActivity a) {
        // A single ACTION_DOWN at (1, 1) on the field inside initial_render is enough to bring up
        // the editor's keyboard.
        a.findViewById(R.id.initial_render).findViewById(R.id.et_search_equation)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        return a;
    }

    /** From the editor: tap the field, press a key of the general panel, OK its size dialog. */
    static void open(MainActivity a, int key, int tag) {
        // tap comes first so the panels are showing even after an earlier block went back to the
        // editor. tag is the string resource naming the dialog fragment: FADM for a matrix and
        // FADC for cases in the callers below.
        tap(a);
        click(a, R.id.top_keyboard, R.id.key_general);
        click(a, R.id.general_keyboard, key);
        DialogFragment size = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.getString(tag));
        press((AlertDialog) size.getDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    static void click(MainActivity a, int container, int id) {
        // The key is searched only inside the given panel, so that panel must be showing when this
        // is called.
        a.findViewById(container).findViewById(id).performClick();
        idle();
    }

    static int top(MainActivity a) {
        return a.getCurrentFragmentType();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static EditText cell(MainActivity a, int table, int row, int col) {
        return (EditText) ((TableRow) ((TableLayout) a.findViewById(table)).getChildAt(row)).getChildAt(col);
    }

    /** Focuses a cell (the keyboard opens) and types with the app's keys. */
    static void typeInCell(MainActivity a, EditText cell) {
        // The matrix and cases screens keep keyboard_full hidden until a cell takes focus, and the
        // clicks below need it open.
        cell.requestFocus();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_full).getVisibility());
        click(a, R.id.qwerty, R.id.key_97);
        click(a, R.id.qwerty, R.id.key_98);
        click(a, R.id.bottom_keyboard, R.id.key_32);
        click(a, R.id.bottom_keyboard, R.id.key_5minus);
        click(a, R.id.bottom_keyboard, R.id.key_2minus);
        click(a, R.id.qwerty, R.id.key_120);
        click(a, R.id.bottom_keyboard, R.id.key_46);
        click(a, R.id.qwerty, R.id.key_121);
        // Whatever the eight keys do to the text and caret, the cell must end up holding exactly
        // axby, because the callers' expected TeX relies on it.
        assertEquals("axby", cell.getText().toString());
    }

    /** Preview shows the block's TeX; insert puts it into the equation on the editor. */
    static void previewAndInsert(MainActivity a, String tex) {
        click(a, R.id.view_btns_matrix, R.id.btn_preview);
        PreviewDialog preview = (PreviewDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADPM));
        assertEquals(tex, preview.tex);
        WebView web = preview.webView;
        // The page carries the TeX HTML-escaped, so the check encodes it the same way. Backslashes
        // and braces pass through unchanged, while a character such as < would become an entity.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(TextUtils.htmlEncode(tex)));
        press((AlertDialog) preview.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, top(a));
        // the editor's slide-up leaves a space after the caret
        assertEquals(tex + " ", a.searchFragment.getInputText());
        // The caret lands right after the inserted TeX, before the trailing space, so it sits at
        // tex.length().
        assertEquals(tex.length(), a.searchFragment.getCursorPosition());
    }

    @Test
    public void matrixKeyThenSizeGridTypingPreviewAndInsert() {
        MainActivity a = tapField();
        click(a, R.id.top_keyboard, R.id.key_matrix);
        assertEquals(View.VISIBLE, a.findViewById(R.id.matrix_keyboard).getVisibility());
        click(a, R.id.matrix_keyboard, R.id.matx3);
        MatrixDialog size = (MatrixDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADM));
        // 2 rows by 3 columns. The grid is then checked by its child counts: rows of the
        // TableLayout and cells of a TableRow.
        size.rowsPicker.setValue(2);
        size.columnsPicker.setValue(3);
        press((AlertDialog) size.getDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, top(a));
        TableLayout grid = a.findViewById(R.id.tl_dynamic);
        assertEquals(2, grid.getChildCount());
        assertEquals(3, ((TableRow) grid.getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_btns_matrix).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.keyboard_full).getVisibility());

        // Cell (1, 1) is the middle of the second row. So the expected pmatrix (from matx3) keeps
        // the first row all { 0 } and gives the second row { 0 } & {axby} & { 0 }.
        typeInCell(a, cell(a, R.id.tl_dynamic, 1, 1));
        // Back with the keyboard open gives the controls back and stays on the matrix
        a.onBackPressed();
        idle();
        assertEquals(1, top(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_btns_matrix).getVisibility());
        previewAndInsert(a, "\\begin {pmatrix}{ 0 } & { 0 } & { 0 }\\\\{ 0 } & {axby} & { 0 } \\end {pmatrix}");
    }

    @Test
    public void eachMatrixKeyGivesItsKindAndBackWithoutKeyboardReturns() {
        MainActivity a = tapField();
        // kinds holds five names for six keys. The five matrix-panel keys come in that order, and
        // i % 5 maps the sixth key, matrix1 on the general panel, back to kinds[0]: for i = 5 it
        // must give bmatrix.
        String[] kinds = {"bmatrix", "Bmatrix", "pmatrix", "vmatrix", "Vmatrix"};
        int[] keys = {R.id.matx1, R.id.matx2, R.id.matx3, R.id.matx4, R.id.matx5, R.id.matrix1};
        for (int i = 0; i < keys.length; i++) {
            tap(a);
            // Each pass starts from the editor, so the field is tapped again and the panel holding
            // keys[i] is chosen: the matrix panel for i < 5, the general panel for i = 5.
            click(a, R.id.top_keyboard, i < 5 ? R.id.key_matrix : R.id.key_general);
            click(a, R.id.keyboard_full, keys[i]);
            MatrixDialog size = (MatrixDialog) a.getSupportFragmentManager()
                    .findFragmentByTag(a.getString(R.string.FADM));
            size.rowsPicker.setValue(1);
            size.columnsPicker.setValue(1);
            press((AlertDialog) size.getDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, top(a));
            String kind = kinds[i % 5];
            // A 1x1 block has a single { 0 } cell; for i = 3 the expected text is \begin
            // {vmatrix}{ 0 } \end {vmatrix}.
            assertEquals("\\begin {" + kind + "}{ 0 } \\end {" + kind + "}", a.matrixFragment.toLatex());
            // With no keyboard open, Back leaves the matrix screen entirely, unlike the Back in
            // the first test.
            a.onBackPressed();
            idle();
            assertEquals(0, top(a));
        }
        // the last key of the matrix panel starts a cases block
        click(a, R.id.top_keyboard, R.id.key_matrix);
        click(a, R.id.matrix_keyboard, R.id.matx6);
        RowsDialog rows = (RowsDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADC));
        // matx6 opens the rows dialog instead of a size dialog, with mode 6.
        assertEquals(6, rows.mode);
    }

    @Test
    public void casesKeyThenRowsGridTypingPreviewAndInsert() {
        MainActivity a = tapField();
        click(a, R.id.top_keyboard, R.id.key_general);
        click(a, R.id.general_keyboard, R.id.case1);
        RowsDialog rows = (RowsDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADC));
        rows.rowsPicker.setValue(3);
        press((AlertDialog) rows.getDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(2, top(a));
        TableLayout grid = a.findViewById(R.id.tl_case);
        assertEquals(3, grid.getChildCount());
        assertEquals(2, ((TableRow) grid.getChildAt(2)).getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_btns_matrix).getVisibility());

        // Row 0, column 1 is the right-hand cell of the first row. So axby appears in the first
        // case, and the other two rows stay { 0 } & { 0 }.
        typeInCell(a, cell(a, R.id.tl_case, 0, 1));
        a.onBackPressed();
        idle();
        assertEquals(2, top(a));
        previewAndInsert(a, "\\begin{cases}{ 0 } & {axby}\\\\{ 0 } & { 0 }\\\\{ 0 } & { 0 } \\end{cases}");
    }

    @Test
    public void cancelAsksThenReturnsAndBackWithoutKeyboardLeavesCases() {
        MainActivity a = tapField();
        // Each entry holds the panel key, the tag of its dialog and the top() value the block must
        // show.
        int[][] blocks = {{R.id.matrix1, R.string.FADM, 1}, {R.id.case1, R.string.FADC, 2}};
        for (int[] block : blocks) {
            open(a, block[0], block[1]);
            assertEquals(block[2], top(a));
            click(a, R.id.view_btns_matrix, R.id.btn_cancel);
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            // Cancel asks first. The negative answer keeps the block open; only the positive
            // answer returns to the editor with its search and try-me buttons.
            press(ask, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(block[2], top(a));
            click(a, R.id.view_btns_matrix, R.id.btn_cancel);
            press((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, top(a));
            assertEquals(View.VISIBLE, a.findViewById(R.id.buttons_search_tryme).getVisibility());
        }
        open(a, R.id.case1, R.string.FADC);
        assertEquals(2, top(a));
        a.onBackPressed();
        idle();
        assertEquals(0, top(a));
    }
}
