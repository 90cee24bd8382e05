/*
 * Drives a keyboard of math-symbol keys whose presses are turned into symbol strings and passed to
 * a MainFragment.MainCallbacks listener. The constructor finds the plustimes_keyboard view and
 * loads the plus symbol set into a SymbolLabels table keyed by view id. bindViews fills the thirty
 * key fields and must run before setListeners, which points every key at the single onClick.
 * onClick has no special keys: it looks up the pressed view's id in the table and inserts whatever
 * comes back.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quanefen.android.app.ad.R;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;

/**
 * symbols Keyboard
 *
 */
public class PlusTimesKeyboard implements View.OnClickListener {

    /**
     * The two Button fields and the ImageButton fields must match the widget types of their ids in
     * the layout, because bindViews casts to these types.
     */
    public Button plusMais;
    public Button plusMenus;
    public ImageButton plusFunction;
    public ImageButton plusFog01;
    public ImageButton ln;
    public ImageButton buttonExp;
    public ImageButton max;
    public ImageButton min;
    public ImageButton plusMinus;
    public ImageButton plusFrac;
    public ImageButton plusExp;
    public ImageButton plusRoot02;
    public ImageButton leftXRight;
    public ImageButton plusSum;
    public ImageButton plusSum01;
    public ImageButton plusProdutorioNormal;
    public ImageButton plusProdutorio;
    public ImageButton plusCoprod;
    public ImageButton plusCoprod1;
    public ImageButton plusInt;
    public ImageButton integral;
    public ImageButton doubleIntegral;
    public ImageButton contourIntegral;
    public ImageButton partial;
    public ImageButton nabla;
    public ImageButton infinito;
    public ImageButton limNormal;
    public ImageButton lim;
    public ImageButton log;
    public ImageButton oplus;


    public View keyboardView;
    public View parentView;
    public MainFragment.MainCallbacks listener;
    /**
     * Loaded once in the constructor, and each key's insert text comes from here by view id. A new
     * key therefore needs an entry here as well as a field, a binding and a listener.
     */
    public SymbolLabels symbolTable;


    /**
     * context is used only to build the symbol table. parentView must already contain the
     * plustimes_keyboard view.
     */
    public PlusTimesKeyboard(Context context, View parentView, MainFragment.MainCallbacks listener) {
        this.parentView = parentView;
        this.listener = listener;

        keyboardView = parentView.findViewById(R.id.plustimes_keyboard);

        symbolTable = new SymbolLabels(context);
        symbolTable.loadPlusSymbols();

    }

    /**
     * Requires bindViews first, because the fields are null until then. Every key shares this one
     * listener.
     */
    public void setListeners() {
        plusMais.setOnClickListener(this);
        plusMenus.setOnClickListener(this);
        plusFunction .setOnClickListener(this);
        plusFog01.setOnClickListener(this);
        ln.setOnClickListener(this);
        buttonExp.setOnClickListener(this);
        max.setOnClickListener(this);
        min.setOnClickListener(this);
        plusMinus.setOnClickListener(this);
        plusFrac.setOnClickListener(this);
        plusExp.setOnClickListener(this);
        plusRoot02.setOnClickListener(this);
        leftXRight.setOnClickListener(this);
        plusSum.setOnClickListener(this);
        plusSum01.setOnClickListener(this);
        plusProdutorioNormal.setOnClickListener(this);
        plusProdutorio.setOnClickListener(this);
        plusCoprod.setOnClickListener(this);
        plusCoprod1.setOnClickListener(this);
        plusInt.setOnClickListener(this);
        integral.setOnClickListener(this);
        doubleIntegral.setOnClickListener(this);
        contourIntegral.setOnClickListener(this);
        partial.setOnClickListener(this);
        nabla.setOnClickListener(this);
        infinito.setOnClickListener(this);
        limNormal.setOnClickListener(this);
        lim.setOnClickListener(this);
        log.setOnClickListener(this);
        oplus.setOnClickListener(this);
    }



    /**
     * Some fields bind to ids with different names: plusMinus to pm, leftXRight to leftxright,
     * doubleIntegral to iint, contourIntegral to oint and buttonExp to button_exp.
     */
    public void bindViews() {
        plusMais = (Button) keyboardView.findViewById(R.id.plus_mais);
        plusMenus = (Button) keyboardView.findViewById(R.id.plus_menus);
        plusFunction = (ImageButton) keyboardView.findViewById(R.id.plus_function);
        plusFog01 = (ImageButton) keyboardView.findViewById(R.id.plus_fog01);
        ln = (ImageButton) keyboardView.findViewById(R.id.ln);
        buttonExp = (ImageButton) keyboardView.findViewById(R.id.button_exp);
        max = (ImageButton) keyboardView.findViewById(R.id.max);
        min = (ImageButton) keyboardView.findViewById(R.id.min);
        plusMinus = (ImageButton) keyboardView.findViewById(R.id.pm);
        plusFrac = (ImageButton) keyboardView.findViewById(R.id.plus_frac);
        plusExp = (ImageButton) keyboardView.findViewById(R.id.plus_exp);
        plusRoot02 = (ImageButton) keyboardView.findViewById(R.id.plus_root02);
        leftXRight = (ImageButton) keyboardView.findViewById(R.id.leftxright);
        plusSum = (ImageButton) keyboardView.findViewById(R.id.plus_sum);
        plusSum01 = (ImageButton) keyboardView.findViewById(R.id.plus_sum01);
        plusProdutorioNormal = (ImageButton) keyboardView.findViewById(R.id.plus_produtorionormal);
        plusProdutorio = (ImageButton) keyboardView.findViewById(R.id.plus_produtorio);
        plusCoprod = (ImageButton) keyboardView.findViewById(R.id.plus_coprod);
        plusCoprod1 = (ImageButton) keyboardView.findViewById(R.id.plus_coprod1);
        plusInt = (ImageButton) keyboardView.findViewById(R.id.plus_int);
        integral = (ImageButton) keyboardView.findViewById(R.id.integral);
        doubleIntegral = (ImageButton) keyboardView.findViewById(R.id.iint);
        contourIntegral = (ImageButton) keyboardView.findViewById(R.id.oint);
        partial = (ImageButton) keyboardView.findViewById(R.id.partial);
        nabla = (ImageButton) keyboardView.findViewById(R.id.nabla);
        infinito= (ImageButton) keyboardView.findViewById(R.id.infinito);
        limNormal = (ImageButton) keyboardView.findViewById(R.id.limnormal);
        lim = (ImageButton) keyboardView.findViewById(R.id.lim);
        log = (ImageButton) keyboardView.findViewById(R.id.log);
        oplus = (ImageButton) keyboardView.findViewById(R.id.oplus);


    }



    public View getView() {
        return keyboardView;
    }

    /**
     * Returns null before bindViews has run.
     */
    public Button getPlusMais() {
        return plusMais;
    }


    @Override
    public void onClick(View v) {

        Button  keyButton=null;
        ImageButton imageButton = null;

        // Button and ImageButton are separate widget classes, so each needs its own cast before
        // the id is read. v is expected to be one of the two.
        if( v instanceof  ImageButton) {
            imageButton = (ImageButton) v;
        } else
        if( v instanceof  Button) {
            keyButton = (Button) v;
        }

        int id = (imageButton!=null)?imageButton.getId():keyButton.getId();

        // For example, a press on the nabla key looks up R.id.nabla and inserts the table's string
        // for it. The listener receives the result as returned, with no case change or check.
        String symbol = symbolTable.getPlus(id);
        listener.onInsert(symbol);
    }
}
