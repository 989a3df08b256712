/*
 * Permission callback tied to one contact Uri. When permission is granted, it reads the contact
 * through ContactPicker and stores it in the activity's contactInfo. Denial, cancellation,
 * ignoring and opening settings all leave contactInfo unchanged.
 */
package com.jd.lib.airticket;

import android.net.Uri;

import com.jd.lib.airticket.util.ContactPicker;
import com.weltetia.common.permission.PermissionHelper;

final class UriPermissionCallback extends PermissionHelper.PermissionResultCallBack {
    final FlightDetailActivity activity;
    final Uri uri;

    UriPermissionCallback(FlightDetailActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public final void onGranted() {
        activity.contactInfo = ContactPicker.getContactInfo(activity, uri);
    }

    public final void onDenied() {
    }

    public final void onCanceled() {
    }

    public final void onIgnored() {
    }

    public final void onOpenSetting() {
    }
}
