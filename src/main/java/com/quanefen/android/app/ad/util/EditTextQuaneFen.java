package com.quanefen.android.app.ad.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.quanefen.android.app.ad.activity.ActivityAdd;

/**
 * This class represents custom EditText of quaneFen application.
 * It opens up the Add activity whenever an item of its context menu is selected.
 */
public class EditTextQuaneFen extends AppCompatEditText {
    public Context context;
    public EditTextQuaneFen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Starts Add Question activity
     */
    public final void openAddActivity(){
        Intent i = new Intent(context, ActivityAdd.class);
        context.startActivity(i);
    }

    /**
     * This method overides onTextContextMenuItem of EditText.
     * <p/>
     * After the default handling of any context menu item,
     * the Add activity is opened.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        // Default handling runs first, so cut, copy or paste completes before the Add activity
        // opens; its result is still returned.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            // Every item id, even one the default handler did not consume, opens the Add activity.
            default:
                openAddActivity();
                break;
        }
        return consumed;
    }
}
