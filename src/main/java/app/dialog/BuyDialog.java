/*
 * Reuses RateDialog's buttons and flow, changing only the three texts and pointing the store
 * target at the official app's package.
 */
package app.dialog;

import com.quanefen.android.app.ad.R;

/**
 * Offers the official app: the rate dialog's three buttons, buy opening the official app's store
 * page; never stops the prompt through the "appbuy" editor handed over by BuyPromptDialog.
 */
public class BuyDialog extends RateDialog {

	public BuyDialog() {
		titleId = R.string.dialog_buy_title;
		messageId = R.string.dialog_buy_msg;
		openId = R.string.dialog_buy_now;
	}

	@Override
	public String storePackage() {
		return getString(R.string.package_name_app_official);
	}
}
