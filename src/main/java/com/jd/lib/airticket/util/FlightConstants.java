/*
 * Holds static constants shared by the flight code, plus a lookup table that mapValues uses to
 * translate keys made of parts separated by "/".
 */
package com.jd.lib.airticket.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 机票中使用到的一些静态常量
 */
public final class FlightConstants {
	public static final Object bizCode = "10899";

	/**
	 * Filled once by the static block below when the class loads. Because it is a HashMap, a put
	 * with a key already present replaces that key's earlier value.
	 */
	public static Map<String, String> roleMap = new HashMap<String, String>();
	static{
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("OFFICER", "");
		roleMap.put("SOLDIER", "");
		roleMap.put("", "");
		roleMap.put("OTHER", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "");
		roleMap.put("", "OFFICER");
		roleMap.put("", "SOLDIER");
		roleMap.put("", "");
		roleMap.put("", "OTHER");
	}

	public static String codeOne = "10001";
	public static String codeTwo = "20001";
	public static String codeThree = "20002";
	public static String codeFour = "20003";
	public static String codeFive = "20004";

	/**
	 * Splits key on "/", looks each part up in roleMap and puts the separator only between parts,
	 * never after the last one. For "OFFICER/OTHER" that means two lookups with one separator
	 * between them. A part not in the map is appended as the text "null", and a null key throws.
	 */
	public static String mapValues(String key){
		StringBuilder sb = new StringBuilder();
		String[] infos = key.split("/");
		for(int i=0;i<infos.length;i++){
			sb.append(roleMap.get(infos[i]));
			if(i != infos.length-1){
				sb.append("");
			}
		}
		return sb.toString();
	}
}
