// Stand-in for the host's ShareInfo: what a share carries (title, texts, link, source, picture).
package com.weltetia.common.entity;

import android.graphics.Bitmap;

public class ShareInfo {
    public final String title;
    public final String content;
    public final String summary;
    public final String domain;
    public final String url;
    public final String from;
    public final String imageUrl;
    public final Bitmap bitmap;

    public ShareInfo(String title, String content, String summary, String domain, String url, String from,
            String imageUrl, Bitmap bitmap) {
        this.title = title;
        this.content = content;
        this.summary = summary;
        this.domain = domain;
        this.url = url;
        this.from = from;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }
}
