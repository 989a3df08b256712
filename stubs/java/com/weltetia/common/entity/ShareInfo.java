// Stand-in for the host's ShareInfo: what a share carries; the share chooser uses the title, the text and the link.
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {
    public final String title;
    public final String content;
    public final String url;

    public ShareInfo(String title, String content, String summary, String domain, String url, String from,
            String imageUrl, Bitmap bitmap) {
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
