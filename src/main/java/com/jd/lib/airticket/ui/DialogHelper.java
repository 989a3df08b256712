/*
 * Static helpers that build and show the module's JDDialog variants. createDialog inflates its own
 * one-button layout and keeps the result in lastDialog, which dismissDialog later closes and
 * clears. The show methods take dialogs from JDDialogFactory, block closing by back press or
 * outside touch, and show them at once. createTwoButtonDialog leaves listeners and showing to the
 * caller.
 */
package com.jd.lib.airticket.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.airticket.R;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

/**
 * 对话框工具类
 *
 */
public final class DialogHelper {
	private static DialogHelper instance;
	/** The last dialog built by createDialog, closed by dismissDialog. */
	private static JDDialog lastDialog;

	/**
	 * Lazily creates the single instance; synchronized so two threads cannot both see null and
	 * build two. All fields are static, so the instance holds no state of its own.
	 */
	public synchronized static DialogHelper getInstance() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	/**
	 * Builds a one-button dialog from the module layout. The title is optional and hidden when
	 * empty. An empty message, a null button text or a null context throws IllegalArgumentException.
	 */
	public static JDDialog createDialog(Context context, String title, String message, String buttonText) throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("the param context can not be null in this dialog style");
		}
		if (TextUtils.isEmpty(message)) {
			throw new IllegalArgumentException("the param message can not be empty in this dialog style");
		}
		if (buttonText == null) {
			throw new IllegalArgumentException("the param buttonText can not be null in this dialog style");
		}

		JDDialog jdDialog = new JDDialog(context);
		jdDialog.setContentView(R.layout.jd_flight_dialog_style_1);

		// The title, message and button ids must exist in jd_flight_dialog_style_1, since their
		// results are used without null checks.
		jdDialog.titleView = (TextView) jdDialog.findViewById(R.id.jd_dialog_title);
		if (!TextUtils.isEmpty(title)) {
			jdDialog.titleView.setText(title);
			jdDialog.titleView.setVisibility(View.VISIBLE);
		} else {
			jdDialog.titleView.setVisibility(View.GONE);
		}

		jdDialog.messageView = (TextView) jdDialog.findViewById(R.id.jd_dialog_message);
		jdDialog.messageView.setText(message);

		jdDialog.posButton = (Button) jdDialog.findViewById(R.id.jd_dialog_pos_button);
		jdDialog.posButton.setText(buttonText);
		jdDialog.useCancelClickEvent(jdDialog.posButton);

		// Only the newest dialog is tracked; building another replaces the reference, so
		// dismissDialog then closes only the newer one.
		lastDialog = jdDialog;
		return jdDialog;
	}

	/**
	 * Closes the last dialog built by createDialog if it is still showing.
	 */
	public static void dismissDialog() {
		// The isShowing check skips dialogs never shown or already closed; the reference is
		// cleared in every case, so a second call does nothing.
		if (lastDialog != null && lastDialog.isShowing()) {
			lastDialog.dismiss();
		}
		lastDialog = null;
	}




	/**
	 * One button labelled 我知道了; no listener is set here, and back press or an outside tap cannot
	 * close it.
	 */
	public static void showKnownDialog(Context context, String message) {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(context, message, "我知道了");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}

	/**
	 * With a null listener the 返回 button gets a CancelClickListener, so a tap cancels the dialog;
	 * a supplied listener is used instead of it.
	 */
	public static void showBackDialog(Context context, String message, View.OnClickListener positiveClickListener) {
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(context, message, "返回");
		if (positiveClickListener == null) {
			positiveClickListener = new CancelClickListener(dialog);
		}
		dialog.setOnLeftButtonClickListener(positiveClickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
	}

	public static void showPayDialog(Context context, String message, View.OnClickListener positiveClickListener) {
		// The left 取消 button only dismisses, which skips any cancel listener; the right 去支付 button
		// runs the caller's listener, which may be null.
		JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context, message, "取消", "去支付");
		dialog.setOnLeftButtonClickListener(new DismissClickListener(dialog));
		dialog.setOnRightButtonClickListener(positiveClickListener);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

    public static JDDialog createTwoButtonDialog(Context context, String message, String leftMessage,
                                                 String rightMessage){
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(context, message, leftMessage,
                rightMessage);
        // Unlike the show methods, this keeps the dialog cancelable, passes null for both button
        // listeners and does not show it.
        dialog.setCancelable(true);
        dialog.setOnLeftButtonClickListener(null);
        dialog.setOnRightButtonClickListener(null);
        return dialog;
    }
 }
