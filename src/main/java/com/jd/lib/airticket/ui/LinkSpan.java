/*
 * Clickable text span that draws in a color given as a string, with no underline, and passes
 * clicks to an optional SpanClickListener. parseColor runs on every draw, so a bad color string
 * throws IllegalArgumentException at draw time rather than at construction.
 */
package com.jd.lib.airticket.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan {

	private SpanClickListener clickListener;
	String color;
	public final void setClickListener(SpanClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public LinkSpan(String color) {
		this.color = color;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {//设置文字颜色
		ds.setColor(Color.parseColor(this.color));
		ds.setUnderlineText(false);
	}

	@Override
	public final void onClick(View widget) {

		if (null != clickListener) {
			clickListener.onLinkClick();
		}
	}

	public interface SpanClickListener {
		void onLinkClick();
	}
}
