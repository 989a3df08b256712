// Stand-in for the host's DialogController: the base of a dialog's button handler (DialogInterface.OnClickListener).
package com.weltetia.common.ui;

import android.content.DialogInterface;

public abstract class DialogController implements DialogInterface.OnClickListener {
}
