// Stand-in for the host's URLParamMap: the parameters of a web URL (name -> value), serializable into an Intent.
package com.weltetia.jdsdk.utils;

import java.util.LinkedHashMap;

public class URLParamMap extends LinkedHashMap<String, String> {
    private static final long serialVersionUID = 1L;
}
