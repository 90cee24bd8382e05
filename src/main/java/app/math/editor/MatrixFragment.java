/*
 * Builds an editable grid of text cells and turns its contents into a LaTeX matrix environment.
 * The row and column counts set through the setters size the grid that buildTable lays out. Its
 * cells sit in one row-major list, so a cell's index is its row times columnCount plus its column,
 * and the table, the saved texts and the saved focus all use that index. The editing methods act
 * on whichever cell has focus, and the host hears through MatrixListener when a cell is clicked or
 * focused. To rebuild with earlier contents, the caller passes the old texts, the focus index and
 * the caret, and sets restoreState before onResume.
 */
package app.math.editor;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.quanefen.android.app.ad.R;

import java.util.ArrayList;

public class MatrixFragment extends Fragment {

    public TableLayout matrixTable;
    /**
     * Row-major list of every cell; initCells must replace it before each buildTable, which only
     * appends.
     */
    public ArrayList<EditText> cells;
    public int columnCount;
    public int rowCount;
    /**
     * Chooses the LaTeX environment in getLatexDelimiters, from 1 to 6.
     */
    public int matrixType;
    public MatrixListener listener;
    /**
     * Texts to put back into the cells on the next build, in the same row-major order; onResume
     * clears it after a restore.
     */
    public ArrayList<String> cellTexts;
    /**
     * Index into cells of the cell to focus on restore; savedCaret is the caret offset within that
     * cell.
     */
    public int savedFocus;
    public int savedCaret;
    /**
     * When set, onResume rebuilds the grid from cellTexts and refocuses the saved cell.
     */
    public boolean restoreState;

    public View.OnClickListener cellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onCellFocused();
        }
    };
    /**
     * Gaining focus reports to the host just as a click does.
     */
    public View.OnFocusChangeListener cellFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus)
                listener.onCellFocused();
        }
    };

    /**
     * Needed after each buildTable, because the cells are new views without listeners.
     */
    public void bindCellListeners() {
        for (EditText cell : cells) {
            cell.setOnClickListener(cellClickListener);
            cell.setOnFocusChangeListener(cellFocusListener);
        }
    }

    public void clearCells() {
        for (EditText cell : cells) {
            cell.setText("");
        }
    }

    /**
     * Needs a focused cell, since getFocusedCell returns null when none has focus. A selection is
     * removed, leaving the caret at its start; otherwise the character before the caret goes.
     * Example: 12 with the caret at 1 gives 2 with the caret at 0.
     */
    public void deleteChar() {
        EditText focusedCell = getFocusedCell();
        String text = focusedCell.getText().toString();
        int startPosition;
        if (text.length() > 0) {
            startPosition = focusedCell.getSelectionStart();
            int endPosition = focusedCell.getSelectionEnd();
            int stringLength = text.length();
            if (startPosition != endPosition) {
                text = text.substring(0, startPosition).concat(text.substring(endPosition, stringLength));
                focusedCell.setText(text);
                focusedCell.setSelection(startPosition);
            } else if (startPosition > 0) {
                text = text.substring(0, startPosition - 1).concat(text.substring(endPosition, stringLength));
                focusedCell.setText(text);
                focusedCell.setSelection(startPosition - 1);
            }
        }
    }

    /**
     * Replaces the focused cell's selection with one space, or inserts one space at its caret, and
     * puts the caret after it.
     */
    public void insertSpace() {
        EditText focusedCell = getFocusedCell();
        String text = focusedCell.getText().toString();
        int cursorPosition = focusedCell.getSelectionStart();
        int endPosition = focusedCell.getSelectionEnd();
        int stringLength = focusedCell.length();
        text = text.substring(0, cursorPosition).concat(" ").concat(text.substring(endPosition, stringLength));
        focusedCell.setText(text);
        focusedCell.setSelection(cursorPosition + 1);
    }

    /**
     * Each cell's id is its row-major index, starting at 0. When cellTexts is not empty, it must
     * hold at least rowCount times columnCount entries, read in the same order. All rows are built
     * before the table is emptied and refilled.
     */
    public void buildTable(Context context) {
        int counter = 0;
        TableRow[] rows = new TableRow[rowCount];
        EditText cell;
        TableRow tableRow;
        for (int i = 0; i < rowCount; i++) {
            tableRow = new TableRow(context);
            tableRow.removeAllViews();
            for (int j = 0; j < columnCount; j++) {
                cell = new EditText(context);
                cell.setId(counter);

                // An empty cell shows 0 as its hint, and toLatex also writes an empty cell as { 0
                // }.
                cell.setHint("0");
                cell.setHintTextColor(Color.LTGRAY);

                cell.setTextColor(Color.BLACK);
                cell.setMaxLines(1);

                cell.setEllipsize(TextUtils.TruncateAt.END);
                cell.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                cell.setText("");
                if (cellTexts != null && !cellTexts.isEmpty()) {
                    cell.setText(cellTexts.get(counter));
                }
                tableRow.addView(cell);
                cells.add(cell);
                counter++;
            }
            rows[i] = tableRow;
        }
        matrixTable.removeAllViews();

        for (int i = 0; i < rowCount; i++)
            rows[i].setPadding(2, 2, 2, 2);

        for (int i = 0; i < rowCount; i++)
            matrixTable.addView(rows[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));


    }

    /**
     * Empty or "0" cells give "{ 0 }". Columns are joined with " & ", rows end with \\, and the
     * last row ends with the closing delimiter. Example: a 2x2 pmatrix holding a, b, c and an
     * empty cell gives \begin {pmatrix}{a} & {b}\\{c} & { 0 } \end {pmatrix}. With rowCount 0,
     * only the opening delimiter is returned.
     */
    public String toLatex() {
        String latex;
        String[] delimiters = getLatexDelimiters();

        latex = delimiters[0];
        int counter = 0;
        // counter walks cells in the order buildTable filled them, so cell (i, j) is index i times
        // columnCount plus j.
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (cells.get(counter).getText().toString().equals("0") || cells.get(counter).getText().toString().equals("")) {
                    latex += "{ 0 }";
                } else {
                    latex += "{";
                    latex += cells.get(counter).getText().toString();
                    latex += "}";
                }
                if (columnCount - 1 != j) {
                    latex += " & ";
                } else {
                    if (rowCount - 1 == i)
                        latex += " " + delimiters[1];
                    else
                        latex += "\\\\";
                }
                counter++;
            }
        }
        return latex;
    }

    public ArrayList<EditText> getCells() {
        return cells;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getMatrixType() {
        return matrixType;
    }

    /**
     * The size is only a capacity hint: the list starts empty and buildTable fills it.
     */
    public void initCells() {
        cells = new ArrayList<>(columnCount * rowCount);
    }

    public void moveCursorBack() {
        EditText focusedCell = getFocusedCell();
        int cursorPosition = focusedCell.getSelectionStart();
        if (cursorPosition - 1 >= 0) {
            cursorPosition--;
            focusedCell.setSelection(cursorPosition);
        }
    }

    public void moveCursorForward() {
        EditText focusedCell = getFocusedCell();
        int cursorPosition = focusedCell.getSelectionStart();
        if (cursorPosition < focusedCell.getText().toString().length()) {
            cursorPosition++;
            focusedCell.setSelection(cursorPosition);
        }
    }

    /**
     * Returns the first focused cell, or null when no cell has focus.
     */
    public EditText getFocusedCell() {
        for (EditText cell : cells)
            if (cell.isFocused())
                return cell;
        return null;
    }

    /**
     * listener stays null when the activity does not implement MatrixListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MatrixFragment.MatrixListener) {
            listener = (MatrixListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_matrix, container, false);
        bindViews(view);

        // The grid is built here only on a fresh creation; otherwise only onResume builds it, and
        // only when restoreState is set.
        if (savedInstanceState == null) {
            restoreState = false;
            savedFocus = 0;
            savedCaret = 0;

            initCells();
            buildTable(getActivity());
            bindCellListeners();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from cellTexts, replacing any grid made in onCreateView, because buildTable
        // empties the table first.
        if (restoreState) {

            initCells();
            buildTable(getActivity());
            bindCellListeners();

            // savedFocus indexes the flat cells list, and savedCaret is the caret offset in that cell.
            cells.get(savedFocus).requestFocus();
            cells.get(savedFocus).setSelection(savedCaret);
            // Clearing cellTexts makes later builds start with empty cells.
            restoreState = false;
            cellTexts = null;
        }
    }

    /**
     * Unlike getFocusedCell, returns 0 instead of null when no cell is focused, the same value as
     * for the first cell.
     */
    public int getFocusedIndex() {
        for (int i = 0; i < cells.size(); i++)
            if (cells.get(i).isFocused())
                return i;
        return 0;
    }

    public void bindViews(View view) {
        matrixTable = (TableLayout) view.findViewById(R.id.tl_dynamic);
    }

    public void setCellTexts(ArrayList<String> cellTexts) {
        this.cellTexts = cellTexts;
    }

    public void setSavedFocus(int focus) {
        savedFocus = focus;
    }

    public void setSavedCaret(int caret) {
        savedCaret = caret;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    /**
     * Inserts at the selection start without removing any selection, and puts the caret after the
     * new text. Example: 12 with the caret at 1 and text . gives 1.2 with the caret at 2.
     */
    public void insertText(String text) {
        EditText focusedCell = getFocusedCell();

        String currentStringCell = focusedCell.getText().toString();
        int cursorPosition = focusedCell.getSelectionStart();
        currentStringCell = currentStringCell.substring(0, cursorPosition) + text +
                currentStringCell.substring(cursorPosition, currentStringCell.length());

        focusedCell.setText(currentStringCell);
        focusedCell.setSelection(cursorPosition + text.length());

    }

    public void setMatrixType(int matrixType) {
        this.matrixType = matrixType;
    }

    /**
     * Any matrixType outside 1 to 6 leaves both entries null.
     */
    public String[] getLatexDelimiters() {

        String[] delimiters = new String[2];
        switch (matrixType) {
            case 1:
                delimiters[0] = "\\begin {bmatrix}";
                delimiters[1] ="\\end {bmatrix}";
                break;
            case 2:
                delimiters[0] = "\\begin {Bmatrix}";
                delimiters[1] =  "\\end {Bmatrix}";
                break;
            case 3:
                delimiters[0] = "\\begin {pmatrix}";
                delimiters[1] = "\\end {pmatrix}";
                break;
            case 4:
                delimiters[0] = "\\begin {vmatrix}";
                delimiters[1] = "\\end {vmatrix}";
                break;
            case 5:
                delimiters[0] = "\\begin {Vmatrix}";
                delimiters[1] = "\\end {Vmatrix}";
                break;
            case 6:
                delimiters[0] = "\\begin {cases}";
                delimiters[1] = "\\end {cases}";
                break;
        }

        return delimiters;

    }

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface MatrixListener {
        void onCellFocused();
    }

}
