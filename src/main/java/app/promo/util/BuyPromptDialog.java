/*
 * Decides on each call whether to show a purchase prompt, keeping its state in the "appbuy"
 * preferences. showIfNeeded stores the FragmentManager in a static field, returns at once if
 * "dontshowagain" is set, and otherwise counts the launch and records the time of the first one.
 * Three days after that first launch it hands the preferences editor to a BuyDialog. showBuyDialog
 * reads the static FragmentManager, so it depends on showIfNeeded having run first.
 */
package app.promo.util;

import android.support.v4.app.FragmentManager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.BuyDialog;

import com.quanefen.android.app.ad.R;

public class BuyPromptDialog {



	/**
	 * Written by each showIfNeeded call, including ones that return early; showBuyDialog shows the
	 * dialog through whichever manager was stored last.
	 */
	public static FragmentManager listener;

	public static BuyDialog buyDialog;

	public static void showIfNeeded(Context context, FragmentManager listener) {
		BuyPromptDialog.listener = listener;
		
		SharedPreferences prefs = context.getSharedPreferences("appbuy", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return ;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored zero means no first launch was recorded yet, so this call's time starts the
		// wait.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least 3 days before opening
		if ((launch_count >= 1) && (System.currentTimeMillis() >= date_firstLaunch + (86400000 * 3))) {
        	// Reached once 86400000 * 3 = 259,200,000 ms, three days, have passed since the first
        	// recorded launch.
        	showBuyDialog(context, editor);
		}

		// Runs whether or not the dialog was shown, so the counter and first-launch time persist
		// on every call that passed the dontshowagain check.
		editor.commit();
	}
	
	
	public static void showBuyDialog(Context context,final SharedPreferences.Editor editor) {
		
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Buy Numerix");
		buyDialog = new BuyDialog();
		buyDialog.setEditor(editor);
		String id=context.getString(R.string.ADMBA);
		buyDialog.show(listener,id);
	
	}
}
