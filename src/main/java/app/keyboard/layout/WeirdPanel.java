package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

/**
 * Other symbol keys, wei1 to wei30.
 * A click inserts the LaTeX that loadWeiLabels maps to the key's id.
 */
public class WeirdPanel implements View.OnClickListener {
    public static final int[] KEY_IDS = {
            R.id.wei1, R.id.wei2, R.id.wei3, R.id.wei4, R.id.wei5,
            R.id.wei6, R.id.wei7, R.id.wei8, R.id.wei9, R.id.wei10,
            R.id.wei11, R.id.wei12, R.id.wei13, R.id.wei14, R.id.wei15,
            R.id.wei16, R.id.wei17, R.id.wei18, R.id.wei19, R.id.wei20,
            R.id.wei21, R.id.wei22, R.id.wei23, R.id.wei24, R.id.wei25,
            R.id.wei26, R.id.wei27, R.id.wei28, R.id.wei29, R.id.wei30
    };

    public View panelView;
    public View rootView;
    public MainFragment.MainCallbacks callback;
    public SymbolLabels keyMapper;
    /**
     * Null entries until findButtons runs.
     */
    public Button[] keys = new Button[KEY_IDS.length];

    public WeirdPanel(Context context, View rootView, MainFragment.MainCallbacks callback){
        this.rootView = rootView;
        this.callback = callback;
        this.panelView = rootView.findViewById(R.id.weird_keyboard);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadWeiLabels();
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
        callback.onInsert(keyMapper.getWei(view.getId()));
    }
}
