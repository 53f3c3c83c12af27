/*
 * Names seven int ids, 0x7f020000 to 0x7f020006, none repeated; as compile-time constants their
 * values are copied into every class that reads them.
 */
package app.res;

/**
 * 属性ID常量类
 */
public final class AttrIds
{
    public static final int ScanInsertAs = 0x7f020005;
    public static final int Orientation = 0x7f020002;
    public static final int GapType = 0x7f020001;
    public static final int DateFormat = 0x7f020000;
    public static final int TimeFormat = 0x7f020006;
    public static final int PrintSpeed = 0x7f020004;
    public static final int PrintDarkness = 0x7f020003;
}
