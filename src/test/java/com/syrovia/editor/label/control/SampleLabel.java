/*
 * Builds label files for the control tests. PAGE holds the controls of one page, and write wraps a
 * page in a fixed header and writes it out as UTF-8. write returns the same file so that the call
 * can feed straight into a load.
 */
package com.syrovia.editor.label.control;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A 60 x 40 mm label file in the form XmlIo writes, with one control of each kind.
 */
public final class SampleLabel {
    /**
     * The seven controls come in a fixed order, and LabelFileTest reaches them by index, so adding
     * or moving one changes what each index gives. The table has four cells, and only the first
     * two hold text.
     */
    public static final String PAGE =
            "<Text><x>2</x><y>2</y><width>30</width><height>6</height><content>Hello</content><fontHeight>4</fontHeight></Text>"
            + "<Qrcode><x>44</x><y>2</y><width>14</width><height>14</height><content>https://example.com</content><eccLevel>1</eccLevel></Qrcode>"
            + "<Barcode><x>2</x><y>10</y><width>36</width><height>10</height><content>690123456789</content><type>22</type></Barcode>"
            + "<Rectangle><x>2</x><y>23</y><width>16</width><height>8</height><lineWidth>0.5</lineWidth></Rectangle>"
            + "<Table><x>22</x><y>23</y><width>16</width><height>8</height><rows>2</rows><cols>2</cols><lineWidth>0.4</lineWidth>"
            + "<Cells><Text><content>A</content></Text><Text><content>B</content></Text><Text/><Text/></Cells></Table>"
            + "<Time><x>42</x><y>23</y><width>16</width><height>6</height><dateFormat>yyyy-MM-dd</dateFormat><timeFormat></timeFormat></Time>"
            + "<Line><x1>2</x1><y1>35</y1><x2>58</x2><y2>35.6</y2></Line>";

    public static File write(File file, String page) throws IOException {
        // LabelFileTest replaces exact parts of this header, the 1.3 version and gapType 2 among
        // them, to make an old file, so changing that text breaks those replacements.
        String xml = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>\r\n<LPAPI>\r\n"
                + "<version>1.3</version><labelName>Sample</labelName><labelWidth>60</labelWidth><labelHeight>40</labelHeight>"
                + "<gapType>2</gapType><gapLength>3</gapLength><Page>" + page + "</Page></LPAPI>";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are written as UTF-8 to match the encoding the declaration names.
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * SampleLabel has only static members and is never instantiated.
     */
    private SampleLabel() {
    }
}
