/*
 * Watches the last-name field on IntFlightAddBoarderActivity. Whenever the text contains a space,
 * it removes every space, puts the cleaned text back and shows a field error message.
 */
package com.jd.lib.airticket;

import android.text.Editable;
import android.text.TextWatcher;

final class SpaceStripWatcher implements TextWatcher {
    private final IntFlightAddBoarderActivity activity;

    SpaceStripWatcher(IntFlightAddBoarderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The start test skips a change at the very end of the text, such as deleting the last
        // character. A space typed at the end still passes, because the new length exceeds start.
        if (s != null && start < s.length() && s.toString().contains(" ")) {
            String stripped = s.toString().replace(" ", "");
            // setText triggers this watcher again, but the new text has no space, so the second
            // call changes nothing.
            activity.lastNameEdit.setText(stripped);
            // Puts the cursor after the last character of the cleaned text.
            activity.lastNameEdit.setSelection(stripped.length());
            activity.showFieldError(
                    activity.lastNameEdit,
                    "\u59d3\u7684\u524d\u540e\u4e2d\u95f4\u5747\u4e0d\u53ef\u5e26\u7a7a\u683c\uff0c\u5df2\u4e3a\u60a8\u81ea\u52a8\u53bb\u6389\u3002");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
