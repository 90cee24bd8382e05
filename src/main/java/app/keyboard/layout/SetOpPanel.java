/*
 * Set operation keyboard, built like the other mapped panels: KeyPanel looks up setop_keyboard
 * under the root, and one SymbolLabels instance holds the set map for this panel. A click inserts
 * the entry stored for that key's view id.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Set operation keys, set1 to set30.
 * A click inserts the LaTeX that loadSets maps to the key's id.
 */
public class SetOpPanel extends KeyPanel {
    public static final int[] KEY_IDS = {
            R.id.set1, R.id.set2, R.id.set3, R.id.set4, R.id.set5,
            R.id.set6, R.id.set7, R.id.set8, R.id.set9, R.id.set10,
            R.id.set11, R.id.set12, R.id.set13, R.id.set14, R.id.set15,
            R.id.set16, R.id.set17, R.id.set18, R.id.set19, R.id.set20,
            R.id.set21, R.id.set22, R.id.set23, R.id.set24, R.id.set25,
            R.id.set26, R.id.set27, R.id.set28, R.id.set29, R.id.set30
    };

    public SymbolLabels keyMapper;

    public SetOpPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        super(rootView, callback, R.id.setop_keyboard, KEY_IDS);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadSets();
    }

    @Override
    public void onClick(View view) {
        // When listeners come from bindListeners, only the set keys call this, so the id is one of
        // KEY_IDS.
        callback.onInsert(keyMapper.getSet(view.getId()));
    }
}
