/*
 * Checks that recreating MainActivity, as a rotation does, brings back the user's work: the
 * equation and its caret, or an open matrix or cases block with its size, kind, cell texts,
 * focused cell and selection. Each test builds the activity through an ActivityController so
 * recreate() can replace it, and afterwards uses only the returned instance. After the restore,
 * each test inserts the block with MatrixAndCasesTest.previewAndInsert. It then opens a larger
 * block to show that the restored cells do not carry over.
 */
package app.math.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.dialog.MatrixDialog;
import app.dialog.RowsDialog;

import com.quanefen.android.app.ad.R;
import com.quanefen.android.app.ad.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Rotation: the activity is recreated from its saved state. */
@RunWith(RobolectricTestRunner.class)
public class RecreateTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MainActivity> tapField() {
        // The controller is returned rather than the activity, because recreate() needs it and the
        // activity it holds changes.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        c.get().findViewById(R.id.initial_render).findViewById(R.id.et_search_equation)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        return c;
    }

    static void click(MainActivity a, int container, int id) {
        a.findViewById(container).findViewById(id).performClick();
        idle();
    }

    static MainActivity recreate(ActivityController<MainActivity> c) {
        MainActivity old = c.get();
        c.recreate();
        idle();
        // The old instance is gone from the screen, so callers must reassign a; views and
        // fragments taken from the old activity are stale.
        assertTrue(old != c.get());
        return c.get();
    }

    /** A key of the matrix panel, then the size dialog with that size. */
    static void chooseMatrix(MainActivity a, int key, int rows, int columns) {
        click(a, R.id.top_keyboard, R.id.key_matrix);
        click(a, R.id.matrix_keyboard, key);
        MatrixDialog size = (MatrixDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADM));
        size.rowsPicker.setValue(rows);
        size.columnsPicker.setValue(columns);
        ((AlertDialog) size.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The cases key of the general panel, then the rows dialog with that count. */
    static void chooseRows(MainActivity a, int count) {
        click(a, R.id.top_keyboard, R.id.key_general);
        click(a, R.id.general_keyboard, R.id.case1);
        RowsDialog rows = (RowsDialog) a.getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.FADC));
        rows.rowsPicker.setValue(count);
        ((AlertDialog) rows.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static EditText cell(MainActivity a, int table, int index) {
        TableLayout grid = a.findViewById(table);
        // Cells are counted row by row, using the column count of row 0. In a 3x2 matrix, index 3
        // gives row 3 / 2 = 1 and column 3 % 2 = 1, the second cell of the second row.
        int columns = ((TableRow) grid.getChildAt(0)).getChildCount();
        return (EditText) ((TableRow) grid.getChildAt(index / columns)).getChildAt(index % columns);
    }

    @Test
    public void equationTextAndCursorComeBack() {
        ActivityController<MainActivity> c = tapField();
        MainActivity a = c.get();
        // Whatever these keys and key_2minus do, the state before recreation must read back as xyz
        // with the caret at 2.
        for (int key : new int[] {R.id.key_120, R.id.key_121, R.id.key_122})
            click(a, R.id.qwerty, key);
        click(a, R.id.bottom_keyboard, R.id.key_2minus);

        a = recreate(c);
        assertEquals(0, a.getCurrentFragmentType());
        assertEquals("xyz", a.searchFragment.getInputText());
        assertEquals(2, a.searchFragment.getCursorPosition());
        // The first render's own field must show the restored text too, not only the fragment's
        // input.
        EditText first = a.findViewById(R.id.initial_render).findViewById(R.id.et_search_equation);
        assertEquals("xyz", first.getText().toString());
    }

    @Test
    public void matrixSizeKindCellsFocusAndCaretComeBack() {
        ActivityController<MainActivity> c = tapField();
        MainActivity a = c.get();
        chooseMatrix(a, R.id.matx4, 3, 2);
        cell(a, R.id.tl_dynamic, 0).setText("p");
        EditText focused = cell(a, R.id.tl_dynamic, 3);
        focused.requestFocus();
        focused.setText("qrs");
        // Cell 3 keeps focus with the caret after q, so focus and selection are part of what must
        // survive.
        focused.setSelection(1);

        a = recreate(c);
        assertEquals(1, a.getCurrentFragmentType());
        assertEquals(3, ((TableLayout) a.findViewById(R.id.tl_dynamic)).getChildCount());
        assertEquals("\\begin {vmatrix}{p} & { 0 }\\\\{ 0 } & {qrs}\\\\{ 0 } & { 0 } \\end {vmatrix}",
                a.matrixFragment.toLatex());
        EditText back = cell(a, R.id.tl_dynamic, 3);
        assertTrue(back.isFocused());
        assertEquals(1, back.getSelectionStart());
        // the keys type into the restored cell
        click(a, R.id.qwerty, R.id.key_120);
        assertEquals("qxrs", back.getText().toString());
        // once inserted, the next, larger matrix opens empty
        MatrixAndCasesTest.previewAndInsert(a, a.matrixFragment.toLatex());
        MatrixAndCasesTest.tap(a);
        // 3x3 is larger than the restored 3x2, so any kept cell text would show up. The expected
        // TeX is all { 0 }: two rows with separators, then the last row.
        chooseMatrix(a, R.id.matx1, 3, 3);
        assertEquals("\\begin {bmatrix}" + "{ 0 } & { 0 } & { 0 }\\\\".repeat(2) + "{ 0 } & { 0 } & { 0 } \\end {bmatrix}",
                a.matrixFragment.toLatex());
    }

    @Test
    public void casesRowsCellsAndFocusComeBack() {
        ActivityController<MainActivity> c = tapField();
        MainActivity a = c.get();
        chooseRows(a, 2);
        cell(a, R.id.tl_case, 0).setText("x");
        EditText focused = cell(a, R.id.tl_case, 3);
        focused.requestFocus();
        // In the two-column cases grid, index 3 is row 1, column 1.
        focused.setText("x<0");
        focused.setSelection(2);

        a = recreate(c);
        assertEquals(2, a.getCurrentFragmentType());
        assertEquals(2, ((TableLayout) a.findViewById(R.id.tl_case)).getChildCount());
        assertEquals("\\begin{cases}{x} & { 0 }\\\\{ 0 } & {x<0} \\end{cases}", a.caseFragment.getCasesLatex());
        EditText back = cell(a, R.id.tl_case, 3);
        assertTrue(back.isFocused());
        assertEquals(2, back.getSelectionStart());
        // A cell is focused after the restore, so the keyboard must be showing again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.keyboard_full).getVisibility());
        // once inserted, the next, larger block opens empty
        MatrixAndCasesTest.previewAndInsert(a, a.caseFragment.getCasesLatex());
        MatrixAndCasesTest.tap(a);
        chooseRows(a, 4);
        assertEquals("\\begin{cases}" + "{ 0 } & { 0 }\\\\".repeat(3) + "{ 0 } & { 0 } \\end{cases}",
                a.caseFragment.getCasesLatex());
    }
}
