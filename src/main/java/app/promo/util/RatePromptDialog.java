/*
 * Decides on each call whether to show a rating prompt, keeping its state in the "apprater"
 * preferences. showIfNeeded stores the FragmentManager in a static field, returns at once if
 * "dontshowagain" is set, and otherwise counts the launch and records the time of the first one.
 * Seven days after that first launch it hands the preferences editor to a RateDialog.
 * showRateDialog reads the static FragmentManager, so it depends on showIfNeeded having run first.
 */
package app.promo.util;

import android.support.v4.app.FragmentManager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.RateDialog;

import com.quanefen.android.app.ad.R;

public class RatePromptDialog {



	/**
	 * Written by each showIfNeeded call, even one that returns early; showRateDialog uses
	 * whichever manager was stored last.
	 */
	public static FragmentManager listener;

	public static RateDialog rateDialog;

	public static void showIfNeeded(Context context, FragmentManager listener) {
		RatePromptDialog.listener = listener;
		
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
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
		// seven-day wait.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least 7 days before opening
		if ((launch_count >= 1) && (System.currentTimeMillis() >= date_firstLaunch + (86400000 * 7))) {
        	// Reached once 86400000 * 7 = 604,800,000 ms has passed since the first launch. That
        	// product still fits in an int.
        	showRateDialog(context, editor);
		}

		// Runs on every call that passed the dontshowagain check, shown or not, so the counter and
		// first-launch time are saved.
		editor.commit();
	}
	
	
	public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {
		
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Rate Numerix");
	
		rateDialog = new RateDialog();
		rateDialog.setEditor(editor);
		String id=context.getString(R.string.ADMRA);
		rateDialog.show(listener,id);
	
	}
}
