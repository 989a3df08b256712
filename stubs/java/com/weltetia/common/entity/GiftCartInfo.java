// Stand-in for the host's GiftCartInfo: a gift card / e-card on the coupon page, with its selected and changed flags.
package com.weltetia.common.entity;

public class GiftCartInfo {
    public boolean selected;
    public boolean isModify;

    public boolean getSelected() {
        return selected;
    }
}
