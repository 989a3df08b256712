// Stand-in for the host's PasswordInputView: a six-digit pay-password field that hands the password to its
// finish listener once the sixth digit is typed.
package com.weltetia.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Each edit that leaves exactly six characters calls the listener again, for example replacing one
 * digit of a full password.
 */
public class PasswordInputView extends EditText {
    public interface OnPasswordInputFinishListener {
        void onFinish(String password);
    }

    static final int LENGTH = 6;

    private OnPasswordInputFinishListener finishListener;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && finishListener != null) {
                    finishListener.onFinish(s.toString());
                }
            }
        });
    }

    public void setOnPasswordInputFinishListener(OnPasswordInputFinishListener listener) {
        this.finishListener = listener;
    }
}
