/*
 * Reads and writes editor objects as XML with the Android pull parser and serializer. Reading
 * parses one element into a DzTagObject, asks ObjectRegistry to create an instance for its tag
 * name, then feeds it the child tags; writing looks up the tag name registered for the object's
 * class and lets the object emit its parts through the serializer. The file helpers wrap both
 * directions in UTF-8 streams that are closed in finally blocks. The static tag helpers write
 * indented start, text and end elements, where a null indent turns off all added whitespace and
 * line breaks.
 */
package com.syrovia.editor;

import android.text.TextUtils;
import android.util.Xml;

import com.syrovia.common.DzString;
import com.syrovia.common.Logger;
import com.syrovia.data.DzTagObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlIo {
	/**
	 * Passed through unchanged to ObjectRegistry.createByTag when objects are built during
	 * reading.
	 */
	public static interface ParseContext {
	}

	public static interface TagFactory {
		public String getTagName();

		public Object create(ParseContext context);
	}

	/**
	 * Contract for objects handled here; write calls writeStart, writeEnd and writeBody in that
	 * order, all with the same attribute set.
	 */
	public static interface XmlObject {
		// 读取属性和子对象
		public abstract void readAttributes(Iterable<DzTagObject> attrs) throws XmlPullParserException;

		// 写开始标签和属性
		public abstract void writeStart(XmlSerializer serializer, String tagName, Iterable<PropertyDef> attrs)
				throws IOException;

		public abstract void writeBody(XmlSerializer serializer, String tagName, Iterable<PropertyDef> attrs)
				throws IOException;

		public abstract void writeEnd(XmlSerializer serializer, String indent, Iterable<PropertyDef> attrs)
				throws IOException;

		public abstract void setReadOnly(boolean value);

		public abstract void setSelected(boolean selected);

		public abstract boolean hasChildren();

		public abstract Iterable<PropertyDef> getVisibleAttributes();

		// 返回所有属性的集合
		public abstract Iterable<PropertyDef> getAttributes();
	}

	public static final Logger log = ObjectRegistry.LOG;

	// 读取
	public static XmlObject read(XmlPullParser parser, ParseContext context) throws XmlPullParserException, IOException {
		// Parses the element at the parser's position into a DzTagObject and delegates; a null tag
		// makes this return null.
		return read(DzTagObject.parseElement(parser), context);
	}

	public static XmlObject read(DzTagObject tag, ParseContext context) throws XmlPullParserException {
		if (tag == null)
			return null;
		Object result = ObjectRegistry.createByTag(context, tag.name);
		// A tag with no creator, or one whose product is not an XmlObject, yields null rather than
		// an exception.
		if (!(result instanceof XmlObject))
			return null;
		XmlObject obj = (XmlObject) result;
		obj.setSelected(true);

		// Attributes are loaded before setReadOnly(true), so readAttributes runs while the object
		// is not yet marked read-only.
		obj.readAttributes(tag.children);
		obj.setReadOnly(true);

		return obj;
	}

	public static XmlObject readFile(String path, ParseContext context)
													throws XmlPullParserException, IOException {
		// A null or empty path returns null without touching the file system.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			InputStream is = new FileInputStream(path);
			try {
				parser.setInput(is, "UTF-8");
				return read(parser, context);
			} finally {
				is.close();
			}
		} catch (FileNotFoundException e) {
			// A missing file is printed and reported as null; other I/O and parse errors propagate
			// to the caller.
			e.printStackTrace();
		}
		return null;
	}

	// 写
	public static boolean write(XmlObject value, XmlSerializer serializer, String tagName, String indent,
								boolean includingHostTag) throws IOException {
		if (value == null)
			return false;

		Iterable<PropertyDef> attrs;
		// With includingHostTag all attributes are written; otherwise only visible ones, and an
		// object without children writes nothing yet still returns true.
		if (includingHostTag) {
			attrs = value.getAttributes();
		} else if (value.hasChildren()) {
			attrs = value.getVisibleAttributes();
		} else {
			return true;
		}

		// write start
		if (indent != null)
			serializer.text(indent);
		value.writeStart(serializer, tagName, attrs);
		if (indent != null)
			serializer.text("\r\n");

		// Nested content gets the current indent plus four spaces; a null indent stays null so no
		// whitespace is added.
		value.writeEnd(serializer, indent != null ? indent + "    " : null, attrs);
		if (indent != null)
			serializer.text(indent);
		value.writeBody(serializer, tagName, attrs);
		if (indent != null)
			serializer.text("\r\n");
		return true;
	}

	public static boolean write(XmlObject value, XmlSerializer serializer, String indent) throws IOException {
		if (value == null)
			return false;
		// Serializing needs the tag name registered for the object's class; without it the call
		// logs an error and returns false.
		final ObjectRegistry.ClassCreatorInfo clsInfo = ObjectRegistry.findClassCreator(value.getClass());
		if (clsInfo == null) {
			log.error("Serialize object without class creator info: " + value.toString());
			return false;
		}
		// Passes includingHostTag as false, so an object without children is skipped.
		return write(value, serializer, clsInfo.tagName, indent, false);
	}

	public static boolean writeFile(XmlObject value, String path, boolean includingHostTag) throws IOException {
		if (value == null)
			return false;
		final ObjectRegistry.ClassCreatorInfo clsInfo = ObjectRegistry.findClassCreator(value.getClass());
		if (clsInfo == null) {
			log.error("Serialize object without class creator info: " + value.toString());
			return false;
		}
		return writeFile(value, path, clsInfo.tagName, includingHostTag);
	}

	public static boolean writeFile(XmlObject value, String path, String hostTagName, boolean includingHostTag)
			throws IOException {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		try {
			XmlSerializer serializer = Xml.newSerializer();
			OutputStream os = new FileOutputStream(path);
			try {
				serializer.setOutput(os, "UTF-8");
				// Declares UTF-8 and standalone, then a line break so the root starts on its own
				// line, written with an empty indent.
				serializer.startDocument("UTF-8", true);
				serializer.text("\r\n");
				if (!write(value, serializer, hostTagName, "", includingHostTag)) {
					// When write returns false, endDocument is skipped but the stream is still
					// closed by finally.
					return false;
				}
				serializer.endDocument();
			} finally {
				os.close();
			}
		} catch (FileNotFoundException e) {
			// A file that cannot be opened is printed and reported as false; other IOExceptions
			// propagate.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 写入类标签
	public static void writeStartTag(XmlSerializer serializer, String clsName, Iterable<?> attrs, String indent)
			throws IOException {
		if (indent != null) {
			serializer.text(indent);
		}
		serializer.startTag(null, clsName);
		// 写入属性
		if (attrs != null) {
			for (Object obj : attrs) {
				// Only the leading run of attribute tags is written: the loop stops at the first
				// item that is not a DzTagObject or not an attribute, so attributes must come
				// before child elements.
				if (!(obj instanceof DzTagObject))
					break;
				DzTagObject tag = (DzTagObject) obj;
				if (!tag.isAttribute())
					break;
				// A null text is written as an empty attribute value.
				serializer.attribute(null, tag.name, DzString.nullToEmpty(tag.text));
			}
		}
		if (indent != null) {
			serializer.text("\r\n");
		}
	}

	// 写入文本属性
	public static void writeTextElement(XmlSerializer serializer, String name, String value, String indent)
			throws IOException {
		if (indent != null) {
			serializer.text(indent);
		}

		// Serializer errors for this element are printed and swallowed so the caller continues,
		// and the trailing line break is still written.
		try {
			serializer.startTag(null, name);
			serializer.text(DzString.nullToEmpty(value));
			serializer.endTag(null, name);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		if (indent != null) {
			serializer.text("\r\n");
		}
	}

	public static void writeEndTag(XmlSerializer serializer, String tag, String indent) throws IOException {
		// Failures are rethrown here, with IllegalArgumentException and IllegalStateException
		// wrapped in IOException so callers see one checked type.
		try {
			if (indent != null)
				serializer.text(indent);
			serializer.endTag(null, tag);
			if (indent != null)
				serializer.text("\r\n");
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
}
