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
 * Offers the official app. Buy opens its store page, later only closes, never stops the
 * prompt through the "appbuy" editor handed over by BuyPromptDialog.
 */
public class BuyDialog extends DialogFragment {

	public SharedPreferences.Editor editor;

	public void setEditor(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_buy_title)
				.setMessage(R.string.dialog_buy_msg)
				.setPositiveButton(R.string.dialog_buy_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String packages = getString(R.string.package_name_app_official);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packages));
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
						editor.commit();
					}
				})
				.create();
	}
}
