/*
 * Reads a property by turning its name into a getter: "name" becomes getName(). The getter is
 * called through reflection and its result is returned via toString().
 */
package com.bravavik.mobile.client.utils;

import java.lang.reflect.Method;

/**
 * 使用反射获取对象的指定字段
 */
public class FiledUtils {
	
	public static String getFieldValue(Object object, String field) {
		String result = null;
		
		if(object != null && field != null){
			Object value = invokeMethod(object, field, null);
			result = value == null ? null : value.toString();
		}
		return result;
	}
	
	private static Object invokeMethod(Object owner, String methodName, Object[] args) {  
		Class ownerClass = owner.getClass();
		// An empty field name makes substring throw here.
		methodName = methodName.substring(0, 1).toUpperCase()+ methodName.substring(1);
        Method method = null;
        // "" is what comes back for a missing getter or a failed call. Null comes back only when
        // the getter itself returns null.
        Object result="";
        try {  
            method = ownerClass.getMethod("get" + methodName);
        } catch (SecurityException e1) {  
        } catch (NoSuchMethodException e1) {  
            return result;
        }  
        // 方法反射操作  
        try {  
            // After a SecurityException, method is still null; the NullPointerException this
            // throws is caught below, so "" is returned.
            result = method.invoke(owner);  
        } catch (Exception e) {  
        }  
        return result;  
    }
}
