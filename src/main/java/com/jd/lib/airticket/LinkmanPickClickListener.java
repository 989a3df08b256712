/*
 * Click handler for picking a contact from the phone's address book. It records a click event,
 * builds an ACTION_PICK intent on phone contact data, and starts it with request code 101, either
 * at once when the permission check returns true or later from
 * ContactsPermissionCallback.onGranted.
 */
package com.jd.lib.airticket;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 从通讯录选择联系人按钮点击
 */
final class LinkmanPickClickListener implements View.OnClickListener {

    final LinkmanListActivity activity;

    /**
     * 本类构造函数
     *
     * @param activity 联系人列表页面
     */
    LinkmanPickClickListener(LinkmanListActivity activity) {
        this.activity = activity;
    }

    /**
     * 拾联系人信息过程：
     *  埋点统计
     *  动作设置：普通拾取
     *  数据域设置：表示通讯录信息
     *  权限判断:
     *  已有权限时直接启动联系人拾取，否则在授权回调中启动
     */
    @Override
    public final void onClick(View v) {
        // 埋点统计
        JDMtaUtils.onClickWithPageId(activity, "AirTicket_Order_LinkmanIn", activity.getClass().getSimpleName(), "AirTicket_ChooseMan");

        // The same intent object goes to the permission callback, so a later grant launches
        // exactly this request.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // 判断通讯录权限
        if (PermissionHelper.hasGrantedContacts(activity, PermissionHelper.generateBundle("airticket", "LinkmanListActivity", "onClick"),
                new ContactsPermissionCallback(this, intent))) {
            // A launch failure, such as no app able to handle the pick intent, is only printed,
            // and the click then has no visible effect.
            try {
                // 联系人拾取动作响应
                activity.startActivityForResult(intent, 101);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
