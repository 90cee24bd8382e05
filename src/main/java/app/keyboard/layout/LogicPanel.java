package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Logic keys, log1 to log30.
 * A click inserts the LaTeX that loadLogSymbols maps to the key's id.
 */
public class LogicPanel implements View.OnClickListener {
    public static final int[] KEY_IDS = {
            R.id.log1, R.id.log2, R.id.log3, R.id.log4, R.id.log5,
            R.id.log6, R.id.log7, R.id.log8, R.id.log9, R.id.log10,
            R.id.log11, R.id.log12, R.id.log13, R.id.log14, R.id.log15,
            R.id.log16, R.id.log17, R.id.log18, R.id.log19, R.id.log20,
            R.id.log21, R.id.log22, R.id.log23, R.id.log24, R.id.log25,
            R.id.log26, R.id.log27, R.id.log28, R.id.log29, R.id.log30
    };

    public View panelView;
    public View rootView;
    public MainFragment.MainCallbacks callback;
    public SymbolLabels keyMapper;
    /**
     * Null entries until findButtons runs.
     */
    public Button[] keys = new Button[KEY_IDS.length];

    public LogicPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        this.rootView = rootView;
        this.callback = callback;
        this.panelView = rootView.findViewById(R.id.logic_keyboard);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadLogSymbols();
    }

    public void findButtons(){
        for (int i = 0; i < KEY_IDS.length; i++)
            keys[i] = panelView.findViewById(KEY_IDS[i]);
    }

    /**
     * Call findButtons() first, because the keys are null until then.
     */
    public void bindListeners(){
        for (Button key : keys)
            key.setOnClickListener(this);
    }

    public View getView(){
        return panelView;
    }

    public Button getFirstKey(){
        return keys[0];
    }

    @Override
    public void onClick(View view) {
        callback.onInsert(keyMapper.getLog(view.getId()));
    }
}
