/*
 * Serves a panel of fourteen keys, each of which inserts a symbol looked up by its view id. The
 * constructor finds the panel view and loads the floor table into its own SymbolLabels.
 * findButtons must then run before bindListeners, since binding dereferences the button fields.
 * One instance listens to every button, and onClick turns the clicked view's id into text through
 * getFloor and passes it to callback.onInsert.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import app.math.editor.MainFragment;
import app.symbols.labels.SymbolLabels;
import com.quanefen.android.app.ad.R;

public class FloorKeyboard implements View.OnClickListener {
    public View floorView;
    public View rootView;
    public MainFragment.MainCallbacks callback;
    /**
     * Owned by this keyboard and filled once by loadFloors in the constructor, so lookups in
     * onClick need no further setup.
     */
    public SymbolLabels keyMapper;

    /**
     * These fourteen fields are null until findButtons assigns them from floorView.
     */
    public ImageButton floorButton1;
    public ImageButton floorButton2;
    public ImageButton floorButton3;
    public ImageButton floorButton4;
    public ImageButton floorButton5;
    public ImageButton floorButton6;
    public ImageButton floorButton7;
    public ImageButton floorButton8;
    public ImageButton floorButton9;
    public ImageButton floorButton10;
    public ImageButton floorButton11;
    public ImageButton floorButton12;
    public ImageButton floorButton13;
    public ImageButton floorButton14;

    public FloorKeyboard(Context context, View rootView, MainFragment.MainCallbacks callback){

        this.rootView = rootView;
        this.callback = callback;
        // floorView is looked up under rootView with R.id.floorceil_keyboard, and findButtons
        // searches only inside it.
        this.floorView = rootView.findViewById(R.id.floorceil_keyboard);
        keyMapper = new SymbolLabels(context);
        keyMapper.loadFloors();
    }

    /**
     * Registers this object as the single listener for all fourteen buttons. Adding a key
     * therefore needs a field, a lookup in findButtons, a line here and an id that
     * keyMapper.getFloor resolves.
     */
    public void bindListeners(){

        floorButton1.setOnClickListener(this);
        floorButton2.setOnClickListener(this);
        floorButton3.setOnClickListener(this);
        floorButton4.setOnClickListener(this);
        floorButton5.setOnClickListener(this);
        floorButton6.setOnClickListener(this);
        floorButton7.setOnClickListener(this);
        floorButton8.setOnClickListener(this);
        floorButton9.setOnClickListener(this);
        floorButton10.setOnClickListener(this);
        floorButton11.setOnClickListener(this);
        floorButton12.setOnClickListener(this);
        floorButton13.setOnClickListener(this);
        floorButton14.setOnClickListener(this);
    }



    public void findButtons(){

        floorButton1 =  floorView.findViewById(R.id.floor1);
        floorButton2 =  floorView.findViewById(R.id.floor2);
        floorButton3 =  floorView.findViewById(R.id.floor3);
        floorButton4 =  floorView.findViewById(R.id.floor4);
        floorButton5 =  floorView.findViewById(R.id.floor5);
        floorButton6 =  floorView.findViewById(R.id.floor6);
        floorButton7 =  floorView.findViewById(R.id.floor7);
        floorButton8 =  floorView.findViewById(R.id.floor8);
        floorButton9 =  floorView.findViewById(R.id.floor9);
        floorButton10 =  floorView.findViewById(R.id.floor10);
        floorButton11 =  floorView.findViewById(R.id.floor11);
        floorButton12 =  floorView.findViewById(R.id.floor12);
        floorButton13 =  floorView.findViewById(R.id.floor13);
        floorButton14 =  floorView.findViewById(R.id.floor14);

        return;
    }

    public View getFloorView(){
        return this.floorView;
    }

    public ImageButton getFloorButton1(){
        return this.floorButton1;
    }

    /**
     * The cast only narrows the type; the view id is all that is used, and keyMapper.getFloor
     * turns it into the text handed to onInsert.
     */
    @Override
    public void onClick(final View view) {
        final View pressedButton;
        if (view instanceof ImageButton)
            pressedButton = (ImageButton) view;
        else if (view instanceof Button)
            pressedButton = (Button) view;
        else
            pressedButton = null;

        final int key_id = pressedButton.getId();
        callback.onInsert(keyMapper.getFloor(key_id));

    }


}
