/*
 * Prompts for a matrix size with two pickers. setMode stores the kind before the dialog is shown,
 * onCreateDialog builds the pickers, and the OK handler reads both pickers and the stored kind at
 * the moment of the tap.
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
 * Asks for the size of a matrix, 1 to 10 rows and columns. OK hands the size and the kind given
 * to setMode (1 to 5, see MatrixFragment.getLatexDelimiters) to the host activity.
 */
public class MatrixDialog extends DialogFragment {

	public int mode;
	public NumberPicker rowsPicker;
	public NumberPicker columnsPicker;

	/**
	 * This must run before OK is tapped, since the handler reads mode only then. If it is never
	 * called, mode stays 0.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_matrix, null);
		rowsPicker = view.findViewById(R.id.np_rows);
		columnsPicker = view.findViewById(R.id.np_columns);
		rowsPicker.setMinValue(1);
		rowsPicker.setMaxValue(10);
		// Both pickers open at 2, so OK with no changes sends a 2 by 2 size.
		rowsPicker.setValue(2);
		columnsPicker.setMinValue(1);
		columnsPicker.setMaxValue(10);
		columnsPicker.setValue(2);

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_matrix_title)
				.setView(view)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((MatrixSizeListener) getActivity()).onMatrixSizeSet(rowsPicker.getValue(),
								columnsPicker.getValue(), mode);
					}
				})
				.create();
	}

	public interface MatrixSizeListener {
		void onMatrixSizeSet(int rows, int cols, int kind);
	}
}
