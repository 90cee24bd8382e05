/*
 * Shows a one-button alert about an empty equation; it holds no state and reports nothing back.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quanefen.android.app.ad.R;

/**
 * Shown when a search is asked for with an empty equation.
 */
public class EmptyFieldDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A null listener leaves only the alert's default dismissal when OK is tapped.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_empty_field_title)
				.setMessage(R.string.dialog_empty_field_msg)
				.setPositiveButton(R.string.ok, null)
				.create();
	}
}
