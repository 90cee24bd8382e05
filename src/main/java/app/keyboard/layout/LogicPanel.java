/*
 * Panel for the logic keys: the constructor hands the thirty ids to KeyPanel, then builds its own
 * SymbolLabels and loads the logic map once. Each click sends the string mapped to the clicked
 * view's id to the callback's onInsert.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Logic keys, log1 to log30.
 * A click inserts the LaTeX that loadLogSymbols maps to the key's id.
 */
public class LogicPanel extends KeyPanel {
    /**
     * Listed in order, so keys[0], the key getFirstKey returns, is log1.
     */
    public static final int[] KEY_IDS = {
            R.id.log1, R.id.log2, R.id.log3, R.id.log4, R.id.log5,
            R.id.log6, R.id.log7, R.id.log8, R.id.log9, R.id.log10,
            R.id.log11, R.id.log12, R.id.log13, R.id.log14, R.id.log15,
            R.id.log16, R.id.log17, R.id.log18, R.id.log19, R.id.log20,
            R.id.log21, R.id.log22, R.id.log23, R.id.log24, R.id.log25,
            R.id.log26, R.id.log27, R.id.log28, R.id.log29, R.id.log30
    };

    public SymbolLabels keyMapper;

    public LogicPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        super(rootView, callback, R.id.logic_keyboard, KEY_IDS);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadLogSymbols();
    }

    @Override
    public void onClick(View view) {
        callback.onInsert(keyMapper.getLog(view.getId()));
    }
}
