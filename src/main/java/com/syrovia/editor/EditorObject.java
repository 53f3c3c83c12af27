/*
 * Holds one editable object's property values and any XML tags that match no property, reads them
 * from parsed tags and writes them back as XML. Property definitions are looked up in
 * ObjectRegistry by the runtime class, so a subclass sees the properties registered for it or for
 * its nearest registered ancestor. Every typed getter resolves the definition, then hands the
 * stored value or the default to that definition for conversion. Every typed setter goes through
 * setProp, which parses the value, skips unchanged values and fires a change event. Writing
 * expects writeStart, writeEnd and then writeBody, because XmlSerializer takes attributes only
 * before child content and writeBody closes the element.
 */
package com.syrovia.editor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.common.DzString;
import com.syrovia.common.FloatValue;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.IntValue;
import com.syrovia.data.DzTagObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/********************************************************************
 * Description: 编辑对象
 *******************************************************************/
@SuppressLint("DefaultLocale")
public class EditorObject implements DzProvider.Listenable, XmlIo.XmlObject {

    /**
     * Shared empty result that getTags returns when no tag list exists, so callers can iterate
     * without a null check.
     */
    protected static final Iterable<DzTagObject> EMPTY_TAGS = new ArrayList<>();

    /**
     * Returns null for a null definition; otherwise the resolved definition's getString converts
     * the stored value or the default.
     */
    public String getPropString(PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? null : prop.getString(getPropValue(prop));
    }

    /**
     * Declared to throw XmlPullParserException so readAttributes can route raw tag text here;
     * setProp then parses the string through the definition's formatter.
     */
    public void setStringProp(PropertyDef prop, String value) throws XmlPullParserException {
        setProp(prop, value);
    }

    public float getFloatProp(PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? 0 : prop.getFloat(getPropValue(prop));
    }

    public boolean setFloatProp(PropertyDef prop, float value) {
        return setProp(prop, new FloatValue(value));
    }
    
    public boolean setDoubleProp(PropertyDef prop, double value) {
        return setProp(prop, new FloatValue(value));
    }
    
    public int getIntProp(PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? 0 : prop.getInt(getPropValue(prop));
    }
    
    public boolean setIntProp(PropertyDef prop, int value) {
        return setProp(prop, new IntValue(value));
    }
    
    /**
     * Matches the value against the given constants; getEnumProp does the same lookup by enum
     * class instead.
     */
    public <T extends Enum<T>> T getEnumPropFromArray(T[] values, PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? null : prop.getEnum(values, getPropValue(prop));
    }

    public <T extends Enum<T>> T getEnumProp(Class<T> cls, PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? null : prop.getEnum(cls, getPropValue(prop));
    }

    public boolean isPropTrue(PropertyDef prop) {
        prop = resolveProp(prop);
        return prop == null ? false : prop.getBoolean(getPropValue(prop));
    }
    
    public boolean setBoolProp(PropertyDef prop, boolean value) {
        return setProp(prop, new FlexibleBoolean(value));
    }

    /**
     * True for a stored value or for a definition registered for this class, so a registered
     * property that was never set still counts as present.
     */
    public boolean hasProp(String propKey) {
        return hasStoredValue(propKey) || findPropDef(propKey) != null;
    }

    public boolean hasStoredProp(PropertyDef prop) {
        return prop == null ? false : hasStoredValue(prop.key);
    }
    
    /**
     * The key is upper-cased before the lookup, so this and removeProp only find entries stored
     * under upper-case keys.
     */
    public boolean hasStoredValue(String propKey) {
        return values.containsKey(DzString.toUpperOrEmpty(propKey));
    }
    
    public PropertyDef findPropDef(String propKey) {
        return ObjectRegistry.findProp(getClass(), propKey);
    }
    
    public PropertyDef findPropDefOf(PropertyDef prop) {
        return prop == null ? null : findPropDef(prop.key);
    }
    
    /**
     * Swaps the passed definition for the one registered under the same key for this runtime
     * class, so a subclass registration wins; an unregistered definition is used as given.
     */
    protected PropertyDef resolveProp(PropertyDef prop) {
        if (prop == null) return null;
        
        PropertyDef temp = findPropDef(prop.key);
        return temp != null ? temp : prop;
    }

    /**
     * The tag is upper-cased. A stored entry wins even when it holds null; otherwise the
     * registered default is returned, or null if no definition exists.
     */
    public Object getValue(String tag) {
        tag = DzString.toUpperOrEmpty(tag);
        if (values.containsKey(tag)) return values.get(tag);
        
        PropertyDef prop = findPropDef(tag);
        return prop == null ? null : prop.defaultValue;
    }

    public String removeTagValue(String tag) {
        DzTagObject found = removeTag(tag);
        return found == null ? null : found.text;
    }
    
    /**
     * Scans from the end, so the most recently added tag with that name (compared ignoring case)
     * is removed. The list is reset to null once it is empty, which keeps isEmpty's null check
     * valid.
     */
    public DzTagObject removeTag(String tag) {
        if (tagObjects == null) return null;
        
        for (int i = tagObjects.size() - 1; i >= 0; i--) {
            DzTagObject obj = tagObjects.get(i);
            if (DzString.equalsIgnoreCaseNullSafe(obj.name, tag)) {
                tagObjects.remove(i);
                if (tagObjects.isEmpty()) tagObjects = null;
                return obj;
            }
        }
        
        return null;
    }
    
    /**
     * Subclasses can narrow this. writeStart and writeEnd skip every property it rejects.
     */
    protected boolean isPropVisible(PropertyDef prop) {
        return prop != null && prop.isEditable();
    }
    
    /**
     * Depends on tagObjects being null, not merely empty, whenever there are no tags.
     */
    public boolean isEmpty() {
        return values.isEmpty() && tagObjects == null;
    }
    
    /**
     * Deselecting reloads the values of the cached prototype. setReadOnly does nothing in this
     * class.
     */
    public void resetAll() {
        setSelected(false);
        setReadOnly(false);
    }
    
    @Override
    public boolean hasChildren() {
        return true;
    }

    /**
     * Returns false when nothing is stored. Clear events for each stored key that has a registered
     * definition are sent before the map is emptied, and only when a listener exists, so
     * onPropertyChanged is not called on this path otherwise. Tags are dropped without events.
     */
    public boolean clearAll() {
        if (isEmpty()) return false;
        if (changeListenerHub.hasListeners()) {
            for (String key : values.keySet()) {
                PropertyDef prop = findPropDef(key);
                if (prop != null) notifyChanged(prop, values.get(key), null, DzProvider.ChangedType.Clear);
            }
        }
        values.clear();
        tagObjects = null;
        
        return true;
    }

    public boolean removePropOf(PropertyDef prop) {
        return prop == null ? false : removeProp(prop.key);
    }

    public boolean setPropString(PropertyDef prop, String value) {
        return setProp(prop, (Object)value);
    }

    /**
     * The steps are: resolve the definition, parse a non-null input through its formatter, compare
     * with the old value, store, then notify. A null parse result keeps the raw input.
     */
    public boolean setProp(PropertyDef prop, Object newValue) {
        if (prop == null) return false;
        
        prop = resolveProp(prop);
        if (newValue != null) {
            Object temp = prop.formatter.parse(newValue);
            if (temp != null) newValue = temp;
        }
        
        // The old value is the stored entry or, if absent, the default. Setting an unset property
        // to a value equal to its default stores nothing and returns false.
        Object oldValue = values.containsKey(prop.key) ? values.get(prop.key) : prop.defaultValue;
        // Two nulls mean no change. A non-null old value never equals null, so setting null stores
        // a null entry instead of removing the key.
        if (oldValue == null) {
            if (newValue == null) return false;
        } else if (oldValue.equals(newValue)) {
            return false;
        }
        values.put(prop.key, newValue);
        
        // Listeners are notified after the map is updated, so they read the new value.
        notifyChanged(prop, oldValue, newValue, DzProvider.ChangedType.Set);
        
        return true;
    }

    /**
     * A null or empty key returns false. The key is upper-cased, and a change event fires only
     * when a definition is registered for it.
     */
    public boolean removeProp(String key) {
        if (TextUtils.isEmpty(key)) return false;
        
        key = DzString.toUpperOrEmpty(key);
        if (!values.containsKey(key)) return false;

        PropertyDef prop = findPropDef(key);
        Object oldValue = values.get(key);
        values.remove(key);
        
        if (prop != null) notifyChanged(prop, oldValue, null, DzProvider.ChangedType.Clear);
        
        return true;
    }

    /**
     * Registered names go through setProp. Any other non-empty name is stored raw under its
     * upper-case key, with no parsing and no change event.
     */
    public boolean setPropByName(String key, Object newValue) {
        PropertyDef prop = findPropDef(key);
        if (prop != null) return setProp(prop, newValue);
        
        if (TextUtils.isEmpty(key)) return false;
        
        key = DzString.toUpperOrEmpty(key);
        Object oldValue = values.containsKey(key) ? values.get(key) : null;
        if (oldValue == null) {
            if (newValue == null) return false;
        } else if (oldValue.equals(newValue)) {
            return false;
        }
        values.put(key, newValue);
        
        return true;
    }
    
    public boolean isPropPresent(PropertyDef prop) {
        return hasStoredProp(prop) || findPropDefOf(prop) != null;
    }
    
    /**
     * Property values keyed by property key. A present key with a null value still counts as
     * stored.
     */
    protected final HashMap<String, Object> values = new HashMap<>(15);
    /**
     * Tags that matched no property, in insertion order. Null whenever there are none.
     */
    protected ArrayList<DzTagObject> tagObjects = null;



    @Override
    public Iterable<PropertyDef> getAttributes() {
        // Lists every property registered for this class in registration order, not only the ones
        // that have stored values.
        return ObjectRegistry.getPropsByNames(getClass(), values.keySet());
    }

    @Override
    public Iterable<PropertyDef> getVisibleAttributes() {
        // Returns the editable properties listed under their main name that are read-only or have
        // a stored key here.
        return ObjectRegistry.getVisibleProps(getClass(), values.keySet());
    }

    /**
     * Copies the other object's stored values through setPropByName, so registered ones are parsed
     * and fire events. Its tags are appended to this list rather than replacing it.
     */
    public void copyFrom(EditorObject other) {
        for (String k : other.values.keySet()) {
            setPropByName(k, other.getValue(k));
        }
        if (other.tagObjects != null) {
            for (DzTagObject obj : other.tagObjects) {
                addTag(obj);
            }
        }
    }
    
    public void addTagObject(DzTagObject obj) throws XmlPullParserException {
        addTag(obj);
    }
    
    /**
     * Rejects null or unnamed tags and creates the list lazily on the first add.
     */
    public boolean addTag(DzTagObject obj) {
        if (obj != null && !TextUtils.isEmpty(obj.name)) {
            if (tagObjects == null) tagObjects = new ArrayList<>();
            tagObjects.add(obj);
            
            return true;
        }
        return false;
    }
    
    public Iterable<DzTagObject> getTags() {
        Iterable<DzTagObject> result = tagObjects;
        return result == null ? EMPTY_TAGS : result;
    }

    @Override
    public void setSelected(boolean selected) {
        // Only deselection does anything. It copies from the prototype cached for this class, if
        // ObjectRegistry.getOrCreateObject has built one.
        if (!selected) {
            EditorObject defObj = ObjectRegistry.getCachedObject(getClass());
            if (defObj != null) copyFrom(defObj);
        }
    }

    @Override
    public void setReadOnly(boolean readOnly) {
    }

    @Override
    public void writeStart(XmlSerializer writer, String tag, Iterable<PropertyDef> props) throws IOException {
        // Opens the element, then writes as attributes the properties marked hidden that still
        // pass isPropVisible. After that it writes attribute-type tags whose names are neither
        // stored nor registered.
        writer.startTag(null, tag);
        for (PropertyDef prop : props) {
            if (prop.isHidden() && isPropVisible(prop)) {
                writePropAttr(writer, prop);
            }
        }
        for (DzTagObject obj : getTags()) {
            if (obj.isAttribute() && !hasProp(obj.name)) {
                writeTagAttr(writer, obj);
            }
        }
    }

    @Override
    public void writeEnd(XmlSerializer writer, String tag, Iterable<PropertyDef> props) throws IOException {
        // Writes each visible, non-hidden property as a child text element, then the remaining
        // element-type tags. Hidden properties were already written as attributes by writeStart.
        for (PropertyDef prop : props) {
            if (prop.isHidden() || !isPropVisible(prop)) continue;
            writeProp(writer, prop, tag);
        }
        writeTags(writer, tag);
    }

    protected void writeTags(XmlSerializer writer, String prefix) throws IOException {
        for (DzTagObject obj : getTags()) {
            // Tags named like a stored value or a registered property are skipped, because that
            // property is written separately.
            if (!obj.isAttribute() && !hasProp(obj.name)) {
                obj.writeTo(writer, prefix);
            }
        }
    }

    /**
     * Building this info registers EditorObject under DefaultObjectCreator's tag when the class
     * initialises.
     */
    protected static final ObjectRegistry.ClassCreatorInfo DEFAULT_CREATOR = new ObjectRegistry.ClassCreatorInfo(EditorObject.class, new DefaultObjectCreator());

    public ObjectRegistry.ClassCreatorInfo getCreator() {
        return DEFAULT_CREATOR;
    }

    @Override
    public void readAttributes(Iterable<DzTagObject> tags) throws XmlPullParserException {
        // Null input is ignored. Container tags are always kept whole. Other tags become property
        // values when a definition for this class matches their name; otherwise they are kept as
        // tags to be written back.
        if (tags == null) return;
        
        Class<?> type = getClass();
        for (DzTagObject obj : tags) {
            if (obj.type == DzTagObject.Type.Container) {
                // 容器类型的标签不进行转换。
                addTagObject(obj);
            } else {
                PropertyDef prop = ObjectRegistry.findProp(type, obj.name);
                if (prop == null) {
                    addTagObject(obj);
                } else {
                    setStringProp(prop, obj.text);
                }
            }
        }
    }

    @Override
    public void writeBody(XmlSerializer writer, String tag, Iterable<PropertyDef> data) throws IOException {
        // Serializer failures on endTag are printed and then passed on to the caller.
        try {
            // Closes the element opened by writeStart. Runtime serializer errors are wrapped so
            // callers only ever see IOException.
            writer.endTag(null, tag);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new IOException(e);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    public void writePropAttr(XmlSerializer writer, PropertyDef prop) throws IOException {
        // A null property text is written as an empty attribute value.
        writer.attribute(null, prop.name, DzString.nullToEmpty(getPropString(prop)));
    }
    
    public void writeTagAttr(XmlSerializer writer, DzTagObject obj) throws IOException {
        writer.attribute(null, obj.name, DzString.nullToEmpty(obj.text));
    }

    public void writeProp(XmlSerializer writer, PropertyDef prop, String tag) throws IOException {
        XmlIo.writeTextElement(writer, prop.name, getPropString(prop), tag);
    }
    
    /**
     * A stored entry, even a null one, takes precedence over the resolved definition's default.
     */
    public Object getPropValue(PropertyDef prop) {
        if (prop == null) return null;

        return values.containsKey(prop.key) ? values.get(prop.key) : resolveProp(prop).defaultValue;
    }



 /* *******************************
  * Change listeners related stuff *
  * ********************************/

    protected final DzProvider.EventDispatcher changeListenerHub = new DzProvider.EventDispatcher();

    /**
     * Hook for subclasses that notifyChanged calls before any listener is told. It is empty here.
     */
    protected void onPropertyChanged(PropertyDef prop, Object oldValue, Object newValue, DzProvider.ChangedType type) {
    }

    @Override
    public void addListener(ChangeListeners.ChangeListener listener) {
        changeListenerHub.addListener(listener);
    }

    @Override
    public void removeListener(ChangeListeners.ChangeListener listener) {
        changeListenerHub.removeListener(listener);
    }

    /**
     * The event object is only built when a listener is registered.
     */
    protected void notifyChanged(PropertyDef prop, Object oldValue, Object newValue, DzProvider.ChangedType type) {
        onPropertyChanged(prop, oldValue, newValue, type);
        if (changeListenerHub.hasListeners()) {
            changeListenerHub.notifyChange(new DzProvider.ItemChangeEvent(this, prop, oldValue, newValue, type));
        }
    }
}
