/*
 * Reflection helpers that find fields and methods by name along a class's superclass chain, read
 * field values with fallback defaults, invoke methods while logging failures, and test class
 * ancestry. The finders make members accessible and return null when nothing matches. The readers
 * turn every lookup or access failure into the caller's default, so a missing member never causes
 * a throw.
 */
package com.syrovia.common;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ReflectUtils {
    public static final Logger LOG = Logger.get("DzClass");

    /**
     * Returns the text after the first character of FileUtils.getExtension's result, so ".app"
     * becomes "app". Empty input, or input with no extension, is returned unchanged. UpdateChecker
     * uses this to derive an APK name from the package name.
     */
    public static String getSimpleClassName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        String extension = FileUtils.getExtension(fileName);
        if (TextUtils.isEmpty(extension)) {
            return fileName;
        }
        return extension.substring(1);
    }

    /**
     * 获取一个对象指定字段的值
     *
     * @param dstObject 需要查询的对象
     * @param paramString 字段名
     * @return 返回一个对象，指定字段的值
     */
    public static Object getFieldValue(Object dstObject, String paramString) {
        // The class comes from dstObject, so a null object returns null rather than a static field
        // value.
        return getFieldValue(null, dstObject, paramString, null);
    }

    /**
     * 在一个类中查找指定的字段
     *
     * @param clazz 需要查询的类
     * @param fieldName 字段名
     * @return 返回一个字段对象
     *
     * <p>
     *   如果类型中不存在指定字段，则在上层类型中依次递归查找。
     * </p>
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredField sees only fields declared in this class, including private ones,
            // and throws when the field is absent. The catch turns that into a step up to the
            // superclass, which ends with null above Object; interfaces are not searched.
            Field field = clazz.getDeclaredField(fieldName);
            if (field != null) {
                // Lets callers read private and protected fields.
                field.setAccessible(true);
                return field;
            }
        } catch (Exception localException) {
        }
        return findField(clazz.getSuperclass(), fieldName);
    }

    /**
     * 获取一个对象或一个类中指定字段的整数值
     *
     * @param clazz 需要查询的类，如果为 null，则根据对象自动确定类型
     * @param dstObject 需要查询的对象，如果为 null，则查询静态字段的值。
     * @param fieldName 字段名
     * @param defaultValue 默认值
     * @return 返回一个对象或一个类中指定字段的值
     */
    public static int getIntField(Class<?> clazz, Object dstObject, String fieldName, int defaultValue) {
        // An explicit clazz takes precedence. With only dstObject, its runtime class is used; with
        // neither, there is nothing to search and the default is returned.
        if ((dstObject != null) && (clazz == null)) {
            clazz = dstObject.getClass();
        }
        if (clazz == null) {
            return defaultValue;
        }
        Field field = findField(clazz, fieldName);
        if (field != null) {
            try {
                // getInt also accepts byte, short and char fields by widening. A boolean, long or
                // object field, or a null dstObject for an instance field, throws and yields
                // defaultValue.
                return field.getInt(dstObject);
            } catch (Throwable localThrowable) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 获取一个对象指定字段的布尔值
     *
     * @param dstObject 需要查询的对象
     * @param fieldName 字段名
     * @return 返回一个对象指定字段的值
     */
    public static boolean getBooleanField(Object dstObject, String fieldName) {
        return getBooleanField(null, dstObject, fieldName, false);
    }

    /**
     * 获取一个对象或一个类中指定字段的布尔值
     *
     * @param clazz 需要查询的类，如果为 null，则根据对象自动确定类型
     * @param dstObject 需要查询的对象，如果为 null，则查询静态字段的值。
     * @param fieldName 字段名
     * @param defaultValue 默认值
     * @return 返回一个对象或一个类中指定字段的值
     */
    public static boolean getBooleanField(Class<?> clazz, Object dstObject, String fieldName, boolean defaultValue) {
        if ((dstObject != null) && (clazz == null)) {
            clazz = dstObject.getClass();
        }
        if (clazz == null) {
            return defaultValue;
        }
        Field localField = findField(clazz, fieldName);
        if (localField != null) {
            try {
                // Only boolean fields succeed here; fields of any other type throw and fall back
                // to defaultValue.
                return localField.getBoolean(dstObject);
            } catch (Throwable localThrowable) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * 获取一个对象或一个类中指定字段的值
     *
     * @param clazz 需要查询的类，如果为 null，则根据对象自动确定类型
     * @param dstObject 需要查询的对象，如果为 null，则查询静态字段的值。
     * @param fieldName 字段名
     * @param obj2 默认值
     * @return 返回一个对象或一个类中指定字段的值
     */
    public static Object getFieldValue(Class<?> clazz, Object dstObject, String fieldName, Object obj2) {
        if ((dstObject != null) && (clazz == null)) {
            clazz = dstObject.getClass();
        }
        if (clazz == null) {
            return obj2;
        }
        Field field = findField(clazz, fieldName);
        if (field != null) {
            try {
                // Primitive fields come back boxed, so an int field is returned as an Integer.
                return field.get(dstObject);
            } catch (Throwable localThrowable) {
                return obj2;
            }
        }
        return obj2;
    }

    /**
     * Parameter types must match the declaration exactly. The search climbs superclasses the same
     * way findField does and returns null if no class declares the method.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramClasses) {
        if (clazz == null) {
            return null;
        }
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramClasses);
            if (method != null) {
                method.setAccessible(true);
                return method;
            }
        } catch (Exception localException) {
        }
        return findMethod(clazz.getSuperclass(), methodName, paramClasses);
    }

    public static Object invokeMethod(Method method, Object dstObject, Object... paramVarArgs) {
        if (method == null) {
            return null;
        }
        try {
            // Only the three reflective exceptions below are caught; each is logged and becomes
            // null, the same result a void method gives.
            return method.invoke(dstObject, paramVarArgs);
        } catch (IllegalArgumentException localException2) {
            LOG.error("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalArgumentException %s",
                    method.getName(), dstObject, localException2.toString());
        } catch (IllegalAccessException localException3) {
            LOG.error("", "DzClass.invokeMethod(%s, %s, ..) failed for IllegalAccessException %s",
                    method.getName(), dstObject, localException3.toString());
        } catch (InvocationTargetException localException4) {
            LOG.error("", "DzClass.invokeMethod(%s, %s, ..) failed for InvocationTargetException %s",
                    method.getName(), dstObject, localException4.toString());
        }
        return null;
    }

    /**
     * Walks clazz up its superclass chain looking for paramClass2, so a class counts as a subclass
     * of itself. For example, (Integer, Number) gives true after one step, while (Number, Integer)
     * reaches Object and gives false. A null paramClass2 means Object, which any class whose chain
     * reaches Object matches; interfaces and primitives have a null superclass and give false.
     */
    public static boolean isSubclassOf(Class<?> clazz, Class<?> paramClass2) {
        if (clazz == null) {
            return false;
        }
        if (paramClass2 == null) {
            paramClass2 = Object.class;
        }
        for (; clazz != paramClass2; clazz = clazz.getSuperclass()) {
            // This runs after the loop condition's comparison, so reaching Object still counts as
            // a match when paramClass2 is Object.
            if ((clazz == null) || (clazz == Object.class)) {
                return false;
            }
        }
        return true;
    }

}
