/*
 * Plain holder for a contact's name, phone, email, city, address and postcode.
 */
package com.jd.lib.airticket.bean;

public final class ContactInfo {
    public String address;
    public String city;
    public String email;
    public String name;
    public String phone;
    public String postcode;

}
