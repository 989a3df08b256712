package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextWatcher;

final class SpaceStripWatcher implements TextWatcher {
    private final IntFlightAddBoarderActivity activity;

    SpaceStripWatcher(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence != null && i < charSequence.length() && charSequence.toString().contains(" ")) {
            String s = charSequence.toString().replace(" ", "");
            activity.lastNameEdit.setText(s);
            activity.lastNameEdit.setSelection(s.length());
            activity.showFieldError(
                    activity.lastNameEdit,
                    "\u59d3\u7684\u524d\u540e\u4e2d\u95f4\u5747\u4e0d\u53ef\u5e26\u7a7a\u683c\uff0c\u5df2\u4e3a\u60a8\u81ea\u52a8\u53bb\u6389\u3002");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
