/*
 * Inflates a title bar layout into itself, fills its title and optional right text from XML
 * attributes, and routes clicks on the back view, the right text and the right image to one
 * callback. The callback may be set at any time; clicks before that are ignored.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.airticket.R;

/**
 * 标题栏：左侧返回，中间标题，右侧按钮（文字）或图标（jdtravel_title_right_img2）
 */
public class TravelTitle extends RelativeLayout implements View.OnClickListener {

    /**
     * 标题栏点击回调
     */
    public interface TitleBarCallback {
        void onBackClick();

        void onRightClick();
    }

    private TextView titleText;
    private TitleBarCallback callback;

    public TravelTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jdtravel_title, this, true);
        titleText = (TextView) findViewById(R.id.jdtravel_title_text);
        TextView rightText = (TextView) findViewById(R.id.jdtravel_title_right_text);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TravelTitle);
        titleText.setText(a.getString(R.styleable.TravelTitle_titleText));
        String right = a.getString(R.styleable.TravelTitle_rightText);
        a.recycle();
        // The right text is made visible only when the attribute is non-empty; otherwise it keeps
        // the layout's visibility.
        if (!TextUtils.isEmpty(right)) {
            rightText.setText(right);
            rightText.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.jdtravel_title_back).setOnClickListener(this);
        rightText.setOnClickListener(this);
        ((ImageView) findViewById(R.id.jdtravel_title_right_img2)).setOnClickListener(this);
    }

    public void setTitleBarCallback(TitleBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes a string resource id, unlike the titleText attribute, which is read as a string.
     */
    public void setTitleText(int resId) {
        titleText.setText(resId);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // Only the back view maps to onBackClick; the right text and the right image both go to
        // onRightClick.
        if (v.getId() == R.id.jdtravel_title_back) {
            callback.onBackClick();
        } else {
            callback.onRightClick();
        }
    }
}
