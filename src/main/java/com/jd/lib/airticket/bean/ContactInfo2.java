/*
 * Holds a contact's name, mobile, email, linkman id and remark, each empty by default, and builds
 * the JSON object sent for them.
 */
package com.jd.lib.airticket.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人：常用联系人列表的一项，也是下单时提交的联系人
 */
public final class ContactInfo2 {
    // 联系人姓名
    public String name = "";
    // 联系人手机号码
    public String mobile = "";
    // 联系人邮箱
    public String email = "";
    // 常用联系人编号
    public String linkmanId = "";
    // 备注
    public String remark = "";

    /**
     * 下单请求中的联系人；为 null 的字段不写入
     */
    public final JSONObject toJson() {
        JSONObject ret = new JSONObject();
        try {
            // Empty strings are written as they are; only a field set to null is left out, and a
            // JSONException returns the keys put so far.
            ret.putOpt("name", this.name);
            ret.putOpt("mobile", this.mobile);
            ret.putOpt("email", this.email);
            ret.putOpt("linkmanId", this.linkmanId);
            ret.putOpt("remark", this.remark);
        } catch (JSONException e) {
        }
        return ret;
    }
}
