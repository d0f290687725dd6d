/*
 * Looks up the class named like the given one plus a trailing underscore. Names already ending in
 * an underscore come back unchanged; null input or a failed lookup gives null.
 */
package com.ralvano.ting.app.util;

/**
 * 
 * @title ClassLookup
 * @description 查找指定类对应的生成类（类名后加下划线）。
 * 
 */
public final class ClassLookup {
	public static Class findGeneratedClass(Class cls) {
		Class clazz = cls;
		if (cls == null) {
			return null;
		}
		String className = cls.getCanonicalName();
		// 不进行对已生成对象 的多次映射
		if (!className.endsWith("_")) {
			className = className + "_";
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				new RuntimeException("Cannot find class for" + className, e);
				clazz = null;
			}
		}
		return clazz;
	}
}
