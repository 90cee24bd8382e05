/*
 * Runs the bottom input area of the editor: a keyboard holder, a try-me button and a row of matrix
 * buttons, whose clicks are forwarded to the host activity through MainCallbacks. onAttach loads
 * the sample equations and picks up the callbacks. onCreateView then binds views, builds the
 * keyboards, wires the buttons and starts in state 0. Later calls to setKeyboardState and
 * showQwertyKeyboard switch which of the keyboard view, the matrix buttons and the container is
 * visible, and record the choice in keyboardLayout.
 */
package app.math.editor;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.keyboard.layout.KeyboardHolder;
import app.keyboard.layout.KeyboardLayout;
import app.symbols.labels.SymbolLabels;

import com.quanefen.android.app.ad.R;

import java.util.Random;

public class MainFragment
  extends Fragment
{
  /**
   * Stays null when the host activity does not implement MainCallbacks; the button listeners call
   * it and the keyboard holder is handed it.
   */
  public MainCallbacks callbacks;
  public KeyboardHolder keyboardHolder;
  /**
   * Null until setKeyboardState or showQwertyKeyboard runs; onCreateView sets it to HIDE through
   * setKeyboardState(0).
   */
  public KeyboardLayout keyboardLayout;
  public Random random;
  public Button tryMeButton;
  public Button cancelButton;
  public Button previewButton;
  public SymbolLabels symbolLabels;
  public View tryMeButtonsView;
  public View matrixButtonsView;
  public View.OnClickListener tryMeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      MainFragment.this.random = new Random();
      // nextInt(21) yields 0 to 20, so the sample list has to hold at least 21 equations.
      int index = MainFragment.this.random.nextInt(21);
      MainFragment.this.callbacks.onInsert(MainFragment.this.symbolLabels.getSampleEquation(index));
    }
  };
  public View.OnClickListener cancelClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      MainFragment.this.callbacks.cancelEdit();
    }
  };
  public View.OnClickListener previewClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      MainFragment.this.callbacks.showPreview();
    }
  };
  
  public void bindButtons()
  {
    this.tryMeButton.setOnClickListener(this.tryMeClickListener);
    this.cancelButton.setOnClickListener(this.cancelClickListener);
    this.previewButton.setOnClickListener(this.previewClickListener);
  }
  
  public void bindViews(View view)
  {
    this.tryMeButtonsView = view.findViewById(R.id.buttons_search_tryme);
    this.matrixButtonsView = view.findViewById(R.id.view_btns_matrix);
    this.cancelButton = ((Button)this.matrixButtonsView.findViewById(R.id.btn_cancel));
    this.previewButton = ((Button)this.matrixButtonsView.findViewById(R.id.btn_preview));
    // The holder gets the callbacks set in onAttach, which runs before onCreateView.
    this.keyboardHolder = new KeyboardHolder(getActivity(), this.callbacks, view, this.tryMeButtonsView);
    this.keyboardHolder.initKeyboards();
  }
  
  public void findTryMeButton(View view)
  {
    this.tryMeButton = ((Button)view.findViewById(R.id.btn_tryme));
  }
  
  public void initKeyboard()
  {
    this.keyboardHolder.show();
    // tryMeButton has to be found by setupTryMe first, or setting its listener fails.
    bindButtons();
  }
  
  public void setupAbout()
  {
    this.keyboardHolder.getFullKeyboard().showDefaultLayout();
  }
  
  public void setupDrawer()
  {
    this.keyboardHolder.getFullKeyboard().initPanelViews();
  }
  
  public void setupTryMe(View view)
  {
    findTryMeButton(view);
    this.keyboardHolder.hide();
  }
  
  public KeyboardHolder getKeyboardHolder()
  {
    return this.keyboardHolder;
  }
  
  public KeyboardLayout getKeyboardLayout()
  {
    return this.keyboardLayout;
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.symbolLabels = new SymbolLabels(getActivity());
    this.symbolLabels.loadSampleEquations();
    if ((activity instanceof MainCallbacks)) {
      this.callbacks = ((MainCallbacks)activity);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_bottom_main, container, false);
    // The order matters: bindViews creates keyboardHolder, which every later setup step uses, and
    // setupTryMe finds the try-me button before initKeyboard binds the listeners.
    bindViews(view);
    setupDrawer();
    setupAbout();
    setupTryMe(view);
    initKeyboard();
    setKeyboardState(0);
    return view;
  }
  
  // 0 shows the container, any positive state shows the matrix buttons
  public void setKeyboardState(int state)
  {
    if (state == 0)
    {
      this.keyboardHolder.getKeyboardView().setVisibility(View.GONE);
      this.matrixButtonsView.setVisibility(View.GONE);
      this.keyboardHolder.getContainerView().setVisibility(View.VISIBLE);
    }
    else
    {
      // A negative state returns here, leaving the views and keyboardLayout unchanged.
      if (state < 1) {
        return;
      }
      this.keyboardHolder.getKeyboardView().setVisibility(View.GONE);
      this.matrixButtonsView.setVisibility(View.VISIBLE);
      this.keyboardHolder.getContainerView().setVisibility(View.GONE);
    }
    // Both accepted states record HIDE, since neither shows the keyboard view.
    this.keyboardLayout = KeyboardLayout.HIDE;
  }
  
  public void setTryMeEnabled(boolean enabled)
  {
    this.tryMeButton.setEnabled(enabled);
  }
  
  public void showQwertyKeyboard()
  {
    this.keyboardHolder.getKeyboardView().setVisibility(View.VISIBLE);
    this.matrixButtonsView.setVisibility(View.GONE);
    this.keyboardHolder.getContainerView().setVisibility(View.GONE);
    this.keyboardLayout = KeyboardLayout.QWERTY;
    // Runs the full keyboard's QWERTY click handler directly, as if its button had been pressed,
    // with the keyboard view passed as the clicked view.
    this.keyboardHolder.getFullKeyboard().qwertyLayoutClick.onClick(this.keyboardHolder.getKeyboardView());
  }
  
  /**
   * Implemented by the host activity, which onAttach casts to this type; the fragment's buttons
   * report through it, and the keyboard holder is handed it as well.
   */
  public interface MainCallbacks
  {
    void cancelEdit();
    
    void insertSpace();
    
    void deleteChar();
    
    void onInsert(String equation);
    
    void showPreview();
    
    void onKeyboardTypeChanged(KeyboardLayout layout);
    
    void showMatrixDialog(int kind);
    
    void moveCursor(boolean isLeft);
    
    void showRowsDialog(int kind);
    
    void onEditorFocused();
  }
}
