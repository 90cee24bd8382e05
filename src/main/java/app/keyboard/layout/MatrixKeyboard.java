/*
 * Drives a keyboard of six image keys that open matrix dialogs through a
 * MainFragment.MainCallbacks listener. The constructor only finds the matrix_keyboard view inside
 * parentView. bindViews must then fill the six fields before setListeners or updateEnabled use
 * them. updateEnabled enables or disables all six keys together based on
 * MatrixStateObserver.getShowMatrix(), and onClick maps the pressed key's id to a dialog call.
 */
package app.keyboard.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.quanefen.android.app.ad.R;

import app.math.editor.MainFragment;
import app.promo.util.MatrixStateObserver;

/**
 * Matrix Keyboard
 *
 */
public class MatrixKeyboard implements View.OnClickListener {

    /**
     * Null until bindViews runs. The casts there expect ImageButton widgets for these ids in the
     * layout.
     */
    public ImageButton matx1;
    public ImageButton matx2;
    public ImageButton matx3;
    public ImageButton matx4;
    public ImageButton matx5;
    public ImageButton matx6;

    public View keyboardView;
    public View parentView;
    public MainFragment.MainCallbacks listener;


    public MatrixKeyboard(Context context, View parentView, MainFragment.MainCallbacks listener) {
        this.parentView = parentView;
        this.listener = listener;

        // context is not used; parentView must already contain the matrix_keyboard view.
        keyboardView = parentView.findViewById(R.id.matrix_keyboard);

    }

    /**
     * Requires bindViews first, because the fields are null until then.
     */
    public void setListeners() {
        matx1.setOnClickListener(this);
        matx2.setOnClickListener(this);
        matx3.setOnClickListener(this);
        matx4.setOnClickListener(this);
        matx5.setOnClickListener(this);
        matx6.setOnClickListener(this);
    }

    public void bindViews() {
        matx1 = (ImageButton) keyboardView.findViewById(R.id.matx1);
        matx2 = (ImageButton) keyboardView.findViewById(R.id.matx2);
        matx3 = (ImageButton) keyboardView.findViewById(R.id.matx3);
        matx4 = (ImageButton) keyboardView.findViewById(R.id.matx4);
        matx5 = (ImageButton) keyboardView.findViewById(R.id.matx5);
        matx6 = (ImageButton) keyboardView.findViewById(R.id.matx6);

    }

    /**
     * Reads the flag once and applies it to every key, so call it again whenever that flag may
     * have changed.
     */
    public void updateEnabled(){
        boolean enabled = MatrixStateObserver.getShowMatrix();
        matx1.setEnabled(enabled);
        matx2.setEnabled(enabled);
        matx3.setEnabled(enabled);
        matx4.setEnabled(enabled);
        matx5.setEnabled(enabled);
        matx6.setEnabled(enabled);

    }

    public View getView() {
        return keyboardView;
    }

    /**
     * Returns null before bindViews has run.
     */
    public ImageButton getMatx1() {
        return matx1;
    }


    @Override
    public void onClick(View v) {

        Button  keyButton=null;
        ImageButton imageButton = null;

        // The id comes from whichever cast matched, so v is expected to be an ImageButton or a
        // Button.
        if( v instanceof  ImageButton) {
            imageButton = (ImageButton) v;
        } else
        if( v instanceof  Button) {
            keyButton = (Button) v;
        }

        int id = (imageButton!=null)?imageButton.getId():keyButton.getId();

        // Keys 1 to 5 call showMatrixDialog with their own number, while matx6 calls showRowsDialog
        // with 6. Ids outside these cases do nothing.
        switch(id) {
            case  R.id.matx1:
                listener.showMatrixDialog(1);
                break;

            case R.id.matx2:
                listener.showMatrixDialog(2);
                break;

            case R.id.matx3:
                listener.showMatrixDialog(3);
                break;

            case R.id.matx4:
                listener.showMatrixDialog(4);
                break;

            case R.id.matx5:
                listener.showMatrixDialog(5);
                break;

            case R.id.matx6:
                listener.showRowsDialog(6);
                break;

        }


    }
}
