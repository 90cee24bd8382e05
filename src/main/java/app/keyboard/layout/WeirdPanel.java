/*
 * Panel for the wei keys, wired like the logic, relations and set panels: the ids sit in KEY_IDS,
 * the constructor builds a SymbolLabels and loads it through loadWeiLabels, and onClick forwards
 * getWei of the view id to onInsert.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Other symbol keys, wei1 to wei30.
 * A click inserts the LaTeX that loadWeiLabels maps to the key's id.
 */
public class WeirdPanel extends KeyPanel {
    public static final int[] KEY_IDS = {
            R.id.wei1, R.id.wei2, R.id.wei3, R.id.wei4, R.id.wei5,
            R.id.wei6, R.id.wei7, R.id.wei8, R.id.wei9, R.id.wei10,
            R.id.wei11, R.id.wei12, R.id.wei13, R.id.wei14, R.id.wei15,
            R.id.wei16, R.id.wei17, R.id.wei18, R.id.wei19, R.id.wei20,
            R.id.wei21, R.id.wei22, R.id.wei23, R.id.wei24, R.id.wei25,
            R.id.wei26, R.id.wei27, R.id.wei28, R.id.wei29, R.id.wei30
    };

    public SymbolLabels keyMapper;

    public WeirdPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        super(rootView, callback, R.id.weird_keyboard, KEY_IDS);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadWeiLabels();
    }

    @Override
    public void onClick(View view) {
        // The looked-up string goes to onInsert as it is, with no change or check here.
        callback.onInsert(keyMapper.getWei(view.getId()));
    }
}
