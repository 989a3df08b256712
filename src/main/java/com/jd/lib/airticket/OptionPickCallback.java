/*
 * Receives the index chosen in the ID type picker, posts an OptionSelectRunnable to apply the
 * matching option text, then dismisses the picker.
 */
package com.jd.lib.airticket;

import com.jd.lib.airticket.filter.IdTypeAdapter;

/**
 * 证件类型选取
 */
final class OptionPickCallback implements IdTypeAdapter.OnItemSelectedListener {

    final FlightBoarderActivity activity;
    /**
     * Fixed to 102 by the constructor; OptionSelectRunnable acts only when it equals 102.
     */
    final int requestCode;
    final String[] options;

    /**
     * 构造函数
     *
     * @param activity 乘机人编辑页面
     * @param options  可供选择的证件类型
     */
    OptionPickCallback(FlightBoarderActivity activity, String[] options) {
        this.activity = activity;
        requestCode = 102;
        this.options = options;
    }

    /**
     * 证件类型选择动作响应
     */
    @Override
    public final void onItemSelected(int index) {
        // The index is captured inside the runnable, so it is still applied after the picker is
        // dismissed just below.
        activity.post(new OptionSelectRunnable(this, index));
        activity.idTypePicker.dismiss();
    }
}
