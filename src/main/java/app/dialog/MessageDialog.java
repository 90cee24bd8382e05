/*
 * Keeps three texts set through setters and builds a plain alert from them when the dialog is
 * created.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A titled message with one button that closes it. The texts are set before show.
 */
public class MessageDialog extends DialogFragment {

	public String title;
	public String message;
	public String buttonText;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The texts are read only here, so setters called after the dialog is created do not
		// change it.
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(buttonText, null)
				.create();
	}
}
