/*
 * Builds a three-button prompt from the resource ids in its fields and the package returned by
 * storePackage, both of which subclasses can change. Rate opens that package's store page, later
 * only closes, and never writes dontshowagain through an editor set beforehand.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.quanefen.android.app.ad.R;

/**
 * Asks the user to rate this app. Rate opens its store page, later only closes, never stops the
 * prompt through the "apprater" editor handed over by RatePromptDialog.
 */
public class RateDialog extends DialogFragment {

	/**
	 * Set by setEditor. Only the never button uses it, so it must be set before that tap.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Subclasses replace these three ids in their constructor, which runs before onCreateDialog
	 * reads them.
	 */
	public int titleId = R.string.dialog_rate_title;
	public int messageId = R.string.dialog_rate_msg;
	public int openId = R.string.dialog_rate_now;

	// The package whose store page the first button opens.
	public String storePackage() {
		return getActivity().getPackageName();
	}

	public void setEditor(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(openId, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Resolved at tap time, so an override of storePackage decides which store
						// page opens.
						String packages = storePackage();
						Intent goToMarket = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packages));
						// NO_HISTORY keeps the store page out of the back stack once the user
						// leaves it. NEW_DOCUMENT together with MULTIPLE_TASK opens it as a task
						// of its own.
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
						// Without a store app, the same page opens on the web.
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
									"https://play.google.com/store/apps/details?id=" + packages)));
						}
					}
				})
				.setNeutralButton(R.string.dialog_later, null)
				.setNegativeButton(R.string.dialog_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("dontshowagain", true);
						// commit writes synchronously, so the flag is stored before the dialog
						// closes after this click.
						editor.commit();
					}
				})
				.create();
	}
}
