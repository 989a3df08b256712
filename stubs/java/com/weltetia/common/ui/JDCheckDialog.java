// Stand-in for the host's JDCheckDialog: the titled two-button dialog of JDDialogFactory style 6.
package com.weltetia.common.ui;

import android.content.Context;

public class JDCheckDialog extends JDDialog {
    public JDCheckDialog(Context context) {
        super(context);
    }
}
