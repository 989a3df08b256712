// Stand-in for the host's core library gateway: init(debug) switches the debug log flags.
package com.weltetia.corelib;

import com.weltetia.corelib.utils.Log;

public class CoreLibGateWay {
    public static void init(boolean debug) {
        Log.D = debug;
        Log.V = debug;
        Log.I = debug;
    }
}
