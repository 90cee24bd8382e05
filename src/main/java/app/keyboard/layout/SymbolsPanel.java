/*
 * Panel of twenty plain keys that insert their visible text rather than a mapped label, so no
 * SymbolLabels is loaded. It also records whether its buttons have been looked up.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.math.editor.MainFragment;
import com.quanefen.android.app.ad.R;

/**
 * Digits and plain symbols, sym1 to sym20. Like the key bar's character keys, a click inserts the
 * key's own label.
 */
public class SymbolsPanel extends KeyPanel {
    public static final int[] KEY_IDS = {
            R.id.sym1, R.id.sym2, R.id.sym3, R.id.sym4, R.id.sym5,
            R.id.sym6, R.id.sym7, R.id.sym8, R.id.sym9, R.id.sym10,
            R.id.sym11, R.id.sym12, R.id.sym13, R.id.sym14, R.id.sym15,
            R.id.sym16, R.id.sym17, R.id.sym18, R.id.sym19, R.id.sym20
    };

    /**
     * Set by findButtons, so callers can tell whether the keys have been looked up.
     */
    public boolean initialized = false;

    public SymbolsPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        super(rootView, callback, R.id.symbols_keyboard, KEY_IDS);
    }

    @Override
    public void findButtons(){
        initialized = true;
        super.findButtons();
    }

    public boolean isInitialized(){
        return initialized;
    }

    @Override
    public void onClick(View view) {
        // The cast holds for listeners bound through bindListeners, since those keys come from
        // findButtons as Buttons. The inserted text is whatever the label shows at click time.
        callback.onInsert(((Button) view).getText().toString());
    }
}
