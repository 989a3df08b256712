// Stand-in for the host's JDDialogFactory: builds the styled JDDialogs the module asks for (1: message and one
// button; 2: message and two buttons; 5: title, message, one button; 6: title, message, two buttons; 11: the
// six-digit pay-password input; 12: a progress message). Every button cancels the dialog until a listener is set.
package com.weltetia.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.widget.PasswordInputView;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle1(Context context, String message, String buttonText) {
        return build(new JDDialog(context), null, message, buttonText, null);
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return build(new JDDialog(context), null, message, leftText, rightText);
    }

    public JDDialog createJdDialogWithStyle5(Context context, String title, String message, String buttonText) {
        return build(new JDDialog(context), title, message, buttonText, null);
    }

    public JDCheckDialog createJdDialogWithStyle6(Context context, String title, String message, String leftText,
            String rightText) {
        return build(new JDCheckDialog(context), title, message, leftText, rightText);
    }

    public JDDialog createJdDialogWithStyle11(Context context, String title, String message, String tipText,
            PasswordInputView.OnPasswordInputFinishListener listener) {
        JDDialog dialog = new JDDialog(context);
        dialog.setContentView(R.layout.host_jd_dialog_password);
        dialog.titleView = (TextView) dialog.findViewById(R.id.jd_dialog_title);
        setTitle(dialog.titleView, title);
        dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
        dialog.messageView.setText(message);
        PasswordInputView input = (PasswordInputView) dialog.findViewById(R.id.jd_dialog_password_input);
        input.setOnPasswordInputFinishListener(listener);
        dialog.editText = input;
        dialog.tipLayout = dialog.findViewById(R.id.jd_dialog_tip_layout);
        ((TextView) dialog.findViewById(R.id.jd_dialog_tip_text)).setText(tipText);
        return dialog;
    }

    public JDDialog createJdDialogWithStyle12(Context context, String message) {
        JDDialog dialog = new JDDialog(context);
        dialog.setContentView(R.layout.host_jd_dialog_progress);
        dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
        dialog.messageView.setText(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static <T extends JDDialog> T build(T dialog, String title, String message, String leftText,
            String rightText) {
        dialog.setContentView(R.layout.host_jd_dialog);
        dialog.titleView = (TextView) dialog.findViewById(R.id.jd_dialog_title);
        setTitle(dialog.titleView, title);
        dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
        dialog.messageView.setText(message);
        dialog.posButton = (Button) dialog.findViewById(R.id.jd_dialog_pos_button);
        dialog.posButton.setText(leftText);
        dialog.useCancelClickEvent(dialog.posButton);
        if (rightText != null) {
            dialog.negButton = (Button) dialog.findViewById(R.id.jd_dialog_neg_button);
            dialog.negButton.setText(rightText);
            dialog.negButton.setVisibility(View.VISIBLE);
            dialog.useCancelClickEvent(dialog.negButton);
        }
        return dialog;
    }

    private static void setTitle(TextView titleView, String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
}
