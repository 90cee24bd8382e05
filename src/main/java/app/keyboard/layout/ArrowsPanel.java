/*
 * Ties the thirty arrow key ids to a lookup that is loaded at construction. Each tap asks the
 * lookup for the text mapped to the tapped key's id and sends it to the input callback.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Arrow keys, arr1 to arr30.
 * A click inserts the LaTeX that loadArrows maps to the key's id.
 */
public class ArrowsPanel extends KeyPanel {
    /**
     * Handed to KeyPanel along with the panel's container id, in the order arr1 to arr30.
     */
    public static final int[] KEY_IDS = {
            R.id.arr1, R.id.arr2, R.id.arr3, R.id.arr4, R.id.arr5,
            R.id.arr6, R.id.arr7, R.id.arr8, R.id.arr9, R.id.arr10,
            R.id.arr11, R.id.arr12, R.id.arr13, R.id.arr14, R.id.arr15,
            R.id.arr16, R.id.arr17, R.id.arr18, R.id.arr19, R.id.arr20,
            R.id.arr21, R.id.arr22, R.id.arr23, R.id.arr24, R.id.arr25,
            R.id.arr26, R.id.arr27, R.id.arr28, R.id.arr29, R.id.arr30
    };

    public SymbolLabels keyMapper;

    public ArrowsPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        super(rootView, callback, R.id.arrows_keyboard, KEY_IDS);
        // loadArrows runs here, before any tap, because onClick looks up each key by id in the
        // arrow mapping.
        keyMapper = new SymbolLabels(context);
        keyMapper.loadArrows();
    }

    @Override
    public void onClick(View view) {
        callback.onInsert(keyMapper.getArrow(view.getId()));
    }
}
