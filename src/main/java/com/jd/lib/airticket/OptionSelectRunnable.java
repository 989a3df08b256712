/*
 * Applies a picked ID type by passing options[index] to activity.updateIdType; the index must fall
 * inside options.
 */
package com.jd.lib.airticket;

/**
 * 选取证件类型的文字取出
 */
final class OptionSelectRunnable implements Runnable {

    final OptionPickCallback parent;
    final int index;

    /**
     * 构造函数
     *
     * @param parent 该类的构造者
     * @param index  可供选择的证件类型索引
     */
    OptionSelectRunnable(OptionPickCallback parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    /**
     * 类型文字的获取
     * 获取证件类型
     */
    @Override
    public final void run() {
        // Always true for instances built by OptionPickCallback, whose constructor sets 102.
        if (parent.requestCode == 102) {
            String selected = parent.options[index];
            parent.activity.updateIdType(selected);
        }
    }
}
