/*
 * Edits a piecewise expression as a table of rows with two text cells each, and turns the cells
 * into a LaTeX cases block. The host sets rows and kind and, when restoring, the cell texts,
 * focused cell, caret and restoreState. The table is built in onCreateView on a fresh start, or in
 * onResume when restoreState is set, each time right after initCells empties the cells list. The
 * editing methods insert, delete and move the caret in whichever cell has focus, and any click or
 * focus gain on a cell is reported through FocusCallbacks.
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
import java.util.Iterator;

public class TopCaseFragment
  extends Fragment
{
  /**
   * Has to be set before the view is created; the table, the cells list and the LaTeX all use it.
   */
  public int rows;
  /**
   * Stored only for getKind; nothing else in this class reads it.
   */
  public int kind;
  public TableLayout tableLayout;
  /**
   * A flat list in row order, where row r, column c sits at index 2r+c.
   */
  public ArrayList<EditText> cells;
  /**
   * Texts for a rebuild, read by flat cell index; null or empty leaves the cells blank.
   */
  public ArrayList<String> cellTexts;
  public FocusCallbacks callbacks;
  public boolean restoreState;
  public int savedFocus;
  public int savedCaret;
  public View.OnClickListener clickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      TopCaseFragment.this.callbacks.onCellFocused();
    }
  };
  public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
  {
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
      if (hasFocus) {
        TopCaseFragment.this.callbacks.onCellFocused();
      }
    }
  };
  
  public void bindCellListeners()
  {
    Iterator<EditText> iterator = this.cells.iterator();
    while (iterator.hasNext())
    {
      EditText editText = iterator.next();
      editText.setOnClickListener(this.clickListener);
      editText.setOnFocusChangeListener(this.focusListener);
    }
  }
  
  public void bindViews(View view)
  {
    this.tableLayout = ((TableLayout)view.findViewById(R.id.tl_case));
  }
  
  // Each row holds a value cell and a condition cell
  public void buildTable(Context context)
  {
    TableRow[] tableRows = new TableRow[getRows()];
    int i = 0;
    int cellIndex = 0;
    for (int rowIndex = 0; rowIndex < getRows(); rowIndex++)
    {
      TableRow tableRow = new TableRow(context);
      tableRow.removeAllViews();
      for (int column = 0; column < 2; column++)
      {
        EditText editText = new EditText(context);
        // The id equals the flat index, so row 1, column 1 gets id 3.
        editText.setId(cellIndex);
        editText.setTextColor(Color.BLACK);
        editText.setMaxLines(1);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setText("");
        editText.setHint(column == 1 ? "for x>0" : "0");
        // A non-empty cellTexts has to hold at least rows times two entries.
        if ((this.cellTexts != null) && (!this.cellTexts.isEmpty())) {
          editText.setText(this.cellTexts.get(cellIndex));
        }
        tableRow.addView(editText);
        // Cells are appended, so initCells has to empty the list before each build.
        this.cells.add(editText);
        cellIndex++;
      }
      tableRows[rowIndex] = tableRow;
    }
    this.tableLayout.removeAllViews();
    for (; i < getRows(); i++) {
      this.tableLayout.addView(tableRows[i], new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
    }
  }
  
  public void clearCells()
  {
    Iterator<EditText> iterator = this.cells.iterator();
    while (iterator.hasNext()) {
      iterator.next().setText("");
    }
  }
  
  public void deleteChar()
  {
    // Needs a focused cell; with none, getFocusedCell returns null.
    EditText editText = getFocusedCell();
    String str = editText.getText().toString();
    if (str.length() > 0)
    {
      int selectionStart = editText.getSelectionStart();
      int selectionEnd = editText.getSelectionEnd();
      int length = str.length();
      // A selection is removed: in abcd with 1 to 3 selected, the result is ad with the caret at
      // 1.
      if (selectionStart != selectionEnd)
      {
        str = str.substring(0, selectionStart).concat(str.substring(selectionEnd, length));
        editText.setText(str);
        editText.setSelection(selectionStart);
      }
      else if (selectionStart > 0)
      {
        // With no selection the character before the caret goes: caret 2 in abcd gives acd with
        // the caret at 1. A caret at 0 changes nothing.
        str = str.substring(0, selectionStart - 1).concat(str.substring(selectionEnd, length));
        editText.setText(str);
        editText.setSelection(selectionStart - 1);
      }
    }
  }
  
  public void insertSpace()
  {
    EditText editText = getFocusedCell();
    String str = editText.getText().toString();
    int selectionStart = editText.getSelectionStart();
    int selectionEnd = editText.getSelectionEnd();
    int length = editText.length();
    // Any selection is replaced by the space: ab|cd becomes ab cd with the caret at 3.
    editText.setText(str.substring(0, selectionStart).concat(" ").concat(str.substring(selectionEnd, length)));
    editText.setSelection(selectionStart + 1);
  }
  
  // Builds a LaTeX cases environment; empty cells count as 0
  public String getCasesLatex()
  {
    // Cells x, x>0, -x, x<=0 give \begin{cases}{x} & {x>0}\\{-x} & {x<=0} \end{cases}. With zero
    // rows only the opening tag is returned.
    String latex = "\\begin{cases}";
    int cellIndex = 0;
    for (int row = 0; row < getRows(); row++)
    {
      for (int column = 0; column < 2; column++)
      {
        // A cell holding exactly 0, or nothing, is written as { 0 }.
        if ((!this.cells.get(cellIndex).getText().toString().equals("0")) && (!this.cells.get(cellIndex).getText().toString().equals(""))) {
          latex = latex + "{" + this.cells.get(cellIndex).getText().toString() + "}";
        } else {
          latex = latex + "{ 0 }";
        }
        // Column 0 is followed by the & separator; column 1 closes the block on the last row and
        // adds a row break on the others.
        if (1 != column) {
          latex = latex + " & ";
        } else if (getRows() - 1 == row) {
          latex = latex + " \\end{cases}";
        } else {
          latex = latex + "\\\\";
        }
        cellIndex++;
      }
    }
    return latex;
  }
  
  public int getKind()
  {
    return this.kind;
  }
  
  public ArrayList<EditText> getCells()
  {
    return this.cells;
  }
  
  public EditText getFocusedCell()
  {
    Iterator<EditText> iterator = this.cells.iterator();
    while (iterator.hasNext())
    {
      EditText editText = iterator.next();
      if (editText.isFocused()) {
        return editText;
      }
    }
    // Null when no cell has focus.
    return null;
  }
  
  public int getFocusedIndex()
  {
    int i = 0;
    while (i < this.cells.size())
    {
      if (this.cells.get(i).isFocused()) {
        return i;
      }
      i += 1;
    }
    // Returns 0 when no cell has focus, the same value as for the first cell.
    return 0;
  }
  
  public int getRows()
  {
    return this.rows;
  }
  
  public void initCells()
  {
    this.cells = new ArrayList<>(this.rows * 2);
  }
  
  public void insertText(String text)
  {
    EditText editText = getFocusedCell();
    String str = editText.getText().toString();
    int selectionStart = editText.getSelectionStart();
    // Text goes in at the selection start and any selected text stays: caret 2 in x+1, inserting
    // 2, gives x+21 with the caret at 3.
    editText.setText(str.substring(0, selectionStart) + text + str.substring(selectionStart, str.length()));
    editText.setSelection(selectionStart + text.length());
  }
  
  public void moveCursorBack()
  {
    EditText editText = getFocusedCell();
    int selectionStart = editText.getSelectionStart();
    // The caret stops at 0.
    if (selectionStart - 1 >= 0) {
      editText.setSelection(selectionStart - 1);
    }
  }
  
  public void moveCursorForward()
  {
    EditText editText = getFocusedCell();
    int selectionStart = editText.getSelectionStart();
    // The caret stops at the end of the text.
    if (selectionStart < editText.getText().toString().length()) {
      editText.setSelection(selectionStart + 1);
    }
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    if ((activity instanceof FocusCallbacks)) {
      this.callbacks = ((FocusCallbacks)activity);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_top_case, container, false);
    bindViews(view);
    // With a saved state nothing is built here; the table comes back only through onResume, when
    // the host has set restoreState.
    if (savedInstanceState == null)
    {
      this.restoreState = false;
      this.savedFocus = 0;
      this.savedCaret = 0;
      initCells();
      buildTable(getActivity());
      bindCellListeners();
    }
    return view;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.restoreState)
    {
      initCells();
      buildTable(getActivity());
      bindCellListeners();
      // savedFocus indexes the flat cells list, and savedCaret is the caret offset in that cell.
      this.cells.get(this.savedFocus).requestFocus();
      this.cells.get(this.savedFocus).setSelection(this.savedCaret);
      this.restoreState = false;
      // Dropping cellTexts makes any later build start with blank cells.
      this.cellTexts = null;
    }
  }
  
  public void setCellTexts(ArrayList<String> cellTexts)
  {
    this.cellTexts = cellTexts;
  }
  
  public void setKind(int kind)
  {
    this.kind = kind;
  }
  
  public void setRestoreState(boolean restoreState)
  {
    this.restoreState = restoreState;
  }
  
  public void setRows(int rows)
  {
    this.rows = rows;
  }
  
  public void setSavedCaret(int savedCaret)
  {
    this.savedCaret = savedCaret;
  }
  
  public void setSavedFocus(int savedFocus)
  {
    this.savedFocus = savedFocus;
  }
  
  /**
   * Implemented by the host activity, which onAttach casts to this type; both cell listeners call
   * onCellFocused.
   */
  public interface FocusCallbacks
  {
    void onCellFocused();
  }
}
