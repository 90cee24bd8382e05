/*
 * Holds the shared wiring of the keyboard panels: the constructor finds the panel view under the
 * root view and sizes the key array, findButtons fills that array from the id list, and
 * bindListeners then sends every key's click to the subclass's onClick. Each subclass decides what
 * a click inserts and passes it to the callback.
 */
package app.keyboard.layout;

import android.view.View;
import android.widget.Button;

import app.math.editor.MainFragment;

/**
 * A keyboard panel of Buttons looked up by id under its panel view. Each panel decides in onClick
 * what a key inserts.
 */
public abstract class KeyPanel implements View.OnClickListener {
    public View panelView;
    public View rootView;
    public MainFragment.MainCallbacks callback;
    public int[] keyIds;
    /**
     * Null entries until findButtons runs.
     */
    public Button[] keys;

    /**
     * keys gets one slot per id, so keyIds[i] and keys[i] stay paired.
     */
    public KeyPanel(View rootView, MainFragment.MainCallbacks callback, int panelId, int[] keyIds){
        this.rootView = rootView;
        this.callback = callback;
        this.panelView = rootView.findViewById(panelId);
        this.keyIds = keyIds;
        this.keys = new Button[keyIds.length];
    }

    public void findButtons(){
        for (int i = 0; i < keyIds.length; i++)
            keys[i] = panelView.findViewById(keyIds[i]);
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

    /**
     * Returns null before findButtons, and throws if keyIds was empty.
     */
    public Button getFirstKey(){
        return keys[0];
    }
}
