/*
 * Maps four-character lower-case hex model codes to display model names. Lookup is by exact
 * string, so "000B" misses "000b", and an unlisted code returns null.
 */
package com.daldemex.bls.dear.constant;

import java.util.HashMap;

public class ConstDeviceModel {
    public static HashMap<String,String> deviceModelMap =new HashMap<String,String>() {
        private static final long serialVersionUID = 8578110962726273954L;
        {
            put("0001","GEMINI200");
            put("0003","GEMINI210");
            // An empty name marks a code that is known but has no display name, so get returns ""
            // rather than null.
            put("0004","");

            put("0060","");

            put("000b","GRAVAT");
            put("000c","Tempo");
            put("000d","GRAVAT 2");
            put("000f","GENERA");

            put("0010","");
            put("0011","GRAVAT 3");
            put("0012","GRAVAT Life");

            put("0020","RIDGE");
            put("0021","RIDGE CS");
            put("0022","RIDGE X");
            put("0023","RIDGE DUAL");

            put("0040","MOVER");
            put("0041","");
            put("0042","");
        }
    };

}
