// Stand-in for the private com.android.support library: JSON, handed on to fastjson.
package com.android.support.json;

public class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
