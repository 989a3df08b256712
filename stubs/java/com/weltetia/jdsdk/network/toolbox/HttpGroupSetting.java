// Stand-in for the host SDK's HttpGroupSetting: the settings of a request group (only the type is set).
package com.weltetia.jdsdk.network.toolbox;

public class HttpGroupSetting {
    int type;

    public void setType(int type) {
        this.type = type;
    }
}
