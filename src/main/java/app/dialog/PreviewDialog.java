/*
 * Loads an HTML page into a WebView; the page pulls MathJax from the app's assets to typeset tex.
 * On insert, the listener gets the raw tex string, not the HTML-escaped copy used in the page.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quanefen.android.app.ad.R;

/**
 * Shows the TeX of a matrix or cases block rendered by MathJax. Insert hands the TeX to the host
 * activity; cancel closes.
 */
public class PreviewDialog extends DialogFragment {

	/**
	 * Starts as an empty string, so a preview shown without setTex still has a string to encode.
	 */
	public String tex = "";
	public WebView webView;

	public void setTex(String tex) {
		this.tex = tex;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		webView = (WebView) getActivity().getLayoutInflater().inflate(R.layout.dialog_preview, null);
		// MathJax runs as script inside the page, so typesetting needs JavaScript turned on.
		webView.getSettings().setJavaScriptEnabled(true);
		// The TeX sits in the 'math' span as display math; MathJax typesets it once loaded.
		webView.loadDataWithBaseURL(getString(R.string.math_jax_config),
				"<script type='text/x-mathjax-config'>MathJax.Hub.Config({ "
						+ "showMathMenu: false, "
						+ "jax: ['input/TeX','output/HTML-CSS'], "
						+ "extensions: ['tex2jax.js'], "
						+ "TeX: { extensions: "
						+ "['AMSmath.js','AMSsymbols.js','noErrors.js','noUndefined.js'] } });</script>"
						+ "<script type='text/javascript' "
						+ "src='file:///android_asset/MathJax/MathJax.js'></script>"
						+ "<body><span id='math'>\\[" + TextUtils.htmlEncode(tex) + "\\]</span></body>",
				"text/html", "utf-8", "");

		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dialog_preview_title)
				.setView(webView)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.dialog_insert, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((TexListener) getActivity()).onTexSubmit(tex);
					}
				})
				.create();
	}

	public interface TexListener {
		void onTexSubmit(String tex);
	}
}
