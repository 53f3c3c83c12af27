/*
 * Keeps process-wide static registries that map editor classes to their XML tag factories,
 * property groups, property-group list builders and one cached instance per class. Entries are
 * added as side effects of constructing ClassCreatorInfo or PropGroupListBuilder and of calling
 * registerProp. Lookups by class walk up the superclass chain, so a class without its own entry
 * uses its nearest registered ancestor's. EditorObject calls findProp and the property listings
 * for every property access, and getCachedObject for its defaults. Each map is guarded by
 * synchronizing on a map object; the object cache shares the class creator lock.
 */
package com.syrovia.editor;

import android.text.TextUtils;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.common.ReflectUtils;
import com.syrovia.editor.marker.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/********************************************************************
 * 对象注册器.
 *******************************************************************/
public abstract class ObjectRegistry {
    
    public static final Logger LOG = Logger.get("DzEditor");
    
    /**
     * Does nothing unless verbose logging is on. It first lists the registered creators, sorted by
     * tag name with numeric-suffix ordering, with their visible properties. It then lists every
     * class that owns a property group, with its name count.
     */
    public static void dumpRegistry() {
        if (!LOG.isVerboseEnabled()) return;
        synchronized (classCreators) {
            DzArrayList<String> classNames = new DzArrayList<>();
            for (ClassCreatorInfo c : classCreators.values()) {
                classNames.addSorted(c.tagName, DzString.numericSuffixComparator);
            }
            int iClass = 0;
            for (String className : classNames) {
                iClass++;
                ClassCreatorInfo info = findClassCreatorByTag(className);
                // Passing null names makes getVisibleProps include every editable property listed
                // under its main name.
                List<PropertyDef> props = info == null ? null : getVisibleProps(info.type, null);
                if (props != null && !props.isEmpty()) {
                    LOG.verbose("Class " + IntValue.padLeft(iClass, 2) + " " + className + " (" + props.size() + ")");
                    for (PropertyDef p : props) {
                        LOG.verbose("    " + p.name + ", " + IntValue.toHexString(p.flags) + ", " + p.defaultValue);
                    }
                } else {
                    LOG.verbose("Class " + IntValue.padLeft(iClass, 2) + " " + className + " (0)");
                    LOG.verbose("    (none)");
                }
            }
            LOG.verbose("************************");
            classNames.clear();
            // Maps each sorted class name back to its Class so that its group can be fetched.
            HashMap<String, Class<?>> names = new HashMap<>();
            for (Class<?> c : propGroups.keySet()) {
                classNames.addSorted(c.getName(), DzString.ignoreCaseComparator);
                names.put(c.getName(), c);
            }
            iClass = 0;
            for (String className : classNames) {
                iClass++;
                PropGroup group = propGroups.get(names.get(className));
                LOG.verbose("Class " + IntValue.padLeft(iClass, 2) + " " + className + ", " + group.propNames.size());
            }
        }
    }
    
    
    /********************************************************************
     * Description: 类创建者信息
     *******************************************************************/
    public static class ClassCreatorInfo {
        public final Class<?> type;
        public final XmlIo.TagFactory creator;
        public final String tagName;
        
        /**
         * tagName keeps only the first entry returned by DzString.splitDistinct, or empty if there
         * is none, while every entry is registered upper-cased as a tag. A later registration for
         * the same type or tag replaces the earlier one.
         */
        public ClassCreatorInfo(Class<?> type, XmlIo.TagFactory tagInfo) {
            this.type = type;
            this.creator = tagInfo;

            ArrayList<String> tags = DzString.splitDistinct(tagInfo.getTagName());
            this.tagName = tags.size() > 0 ? tags.get(0) : "";
            
            synchronized (classCreators) {
                classCreators.put(type, this);
                for (String tag : tags) classCreatorsByTag.put(DzString.toUpperOrEmpty(tag), this);
            }
        }
        
        public Object createObject(XmlIo.ParseContext context) {
            return creator.create(context);
        }
    }
    
    /**
     * Keyed by exact class; findClassCreator supplies the superclass fallback.
     */
    private static final HashMap<Class<?>, ClassCreatorInfo> classCreators = new HashMap<>(29);
    /**
     * Keys are upper-cased tag names, so tag lookups ignore case.
     */
    private static final HashMap<String, ClassCreatorInfo> classCreatorsByTag = new HashMap<>(53);

    /********************************************************************
     * Description: 根据指定的默认类创建器类型查找创建者信息
     * Parameters: 
     *        type : 
     * Returns: com.syrovia.editor.ObjectRegistry.ClassCreatorInfo
     *******************************************************************/
    public static ClassCreatorInfo findClassCreator(Class<?> type) {
        // Tries the exact class first and then each superclass. If none up to Object is
        // registered, it logs an error and returns null.
        synchronized (classCreators) {
            for (Class<?> cls = type; cls != null; cls = cls.getSuperclass()) {
                if (classCreators.containsKey(cls)) return classCreators.get(cls);
            }
            
            LOG.error("getClassCreator() failed! " + type.toString());
            return null;
        }
    }
    

    /********************************************************************
     * Description: 根据指定的类型(type)获取已缓存的对象实例（不会新建）。
     * Parameters: 
     *        type : 
     * Returns: com.syrovia.editor.EditorObject
     *******************************************************************/
    public static EditorObject getCachedObject(Class<?> type) {
        // A null context makes getOrCreateObject return only an instance that is already cached;
        // it never builds one.
        return getOrCreateObject(type, null);
    }
    
    
    /********************************************************************
     * Description: 属性组列表建造器
     *******************************************************************/
    public static abstract class PropGroupListBuilder {
        public final Class<?> type;
        
        /**
         * Registration happens in the constructor and replaces any earlier builder for the same
         * type.
         */
        public PropGroupListBuilder(Class<?> type) {
            this.type = type;
            synchronized (propGroupListBuilders) {
                propGroupListBuilders.put(type, this);
            }
        }
        
        public abstract void apply(Marker marker, Class<?> type);
    }
    
    /********************************************************************
     * Description: 属性组列表建造器集合
     *******************************************************************/
    private static final HashMap<Class<?>, PropGroupListBuilder> propGroupListBuilders = new HashMap<>();
    
    
    /********************************************************************
     * Description: 根据指定的默认类创建器类型查找属性组列表建造器
     * Parameters: 
     *        type : 
     * Returns: 
     *******************************************************************/
    public static PropGroupListBuilder findPropGroupListBuilder(Class<?> type) {
        // Uses the same superclass walk as findClassCreator.
        synchronized (propGroupListBuilders) {
            for (Class<?> cls = type; cls != null; cls = cls.getSuperclass()) {
                if (propGroupListBuilders.containsKey(cls)) return propGroupListBuilders.get(cls);
            }
            
            LOG.error("getPropGroupListBuilder() failed! " + type.toString());
            return null;
        }
    }
    
    
    /**
     * Shared empty result for types that have no property group anywhere in their hierarchy.
     */
    public static final List<PropertyDef> NO_PROPS = new ArrayList<>();
    

    /********************************************************************
     * Description: 获取指定的类型所对应的全部已注册属性列表（按注册顺序，去除重复项）。
     * Parameters: 
     *        type      : 目标类型
     *        propNames : 未使用
     * Returns: java.util.List<com.syrovia.editor.PropertyDef>
     *******************************************************************/
    public static List<PropertyDef> getPropsByNames(Class<?> type, Collection<String> propNames) {
        // Returns each definition in the nearest group once, in first-registration order.
        // Duplicates arise when alias names map to the same definition.
        PropGroup group = findPropGroups(type);
        if (group == null) return NO_PROPS;
        
        List<PropertyDef> result = new ArrayList<>(15);
        for (String name : group.propNames) {
            PropertyDef prop = group.propsByName.get(DzString.toUpperOrEmpty(name));
            if (!result.contains(prop)) result.add(prop);
        }
        return result;
    }
    
    
    /********************************************************************
     * Description: 根据指定的标签名查找类创建器信息
     * Parameters: 
     *        tag : 
     * Returns: com.syrovia.editor.ObjectRegistry.ClassCreatorInfo
     *******************************************************************/
    public static ClassCreatorInfo findClassCreatorByTag(String tag) {
        // Upper-cased to match the keys that ClassCreatorInfo stores. An unknown tag gives null.
        tag = DzString.toUpperOrEmpty(tag);
        
        synchronized (classCreators) {
            ClassCreatorInfo found = classCreatorsByTag.containsKey(tag) ? classCreatorsByTag.get(tag) : null;
            return found;
        }
    }
    
    /********************************************************************
     * Description: 根据标签名称创建对象
     * Parameters: 
     *        context : 
     *        tag     : 
     * Returns: java.lang.Object
     *******************************************************************/
    public static Object createByTag(XmlIo.ParseContext context, String tag) {
        // Returns null for an unknown tag; otherwise a fresh object from the registered factory.
        ClassCreatorInfo found = findClassCreatorByTag(tag);
        
        if (found == null) return null;
        
        return found.createObject(context);
    }


    /**
     * Holds one instance per requested class, built on the first request that has a parse context.
     * Nothing in this class removes entries.
     */
    private static final HashMap<Class<?>, EditorObject> objectCache = new HashMap<>(29);
    
    /********************************************************************
     * Description: 获取或创建一个指定类型的属性对象
     * Parameters: 
     *        type    : 
     *        context : 
     * Returns: EditorObject
     *******************************************************************/
    public static EditorObject getOrCreateObject(Class<?> type, XmlIo.ParseContext context) {
        // Uses the classCreators lock, so cache access and creator registration are serialized
        // together.
        synchronized (classCreators) {
            if (objectCache.containsKey(type)) return objectCache.get(type);
            if (context == null) return null;
            
            EditorObject result = null;
            try {
                // The creator may belong to a superclass, but the result is still cached under the
                // requested type.
                ClassCreatorInfo info = findClassCreator(type);
                Object obj = info == null ? null : info.createObject(context);
                if (obj instanceof EditorObject) result = (EditorObject)obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed or non-EditorObject creation falls back to a plain EditorObject. That
            // object is cached too, so later calls do not retry the factory.
            if (result == null) result = new EditorObject();
            
            objectCache.put(type, result);
            
            return result;
        }
    }
    
    /********************************************************************
     * Description: 属性组信息
     *******************************************************************/
    static class PropGroup {
        /**
         * First-seen spelling of each name, in registration order. It sets the order of every
         * property listing.
         */
        final List<String> propNames = new ArrayList<>(15);
        /**
         * Maps an upper-cased name to its definition; several names may point to the same
         * definition.
         */
        final HashMap<String, PropertyDef> propsByName = new HashMap<>(15);
        
        public void addProp(String name, PropertyDef prop) {
            if (TextUtils.isEmpty(name)) return;
            
            String key = DzString.toUpperOrEmpty(name);
            // When the upper-cased name equals prop.key, prop.key's own string instance is used as
            // the map key.
            if (prop.key.equals(key)) key = prop.key;
            // A repeated name (ignoring case) replaces the definition but keeps its original
            // position and spelling in propNames.
            if (!propsByName.containsKey(key)) propNames.add(name);
            
            propsByName.put(key, prop);
        }
        
        @Override
        public PropGroup clone() {
            // The copy gets new list and map containers, while the definitions themselves are
            // shared with the source group.
            PropGroup result = new PropGroup();
            result.propNames.addAll(propNames);
            result.propsByName.putAll(propsByName);
            return result;
        }
        
        public PropertyDef getProp(String name) {
            String key = DzString.toUpperOrEmpty(name);
            return !propsByName.containsKey(key) ? null : propsByName.get(key);
        }
    }
    
    /**
     * Each registering owner class's own group. A new group starts as a copy of the nearest
     * ancestor's group.
     */
    private static final HashMap<Class<?>, PropGroup> propGroups = new HashMap<>(29);

    /********************************************************************
     * Description: 根据指定的类型查找属性组信息
     * Parameters: 
     *        type : 
     * Returns: 
     *******************************************************************/
    static PropGroup findPropGroups(Class<?> type) {
        // The lock is taken for each step, not held across the whole walk.
        for (Class<?> cls = type; cls != null; cls = cls.getSuperclass()) {
            synchronized (propGroups) {
                if (propGroups.containsKey(cls)) return propGroups.get(cls);
            }
        }
        
        return null;
    }


    /********************************************************************
     * Description: 获取指定的类型所对应的可见属性（已设置）信息。
     * Parameters: 
     *        type : 
     * Returns: java.util.List<com.syrovia.editor.PropertyDef>
     *******************************************************************/
    public static List<PropertyDef> getVisibleProps(Class<?> type, Collection<String> propNames) {
        PropGroup group = findPropGroups(type);
        if (group == null) return NO_PROPS;
        
        List<PropertyDef> result = new ArrayList<>(15);
        for (String name : group.propNames) {
            PropertyDef prop = group.propsByName.get(DzString.toUpperOrEmpty(name));
            // Skips alias names, whose spelling differs from the definition's name, and
            // non-editable definitions, so each property appears once under its main name.
            if (!prop.isEditable() || !DzString.equalsIgnoreCaseNullSafe(name, prop.name)) {
                // 不可编辑或名称不匹配的属性不返回。
                continue;
            } else if (prop.isReadOnly() || propNames == null || propNames.contains(prop.key)) {
                // Included when it is read-only, when no filter is given, or when its key is in
                // propNames; EditorObject passes its stored keys as that filter.
                result.add(prop);
            }
        }
        return result;
    }

    /********************************************************************
     * Description: 查找指定类型的属性定义
     * Parameters: 
     *        type    : 
     *        propName: 
     * Returns: com.syrovia.editor.PropertyDef
     *******************************************************************/
    public static PropertyDef findProp(Class<?> type, String propName) {
        // Returns null when no class in the hierarchy has a group; otherwise looks the name up
        // case-insensitively.
        PropGroup propGroup = findPropGroups(type);
        if (propGroup == null) return null;
        
        return propGroup.getProp(propName);
    }

    /**
     * The first registration for an owner type copies the nearest ancestor's current group.
     * Properties that the ancestor registers afterwards therefore never reach that subclass, so
     * ancestors must register first.
     */
    static void registerProp(String name, PropertyDef prop) {
        synchronized (propGroups) {
            if (!propGroups.containsKey(prop.ownerType)) {
                PropGroup group = findPropGroups(prop.ownerType);
                propGroups.put(prop.ownerType, group == null ? new PropGroup() : group.clone());
            }
            propGroups.get(prop.ownerType).addProp(name, prop);
        }
    }
    
    
    /********************************************************************
     * Description: 查找列表中的编辑对象的共同类。
     * Parameters: 
     *        lst : 
     * Returns: java.lang.Class<?>
     *******************************************************************/
    public static Class<?> findCommonClass(List<?> lst) {
        // A null or empty list gives Object.class.
        if (lst == null || lst.isEmpty()) return Object.class;
        
        Class<?> commonClass = null;
        
        for (Object obj : lst) {
            if (obj == null) continue;
            
            Class<?> cls = obj.getClass();
            if (commonClass != null) {
                // Climbs from the current common class toward Object until
                // ReflectUtils.isSubclassOf accepts the element's class. Null entries are skipped,
                // and a list of only nulls gives Object.class.
                while (commonClass != null && !ReflectUtils.isSubclassOf(cls, commonClass)) {
                    commonClass = commonClass.getSuperclass();
                }
            } else {
                commonClass = cls;
            }
            // Once the walk passes Object, no class can be common, so the loop stops.
            if (commonClass == null) break;
        }

        return commonClass == null ? Object.class : commonClass;
    }
    
    /**
     * Returns true only when a builder was actually applied.
     */
    public static boolean applyToList(List<?> lst, boolean strictMode, Marker layerParam) {
        if (lst == null || lst.isEmpty()) return false;
        
        Class<?> commonClass = findCommonClass(lst);
        PropGroupListBuilder builder = findPropGroupListBuilder(commonClass);
        if (builder == null) return false;
        
        // In strict mode, a list whose non-null elements all have exactly the common class returns
        // false without applying anything, so only mixed lists reach the builder.
        if (strictMode && lst != null && !lst.isEmpty()) {
            boolean same = true;
            for (Object obj : lst) {
                if (obj == null) continue;
                if (commonClass != obj.getClass()) {
                    same = false;
                    break;
                }
            }
            if (same) return false;
        }
        
        // The builder receives the common class even when it was registered for one of that
        // class's ancestors.
        builder.apply(layerParam, commonClass);
        
        return true;
    }
    
    
    
    
}
