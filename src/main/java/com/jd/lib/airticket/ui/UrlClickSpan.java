package com.jd.lib.airticket.ui;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: a click hands the url to the listener as the clicked view's tag (the
 * order form's UrlClickListener opens it in a web page).
 */
public final class UrlClickSpan extends ClickableSpan {

	private final Context context;
	private final View.OnClickListener listener;
	private final String url;

	public UrlClickSpan(Context context, View.OnClickListener listener, String url) {
		this.context = context;
		this.listener = listener;
		this.url = url;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(com.weltetia.common.R.color.pd_red));
		ds.setUnderlineText(false);
	}

	@Override
	public final void onClick(View widget) {
		widget.setTag(url);
		listener.onClick(widget);
	}
}
