package com.jd.lib.airticket.bean;

import java.io.Serializable;

/**
 * 乘机人的一个附加选项（如保险），随乘机人一起保存
 */
public final class PassengerItem implements Serializable {
    // 选项类型
    public int type;
    // 选项文字
    public String label = "";
}
