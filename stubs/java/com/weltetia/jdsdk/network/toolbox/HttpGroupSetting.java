// Stand-in for the host SDK's HttpGroupSetting: the settings of a request group (only the type is set; it
// changes nothing here).
package com.weltetia.jdsdk.network.toolbox;

public class HttpGroupSetting {
    public void setType(int type) {
    }
}
