// Stand-in for the host's JDDialog: the app's standard dialog. The left button is posButton, the right one
// negButton; the public view fields are filled by JDDialogFactory or by the code that sets its own layout.
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.common.R;

public class JDDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button posButton;
    public Button negButton;
    public View tipLayout;
    public EditText editText;

    public JDDialog(Context context) {
        super(context, R.style.JD_Dialog_Common);
    }

    /** A click on the view cancels the dialog, until a button listener replaces it. */
    public void useCancelClickEvent(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }
}
