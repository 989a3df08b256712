/*
 * Renders the payment-consent text from the declaration array. It joins each "title" after a fixed
 * prefix, hides the layout when no title was added, and otherwise makes each title a clickable
 * UrlClickSpan that opens its "url".
 */
package com.jd.lib.airticket;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.jd.lib.airticket.ui.UrlClickSpan;

final class DeclarationsSpanRunnable implements Runnable {

	final DeclarationsListener listener;

	DeclarationsSpanRunnable(DeclarationsListener argListener) {
		listener = argListener;
	}

	@Override
	public final void run() {
		StringBuilder prefix = new StringBuilder();
		// The prefix is 14 characters: 13 characters plus a trailing space. The offset below
		// depends on that length.
		prefix.append("点击去付款表示已阅读并同意 ");
		if (listener.activity.passengerJsonArray != null) {
			for (int k = 0; k < listener.activity.passengerJsonArray.size(); k++) {
				try {
					prefix.append(listener.activity.passengerJsonArray.getJSONObject(k).getString("title"));
					if (k < listener.activity.passengerJsonArray.size() - 1) {
						// The separator is one character and is placed only between titles, not
						// after the last.
						prefix.append("；");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Comparing with the bare prefix catches a null array, an empty array and an array where
		// every title failed to read.
		if ("点击去付款表示已阅读并同意 ".equals(prefix.toString())) {
			listener.activity.airDeclarationLayout.setVisibility(View.GONE);
		} else {
			SpannableString declarationText = new SpannableString(prefix.toString());
			// links start right after the fixed prefix
			int length = 14;
			if (listener.activity.passengerJsonArray != null) {
				int len = listener.activity.passengerJsonArray.size();
				for (int k = 0; k < len; k++) {
					try {
						// Worked example: titles "AB" and "CDE" make spans 14–16 and 17–20,
						// because adding 1 after each title steps over the one-character
						// separator.
						int linkEnd = length + listener.activity.passengerJsonArray.getJSONObject(k).getString("title").length();
						declarationText.setSpan(new UrlClickSpan(listener.activity, listener.activity.urlClickListener, listener.activity.passengerJsonArray.getJSONObject(k).getString("url")), length, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						length = linkEnd + 1;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			listener.activity.airDeclarationText.setText(declarationText);
			listener.activity.airDeclarationText.setMovementMethod(LinkMovementMethod.getInstance());
			listener.activity.airDeclarationLayout.setVisibility(View.VISIBLE);
		}
	}
}
