/*
 * Base type for JSON-mapped cloud objects, built on fastjson. Typed parsing decodes an object and
 * then lets a subclass veto it through the parse() hook, while fieldsToMap turns @JSONField fields
 * into string form parameters for requests. CBase adds change comparison whose outcomes are merged
 * with union.
 */
package com.syrovia.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * JSON对象
 *
 */
public abstract class Base implements Cloneable {

    /**
     * Returns null on bad JSON, a null decode, or when the subclass hook rejects the object.
     */
    public static <T extends Base> T parse(String jsonObject, Class<T> cls) {
        try {
            T ret = JSON.parseObject(jsonObject, cls);
            if (ret == null)
                return null;

            if (!ret.parse())
                return null;

            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Post-decode check for subclasses; returning false makes the typed parse return null.
     */
    protected boolean parse() {
        return true;
    }

    @Override
    public String toString() {
        return toString(true);
    }

    public String toString(boolean format) {
        return JSON.toJSONString(this, format);
    }

    public static JSONObject parse(String jsonObject) {
        try {
            return JSON.parseObject(jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void fieldsToMap(Map<String, String> map) {
        fieldsToMap(this, map);
    }

    /**
     * Walks from the runtime class up to, but not including, Base, so subclass fields come first
     * and a same-named superclass field overwrites them in the map.
     */
    public static void fieldsToMap(Object obj, Map<String, String> map) {
        if (obj == null)
            return;

        Class<?> cls = obj.getClass();
        while (cls != null && cls != Base.class && cls != Object.class) {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                JSONField jsonField = field.getAnnotation(JSONField.class);
                if (jsonField == null)
                    continue;

                // Fields annotated with serialize=false are left out of the request.
                if (!jsonField.serialize())
                    continue;

                try {
                    Object value = field.get(obj);
                    // Null values are dropped rather than sent as empty; a field whose read throws
                    // is logged and skipped.
                    if (value != null)
                        map.put(field.getName(), value.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            cls = cls.getSuperclass();
        }
    }

    @Override
    public Base clone() {
        try {
            return (Base) super.clone();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static abstract class CBase extends Base {

        public abstract CResult compareTo(CBase other);

        /**
         * Returns the more severe combination: Equal merged with x gives x, VersionChanged merged
         * with ContentChanged gives BothChanged, and BothChanged absorbs everything.
         */
        public static CResult union(CResult local, CResult cloud) {
            switch (local) {
                case VersionChanged:
                    switch (cloud) {
                        case ContentChanged:
                        case BothChanged:
                            return CResult.BothChanged;
                    }
                    return CResult.VersionChanged;

                case ContentChanged:
                    switch (cloud) {
                        case VersionChanged:
                        case BothChanged:
                            return CResult.BothChanged;
                    }
                    return CResult.ContentChanged;

                case BothChanged:
                    return CResult.BothChanged;
            }

            return cloud;
        }

        public static CResult union(boolean versionChanged, boolean contentChanged) {
            return versionChanged ? (contentChanged ? CResult.BothChanged : CResult.ContentChanged) : (contentChanged ? CResult.VersionChanged : CResult.Equal);
        }
    }

    public enum CResult {
        Equal,
        VersionChanged,
        ContentChanged,
        BothChanged
    }
}
