package com.jd.lib.airticket;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.jd.lib.airticket.ui.DialogHelper;

final class NameLengthWatcher2 implements TextWatcher {

    final IntFlightDetailActivity activity;

    NameLengthWatcher2(IntFlightDetailActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Over 30 characters, a dialog warns and the first 30 are kept, with the cursor moved to the
     * end. setText calls this watcher again, and the trimmed text is left as is.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 30) {
            DialogHelper.showKnownDialog(activity, "姓名不能超过30个字符");
            activity.nameEdit.setText(s.subSequence(0, 30));
            Editable editable = activity.nameEdit.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
