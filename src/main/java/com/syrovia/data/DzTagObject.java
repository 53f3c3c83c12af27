/*
 * Holds an XML element tree in which each element becomes one object. An element's attributes are
 * stored as Attribute-type children ahead of its element children, leaf text goes in text, and an
 * element that gains child elements becomes Container. parseFile and parseStream feed a pull
 * parser into the recursive parseElement. writeTo serializes the tree back, and toString wraps it
 * in a UTF-8 document. Lookups compare names case-insensitively and search direct children only.
 */
package com.syrovia.data;

import android.text.TextUtils;
import android.util.Xml;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DzTagObject {
    public enum Type {
        Attribute,
        Property,
        Container
    }

    /**
     * getChildren returns this shared empty list for every childless object, so anything added to
     * it would show up for all of them.
     */
    protected static final DzArrayList<DzTagObject> emptyChildren = new DzArrayList<DzTagObject>();
    public final String name;
    public String text = null;
    /**
     * A leaf stays Property. parseElement switches the type to Container once it adds a child
     * element.
     */
    public Type type = Type.Property;
    public DzArrayList<DzTagObject> children = null;

    public DzTagObject(String name) {
        this.name = name;
    }

    public DzTagObject(String name, String text, Type type) {
        this.name = name;
        this.text = text;
        this.type = type;
    }

    /**
     * Consumes the parser up to and including this element's END_TAG. Returns null if no start tag
     * is left, if a child fails, or on any event other than tags, text and comments.
     */
    public static DzTagObject parseElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        if (!skipToEvent(xpp, XmlPullParser.START_TAG)) return null;
        DzTagObject result = new DzTagObject(xpp.getName());
        int count = xpp.getAttributeCount();
        // Attributes are added first so that writeTo can emit them before the element children.
        if (count > 0) {
            result.children = new DzArrayList<DzTagObject>();
            for (int i = 0; i < count; i++) {
                result.children.add(new DzTagObject(xpp.getAttributeName(i), xpp.getAttributeValue(i), Type.Attribute));
            }
        }
        int event = xpp.next();
        while (event == XmlPullParser.COMMENT) event = xpp.next();
        // An empty element gets the text "" rather than null.
        if (event == XmlPullParser.END_TAG) {
            result.text = "";
            return result;
        }
        // Text directly followed by the end tag becomes text. Text before or between child
        // elements is dropped.
        if (event == XmlPullParser.TEXT) {
            String text = xpp.getText();
            event = xpp.next();
            if (event == XmlPullParser.END_TAG) {
                result.text = text;
                return result;
            }
        }
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                // The recursive call returns on the child's END_TAG, and the next() at the bottom
                // of the loop moves past it.
                DzTagObject child = parseElement(xpp);
                if (child == null) return null;
                if (result.children == null) result.children = new DzArrayList<DzTagObject>();
                result.children.add(child);
                result.type = Type.Container;
            } else if (event == XmlPullParser.END_TAG) {
                return result;
            } else if (event != XmlPullParser.TEXT && event != XmlPullParser.COMMENT) {
                return null;
            }
            event = xpp.next();
        }
        // Reached only when the document ends before this element's end tag.
        return result;
    }

    public boolean isAttribute() {
        return this.type == Type.Attribute;
    }

    public String getValue(String tagName) {
        return findValue(tagName, true);
    }

    @Override
    public int hashCode() {
        // The hash depends on the name only.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        try {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(stream, "UTF-8");
            serializer.startDocument("UTF-8", true);
            if (!writeTo(serializer, null))
                return null;
            serializer.endDocument();
            return stream.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a new list on every call. Attribute children with a matching name are included too.
     */
    public DzArrayList<DzTagObject> getChildrenByName(String tagName) {
        DzArrayList<DzTagObject> result = new DzArrayList<DzTagObject>();
        if (children == null)
            return result;
        if (TextUtils.isEmpty(tagName))
            return result;
        for (DzTagObject tagObject : children) {
            if (tagName.equalsIgnoreCase(tagObject.name))
                result.add(tagObject);
        }
        return result;
    }

    public DzArrayList<DzTagObject> getChildren() {
        return children != null ? children : emptyChildren;
    }

    public static DzTagObject parseFile(String filePath) throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(filePath))
            return null;
        FileInputStream stream = null;
        try {
            XmlPullParser xpp = Xml.newPullParser();
            stream = new FileInputStream(filePath);
            xpp.setInput(stream, "UTF-8");
            // Only the first element of the file is parsed. The stream is closed in finally; a
            // missing file gives null, while parse errors propagate.
            return parseElement(xpp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static DzTagObject parseStream(InputStream inputStream) throws XmlPullParserException, IOException {
        if (inputStream == null)
            return null;
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(inputStream, "UTF-8");
            // The caller's stream is not closed here.
            return parseElement(xpp);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean writeTo(XmlSerializer serializer, String indent) throws IOException {
        // A null indent writes everything on one line. Otherwise each nested level adds four
        // spaces, and lines end with CRLF.
        if (indent != null)
            serializer.text(indent);
        serializer.startTag(null, this.name);
        if (this.children != null) {
            // Attributes come first among the children
            for (DzTagObject child : this.children) {
                // Stops at the first non-attribute child, so an attribute placed after an element
                // child is not written.
                if (!child.isAttribute())
                    break;
                serializer.attribute(null, child.name, DzString.nullToEmpty(child.text));
            }
        }
        // Only a Container writes its element children. Any other type writes its text instead,
        // after the attributes.
        if (this.type == Type.Container) {
            if (indent != null)
                serializer.text("\r\n");
            String newIndent = indent == null ? null : indent + "    ";
            for (DzTagObject child : this.children) {
                if (!child.isAttribute()) {
                    if (!child.writeTo(serializer, newIndent))
                        return false;
                }
            }
            if (indent != null)
                serializer.text(indent);
        } else {
            serializer.text(DzString.nullToEmpty(this.text));
        }
        serializer.endTag(null, this.name);
        if (indent != null)
            serializer.text("\r\n");
        return true;
    }

    /**
     * With attributeOnly true, an Attribute child falls through to the Property case and is
     * matched too; with false, attributes are skipped. Container children never match, and the
     * first case-insensitive match wins.
     */
    public String findValue(String tagName, boolean attributeOnly) {
        if (this.children == null)
            return null;
        if (TextUtils.isEmpty(tagName))
            return null;
        for (DzTagObject tagObject : this.children) {
            switch (tagObject.type) {
                case Attribute: {
                    if (!attributeOnly)
                        break;
                }
                case Property: {
                    if (tagName.equalsIgnoreCase(tagObject.name))
                        return tagObject.text;
                    break;
                }
            }
        }
        return null;
    }

    public String getContent() {
        // A Content attribute or property child takes priority; an empty or missing one falls back
        // to this object's text.
        final String value = getValue("Content");
        return TextUtils.isEmpty(value) ? this.text : value;
    }

    public DzTagObject findChild(String tagName) {
        if (this.children == null)
            return null;
        if (TextUtils.isEmpty(tagName))
            return null;
        for (DzTagObject tagObject : this.children) {
            if (tagName.equalsIgnoreCase(tagObject.name))
                return tagObject;
        }
        return null;
    }

    /**
     * Stops at END_DOCUMENT when the event never comes. Returns whether the parser now sits on the
     * wanted event.
     */
    public static boolean skipToEvent(XmlPullParser xpp, int type) throws XmlPullParserException, IOException {
        int event = xpp.getEventType();
        while (event != type) {
            if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
            event = xpp.next();
        }
        return event == type;
    }
}
