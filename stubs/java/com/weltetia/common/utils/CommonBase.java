// Stand-in for the host's CommonBase: only its BrowserUrlListener callback (the finished web URL) is used.
package com.weltetia.common.utils;

public class CommonBase {
    public interface BrowserUrlListener {
        void onComplete(String url);
    }
}
