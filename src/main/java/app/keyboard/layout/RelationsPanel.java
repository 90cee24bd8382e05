/*
 * Relations keyboard: KeyPanel gets relations_keyboard and the rel ids, and this class keeps a
 * SymbolLabels filled by loadRelations. onClick looks up the clicked key's id in it and passes the
 * result to onInsert unchanged.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Relation keys, rel1 to rel30.
 * A click inserts the LaTeX that loadRelations maps to the key's id.
 */
public class RelationsPanel extends KeyPanel {
    public static final int[] KEY_IDS = {
            R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4, R.id.rel5,
            R.id.rel6, R.id.rel7, R.id.rel8, R.id.rel9, R.id.rel10,
            R.id.rel11, R.id.rel12, R.id.rel13, R.id.rel14, R.id.rel15,
            R.id.rel16, R.id.rel17, R.id.rel18, R.id.rel19, R.id.rel20,
            R.id.rel21, R.id.rel22, R.id.rel23, R.id.rel24, R.id.rel25,
            R.id.rel26, R.id.rel27, R.id.rel28, R.id.rel29, R.id.rel30
    };

    public SymbolLabels keyMapper;

    public RelationsPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        // super has to run first, so panelView and the empty keys array exist before the labels
        // are loaded.
        super(rootView, callback, R.id.relations_keyboard, KEY_IDS);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadRelations();
    }

    @Override
    public void onClick(View view) {
        callback.onInsert(keyMapper.getRelation(view.getId()));
    }
}
