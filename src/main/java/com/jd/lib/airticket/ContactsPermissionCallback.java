/*
 * Handles the answer to the contacts permission request made by LinkmanPickClickListener; only a
 * grant does anything, and it launches the pick intent prepared beforehand.
 */
package com.jd.lib.airticket;

import android.content.Intent;

import com.weltetia.common.permission.PermissionHelper;

/**
 * 联系人权限询问响应
 */
final class ContactsPermissionCallback extends PermissionHelper.PermissionResultCallBack {

    final LinkmanPickClickListener parent;
    /**
     * Intent built by the click listener, already set to ACTION_PICK on phone contact data.
     */
    final Intent intent;

    /**
     * 构造函数
     *
     * @param parent 外部类实例指针
     * @param intent 待启动的动作
     */
    ContactsPermissionCallback(LinkmanPickClickListener parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    /**
     * 允许的实现动作：
     * 联系人拾取动作响应
     */
    @Override
    public final void onGranted() {
        // Uses request code 101, the same code the click listener uses when permission is already
        // present, so both paths return their result under one code.
        parent.activity.startActivityForResult(intent, 101);
    }

    /**
     * 不做处理
     */
    @Override
    public final void onDenied() {
    }

    /**
     * 不做处理
     */
    @Override
    public final void onCanceled() {
    }

    /**
     * 不做处理
     */
    @Override
    public final void onIgnored() {
    }

    /**
     * 不做处理
     */
    @Override
    public final void onOpenSetting() {
    }
}
