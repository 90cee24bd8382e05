/*
 * Prompts for a row count with one picker. setMode stores the kind before the dialog is shown, and
 * the OK handler sends the picker value and that kind to the host.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;

import com.quanefen.android.app.ad.R;

/**
 * Asks for the number of rows of a cases block, 1 to 10. OK hands it and the kind given to
 * setMode to the host activity.
 */
public class RowsDialog extends DialogFragment {

	public int mode;
	public NumberPicker rowsPicker;

	/**
	 * This must run before OK is tapped, since the handler reads mode only then. If it is never
	 * called, mode stays 0.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rows, null);
		rowsPicker = view.findViewById(R.id.np_rows);
		rowsPicker.setMinValue(1);
		rowsPicker.setMaxValue(10);
		// The picker opens at 2, so OK with no change sends two rows.
		rowsPicker.setValue(2);

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_rows_title)
				.setView(view)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((RowsListener) getActivity()).onCaseSizeSet(rowsPicker.getValue(), mode);
					}
				})
				.create();
	}

	public interface RowsListener {
		void onCaseSizeSet(int rows, int kind);
	}
}
