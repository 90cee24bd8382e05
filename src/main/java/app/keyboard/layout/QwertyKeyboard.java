/*
 * Drives an on-screen Latin letter keyboard that inserts letters through a
 * MainFragment.MainCallbacks listener. The constructor finds the qwerty view and loads keyboard
 * labels into a SymbolLabels table keyed by view id. bindViews must then fill the 26 key fields
 * before setListeners, refreshLabels or toggleShift. A three-state shift value, shared by onClick,
 * toggleShift and applyCase, sets the case of both the labels and the inserted text, and onClick
 * also handles the shift and delete keys.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quanefen.android.app.ad.R;

import app.math.editor.MainFragment;
import app.promo.util.MatrixMode;
import app.symbols.labels.SymbolLabels;

/**
 * Qwerty Keyboard
 *
 */
public class QwertyKeyboard implements  View.OnClickListener {


    /**
     * Each field is bound in bindViews to a key_ id with a number suffix rather than a letter
     * name, so search the layout by those ids.
     */
    public Button keyQ;
    public Button keyW;
    public Button keyE;
    public Button keyR;
    public Button keyT;
    public Button keyY;
    public Button keyU;
    public Button keyI;
    public Button keyO;
    public Button keyP;
    public Button keyA;
    public Button keyS;
    public Button keyD;
    public Button keyF;
    public Button keyG;
    public Button keyH;
    public Button keyJ;
    public Button keyK;
    public Button keyL;
    public Button keyZ;
    public Button keyX;
    public Button keyC;
    public Button keyV;
    public Button keyB;
    public Button keyN;
    public Button keyM;


    /**
     * Starts at MIDDLE, so the first letter typed comes out uppercase and the state then drops to
     * DISABLED.
     */
    public MatrixMode shiftState = MatrixMode.MIDDLE;
    public View keyboardView;
    public View parentView;
    public MainFragment.MainCallbacks listener;
    /**
     * Loaded in the constructor. onClick takes the insert text from this table by view id, not
     * from the button label.
     */
    public SymbolLabels symbolTable;

    /**
     * context is used only to build the symbol table. parentView must already contain the qwerty
     * view.
     */
    public QwertyKeyboard(Context context, View parentView, MainFragment.MainCallbacks listener) {
        this.parentView = parentView;
        this.listener = listener;

        keyboardView = parentView.findViewById(R.id.qwerty);

        symbolTable = new SymbolLabels(context);
        symbolTable.loadKeyboardLabels();

    }

    /**
     * Registers only the 26 letter keys; the shift and delete ids handled in onClick are not
     * registered here.
     */
    public void setListeners() {
        keyQ.setOnClickListener(this);
        keyW.setOnClickListener(this);
        keyE.setOnClickListener(this);
        keyR.setOnClickListener(this);
        keyT.setOnClickListener(this);
        keyY.setOnClickListener(this);
        keyU.setOnClickListener(this);
        keyI.setOnClickListener(this);
        keyO.setOnClickListener(this);
        keyP.setOnClickListener(this);
        keyA.setOnClickListener(this);
        keyS.setOnClickListener(this);
        keyD.setOnClickListener(this);
        keyF.setOnClickListener(this);
        keyG.setOnClickListener(this);
        keyH.setOnClickListener(this);
        keyJ.setOnClickListener(this);
        keyK.setOnClickListener(this);
        keyL.setOnClickListener(this);
        keyZ.setOnClickListener(this);
        keyX.setOnClickListener(this);
        keyC.setOnClickListener(this);
        keyV.setOnClickListener(this);
        keyB.setOnClickListener(this);
        keyN.setOnClickListener(this);
        keyM.setOnClickListener(this);
    }

    /**
     * Takes the same step as the shift key in onClick: advance the state, then relabel every key.
     */
    public void toggleShift(){
        shiftState = nextState(shiftState);
        refreshLabels();
    }


    /**
     * The cycle runs DISABLED to MIDDLE, MIDDLE to ENABLED and ENABLED to DISABLED; any other
     * value goes to MIDDLE.
     */
    public MatrixMode nextState(MatrixMode state){
        return (state == MatrixMode.ENABLED) ? MatrixMode.DISABLED : (state == MatrixMode.MIDDLE) ? MatrixMode.ENABLED : MatrixMode.MIDDLE;
    }



    /**
     * The casts require Button widgets for these ids. Until this runs, every key field is null.
     */
    public void bindViews() {
        keyQ = (Button) keyboardView.findViewById(R.id.key_113);
        keyW = (Button) keyboardView.findViewById(R.id.key_119);
        keyE = (Button) keyboardView.findViewById(R.id.key_101);
        keyR = (Button) keyboardView.findViewById(R.id.key_114);
        keyT = (Button) keyboardView.findViewById(R.id.key_116);
        keyY = (Button) keyboardView.findViewById(R.id.key_121);
        keyU = (Button) keyboardView.findViewById(R.id.key_117);
        keyI = (Button) keyboardView.findViewById(R.id.key_105);
        keyO = (Button) keyboardView.findViewById(R.id.key_111);
        keyP = (Button) keyboardView.findViewById(R.id.key_112);
        keyA = (Button) keyboardView.findViewById(R.id.key_97);
        keyS = (Button) keyboardView.findViewById(R.id.key_115);
        keyD = (Button) keyboardView.findViewById(R.id.key_100);
        keyF = (Button) keyboardView.findViewById(R.id.key_102);
        keyG = (Button) keyboardView.findViewById(R.id.key_103);
        keyH = (Button) keyboardView.findViewById(R.id.key_104);
        keyJ = (Button) keyboardView.findViewById(R.id.key_106);
        keyK = (Button) keyboardView.findViewById(R.id.key_107);
        keyL = (Button) keyboardView.findViewById(R.id.key_108);
        keyZ = (Button) keyboardView.findViewById(R.id.key_122);
        keyX = (Button) keyboardView.findViewById(R.id.key_120);
        keyC = (Button) keyboardView.findViewById(R.id.key_99);
        keyV = (Button) keyboardView.findViewById(R.id.key_118);
        keyB = (Button) keyboardView.findViewById(R.id.key_98);
        keyN = (Button) keyboardView.findViewById(R.id.key_110);
        keyM = (Button) keyboardView.findViewById(R.id.key_109);

    }


    /**
     * Call it after each state change, because labels keep their old case otherwise.
     */
    public void refreshLabels() {
        applyCase(keyQ);
        applyCase(keyW);
        applyCase(keyE);
        applyCase(keyR);
        applyCase(keyT);
        applyCase(keyY);
        applyCase(keyU);
        applyCase(keyI);
        applyCase(keyO);
        applyCase(keyP);
        applyCase(keyA);
        applyCase(keyS);
        applyCase(keyD);
        applyCase(keyF);
        applyCase(keyG);
        applyCase(keyH);
        applyCase(keyJ);
        applyCase(keyK);
        applyCase(keyL);
        applyCase(keyZ);
        applyCase(keyX);
        applyCase(keyC);
        applyCase(keyV);
        applyCase(keyB);
        applyCase(keyN);
        applyCase(keyM);
    }

    public MatrixMode getShiftState() {

        return shiftState;
    }

    public View getView() {
        return keyboardView;
    }


    /**
     * Stores the state without relabeling; call refreshLabels to keep the labels in step.
     */
    public void setShiftState(MatrixMode shiftState) {
        this.shiftState = shiftState;
    }


    /**
     * Only DISABLED shows lowercase. Clearing the transformation method stops the button from
     * re-casing the text set here.
     */
    public void applyCase(Button b) {
        boolean lowercase = shiftState == MatrixMode.DISABLED;
        b.setTransformationMethod(null);
        b.setText(lowercase? b.getText().toString().toLowerCase() : b.getText().toString().toUpperCase());
    }


    @Override
    public void onClick(View v) {

        Button  keyButton=null;
        ImageButton imageButton = null;

        // The id comes from whichever cast matched, so v is expected to be a Button or an
        // ImageButton.
        if( v instanceof  ImageButton) {
            imageButton = (ImageButton) v;
        } else
        if( v instanceof  Button) {
            keyButton = (Button) v;
        }

        int id = (imageButton!=null)?imageButton.getId():keyButton.getId();


        // Shift advances the state and relabels, key_5minus deletes a character, and any other id
        // inserts a letter.
        if(id==R.id.key_shift ||id==R.id.key_5minus) {
            if(id ==R.id.key_shift) {
                shiftState = nextState(shiftState);
                refreshLabels();
            }else
            if(id ==R.id.key_5minus){
                listener.deleteChar();
            }

        }else {

            String symbol;
            // MIDDLE gives one capital: the table text is uppercased, then the state drops to
            // DISABLED and the labels turn lowercase.
            if(shiftState.equals(MatrixMode.MIDDLE)) {
                symbol = symbolTable.getKeyboard(id).toUpperCase();
                shiftState = MatrixMode.DISABLED;
                refreshLabels();
            }else{
                // ENABLED keeps uppercasing without changing state. DISABLED inserts the table
                // text unchanged, so its case is whatever the table holds.
                symbol = (shiftState.equals(MatrixMode.ENABLED))? symbolTable.getKeyboard(id).toUpperCase() :symbolTable.getKeyboard(id);
            }

            listener.onInsert(symbol);
        }
    }

}
