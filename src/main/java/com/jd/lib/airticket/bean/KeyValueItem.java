/*
 * Plain holder pairing a key and a value with a display label.
 */
package com.jd.lib.airticket.bean;

public final class KeyValueItem {
    public String label;
    public String value;
    public String key;

}
