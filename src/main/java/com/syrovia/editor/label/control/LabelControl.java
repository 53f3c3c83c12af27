/*
 * Represents a whole label document and acts as the root container of its controls. It holds the
 * label-wide settings: size, gap, print tuning, the flag-label tail and mirror, the background
 * image, and an optional spreadsheet data file. `load` builds the tree through `XmlIo.readFile`
 * and then `prepareState`, which copies images and reloads the bound sheet. `switchFile` writes
 * the tree back, and while it runs the `fileLoading` flag makes `writeProp` embed encoded files
 * instead of plain keys. When a sheet is bound, each row is one page: `setExcelSource` and
 * `canDrag` move `currentPage`, `onPropertyChanged` drops the cached page info, and `getImageInfo`
 * rebuilds it on demand. `resolveText`, `resolveBracketText` and `resolveIdPlaceholder` call one
 * another to fill "[...]" placeholders from sheet cells, `extraStrings` or sibling controls'
 * content.
 */
package com.syrovia.editor.label.control;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzString;
import com.syrovia.common.EnumUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.Uuids;
import com.syrovia.data.DzTagObject;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.engine.DzChangeEngine;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.ManagerContext;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.layout.menu.AntiPrintItem;
import com.syrovia.editor.label.settings.BackgroundProperty;
import com.syrovia.editor.label.settings.BackgroundNameProperty;
import com.syrovia.editor.label.settings.DarknessSetting;
import com.syrovia.editor.label.settings.DataFileNameProperty;
import com.syrovia.editor.label.settings.DataFileProperty;
import com.syrovia.editor.label.settings.DataSheetProperty;
import com.syrovia.editor.label.settings.FlagProperty;
import com.syrovia.editor.label.settings.GapLengthProperty;
import com.syrovia.editor.label.settings.GapTypeProperty;
import com.syrovia.editor.label.settings.HeightProperty;
import com.syrovia.editor.label.settings.HorOffsetProperty;
import com.syrovia.editor.label.settings.LabelEnumSetting;
import com.syrovia.editor.label.settings.LabelNameProperty;
import com.syrovia.editor.label.settings.MirrorSetting;
import com.syrovia.editor.label.settings.SpeedSetting;
import com.syrovia.editor.label.settings.TailDirectionSetting;
import com.syrovia.editor.label.settings.TailLengthSetting;
import com.syrovia.editor.label.settings.VerOffsetSetting;
import com.syrovia.editor.label.settings.WidthSetting;
import com.syrovia.excel.DzExcel;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.printer.PrinterInterface;
import com.syrovia.view.MainHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 标签
 */
public class LabelControl extends ContainerControl implements ManagerContext {
    public static final Logger LOG = Logger.get("DzLabelEditor.Control");

    // 标签尾巴方向
    public enum TailDirection {
        /**
         * `getBounds` trims the tail length from the named side: Up and Left move the top or left
         * edge inward, Down and Right pull the bottom or right edge inward.
         */
        Up,
        Down,
        Left,
        Right
    }

    // 镜像模式
    public enum MirrorMode {
        /**
         * Any value other than None makes a flag label mirrored: `hitTest` retries reflected
         * points and `getImageSource` draws the children a second time rotated 180 degrees.
         */
        None,
        LT2RB,
    }

    // 标签的类型
    public enum LabelType implements EnumUtils.IntValued {
        /**
         * Each constant carries its own integer through `value()`, as `EnumUtils.IntValued`
         * requires. The integers jump from 2 to 300, so `value()` and `ordinal()` differ for the
         * last four constants; for example DL_Othter has ordinal 3 but value 300.
         */
        Normal(0),
        Line(1),
        Asset(2),

        DL_Othter(300),
        DL_BX(301),
        DL_DN(302),
        DL_KK(303);

        private final int value;
        LabelType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    // 标签间隙类型
    public enum GapType implements EnumUtils.IntValued {
        /**
         * None is the only case `getPrintWidth` adds no gap length for, and the only case
         * `buildPropertyHeaders` leaves out the gap length editor.
         */
        None(0), // 连续纸
        Hole(1), // 定位孔
        Gap(2), // 间隙
        Black(3); // 黑标

        private final int value;

        GapType(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    /**
     * `setReadOnly` always rewrites this to its default "1.3" after upgrading older settings.
     * `isVersionBefore` compares the stored text as a case-insensitive string, not as numbers.
     */
    public static final PropertyDef versionProperty = new PropertyDef(LabelControl.class, "version", "1.3", 4098);
    public static final PropertyDef templateIdProperty = new PropertyDef(LabelControl.class, "templateID", "", 4098);
    public static final PropertyDef labelNameProperty = new PropertyDef(LabelControl.class, "labelName;name", "", 4098);
    public static final PropertyDef internationalNameProperty = new PropertyDef(LabelControl.class, "internationalName", "", 4098);
    public static final PropertyDef groupNameProperty = new PropertyDef(LabelControl.class, 1, xProp);
    public static final PropertyDef groupIdProperty = new PropertyDef(LabelControl.class, 1, yProp);
    /**
     * `readLabelInfo` reads the size tags back through `getFloat` on these same definitions, so
     * saved files and the quick summary agree on how the size text is parsed.
     */
    public static final PropertyDef labelWidthProperty = new PropertyDef(LabelControl.class, widthProp, "labelWidth;width", 40D);
    public static final PropertyDef labelHeightProperty = new PropertyDef(LabelControl.class, heightProp, "labelHeight;height", 30D);
    public static final PropertyDef gapTypeProperty = new PropertyDef(LabelControl.class, "gapType", GapType.values(), GapType.Gap, 4130);
    public static final PropertyDef gapLengthProperty = new PropertyDef(LabelControl.class, "gapLength", 3D, 2);
    public static final PropertyDef printOrientationProperty = new PropertyDef(LabelControl.class, directionProp, "printOrientation;orientation;direction", 0);
    /**
     * 255 is the default and is also the value `setReadOnly` writes when a pre-1.1 darkness lies
     * outside its old range; the same holds for speed on the next line.
     */
    public static final PropertyDef printDarknessProperty = new PropertyDef(LabelControl.class, "printDarkness;printStrength", 255, 2);
    public static final PropertyDef printSpeedProperty = new PropertyDef(LabelControl.class, "printSpeed", 255, 2);
    public static final PropertyDef flagLabelProperty = new PropertyDef(LabelControl.class, "isFlagLabel", false, 34);
    public static final PropertyDef mirrorModeProperty = new PropertyDef(LabelControl.class, "mirrorMode", MirrorMode.values(), MirrorMode.None, 2);
    public static final PropertyDef tailDirectionProperty = new PropertyDef(LabelControl.class, "tailDirection", TailDirection.values(), TailDirection.Right, 2);
    /**
     * With the default 0, `getBounds` returns the full label rectangle even for a flag label,
     * because moving an edge by zero leaves it in place.
     */
    public static final PropertyDef tailLengthProperty = new PropertyDef(LabelControl.class, "tailLength", 0D, 2);
    public static final PropertyDef horizontalOffsetProperty = new PropertyDef(LabelControl.class, "printHorOffset;horizontalOffset", 0D, 2);
    public static final PropertyDef verticalOffsetProperty = new PropertyDef(LabelControl.class, "printVerOffset;verticalOffset", 0D, 2);
    public static final PropertyDef backgroundProperty = new PropertyDef(LabelControl.class, "background", (Object) null, 2);
    /**
     * Holds only a bare file name: `setDataFile` drops the directory, and the workbook itself is
     * looked up under `EditorPaths.PATH_DATA`.
     */
    public static final PropertyDef dataFileProperty = new PropertyDef(LabelControl.class, "dataFile", null, 98);
    /**
     * In memory this holds an `ExcelSource`, but `writeProp` saves only its sheet key.
     * `prepareState` reads that text back with `getPropString` and swaps in a freshly loaded
     * source.
     */
    public static final PropertyDef dataSheetProperty = new PropertyDef(LabelControl.class, "dataSheet", (Object) null, 66);
    /**
     * A 1-based row number into the bound sheet. `setExcelSource` sets it to 1, or to 0 for an
     * empty sheet, and `canDrag` keeps it between 1 and the row count.
     */
    public static final PropertyDef currentPageProperty = new PropertyDef(LabelControl.class, "currPageNo;currentPageNumber", 0, 66);
    public static final PropertyDef printRefreshProperty = new PropertyDef(LabelControl.class, 66, lockMovementProp);
    public static final PropertyDef labelTypeProperty = new PropertyDef(LabelControl.class, "labelType", LabelType.values(), LabelType.Normal, 4098);

    /**
     * A sentinel that `getImageInfo` compares by identity to spot a stale cache. `resetPageInfo`
     * puts it back whenever the data file, sheet or page changes.
     */
    public static final PageIndicator emptyPageInfo = new PageIndicator(null, 0, 0);
    public static final PropertyDef pageInfoProperty = new PropertyDef(LabelControl.class, "pageInfo", LabelControl.emptyPageInfo, 1);
    /**
     * `readLabelInfo` compares the creator found for a file's root tag against this exact
     * instance, to reject files whose root is not a label.
     */
    protected static final ObjectRegistry.ClassCreatorInfo controlRegistry;
    /**
     * Lookup table that `resolveText` uses when no sheet is bound. Keys are upper-cased text, and
     * a value that is not a String resolves to "".
     */
    protected Map<String, Object> extraStrings;

    /*
     * 注册标签控件的工厂创建器
     */
    static {
        // Reading a static field of each control class makes Java run that class's static
        // initialiser on first use. Their descriptors therefore exist before the registry is
        // dumped and this class's creator is built on the last line.
        BarcodeControl.barcodeControlInfo.creator.getTagName();
        ImageControl.CONTROL_DESCRIPTOR.creator.getTagName();
        LineControl.controlInfo.creator.getTagName();
        LogoControl.logoPropertyInfo.creator.getTagName();
        QRCodeControl.controlInfo.creator.getTagName();
        RectangleControl.controlInfo.creator.getTagName();
        TableControl.TYPE_INFO.creator.getTagName();
        TextControl.controlDescriptor.creator.getTagName();
        DateControl.propertyInfo.creator.getTagName();
        ArcTextControl.controlInfo.creator.getTagName();

        // The same first-use trick brings in the settings, selection and change-engine classes, so
        // their property definitions exist before any label is created.
        LabelSettings.PRINTER_DPI_PROPERTY.getClass();
        SelectionManager.SELECTION_MODE_PROPERTY.getClass();
        DzChangeEngine.dirtyProperty.getClass();
        DzChangeEngine.dirtyProperty.getClass();
        ObjectRegistry.dumpRegistry();
        controlRegistry = new ObjectRegistry.ClassCreatorInfo(LabelControl.class, new LabelControlFactory());
    }

    /**
     * Kept only in memory and never saved as a property; it changes only through
     * `setBorderVisible` and is checked when `getImageSource` draws the outline.
     */
    private boolean borderVisible = true;
    /**
     * Path of the backing .wdfx file. It stays null until `create` or `load` sets it, and
     * `switchFile` changes it only when a write succeeds. `getDirectory`, `listBackupFiles` and
     * `newFilePath` all derive from it.
     */
    protected String fileName = null;

    /**
     * The settings object is given this label as its ManagerContext right after the container is
     * built with the "Page" tag.
     */
    public LabelControl(LabelSettings context) {
        super(context, "Page");
        context.setManager((ManagerContext) this);
    }

    /**
     * 生成一个新的标签文件名
     */
    public static String defaultFileName() {
        // Every call yields a new random name under `PATH_LOCAL`, so new labels never share a
        // path.
        return EditorPaths.PATH_LOCAL + Uuids.generate() + ".wdfx";
    }

    /**
     * 创建一个新的标签
     */
    public static LabelControl create(EditorObject obj, LabelSettings context) {
        // The copy gets a freshly generated path instead of the source's path, so saving the copy
        // writes a new file. `copyFrom` runs first and cannot carry the old name over, because
        // `fileName` is assigned afterwards.
        LabelControl label = new LabelControl(context);
        if (obj != null) {
            label.copyFrom(obj);
        }
        label.fileName = defaultFileName();
        return label;
    }

    /**
     * 从一个已存在的标签文件读取标签的信息
     */
    public static LabelInfo readLabelInfo(String fileName) {
        // Reads only the top-level tags of a file, without building any controls, to produce a
        // cheap summary. It returns null when parsing yields nothing, when the root tag belongs to
        // another class, or when anything throws. Unknown tags are ignored, and a repeated tag
        // overwrites the value read before it.
        try {
            DzTagObject rootTag = DzTagObject.parseFile(fileName);
            if (rootTag == null) return null;
            if (ObjectRegistry.findClassCreatorByTag(rootTag.name) != controlRegistry) return null;

            // Fields not found in the file keep what the constructor seeded. `dataFilePath` stays
            // null because no branch here reads it.
            LabelInfo label = new LabelInfo(fileName);
            if (rootTag.children != null) {
                for (DzTagObject child : rootTag.children) {
                    // Container tags are child controls, not label settings, so they are skipped
                    // without descending into them.
                    if (child.type == DzTagObject.Type.Container) continue;
                    if (labelNameProperty.matchesName(child.name)) {
                        label.labelName = child.text;
                    } else if (internationalNameProperty.matchesName(child.name)) {
                        label.internationalName = child.text;
                    } else if (labelWidthProperty.matchesName(child.name)) {
                        label.labelWidth = labelWidthProperty.getFloat(child.text);
                    } else if (labelHeightProperty.matchesName(child.name)) {
                        label.labelHeight = labelHeightProperty.getFloat(child.text);
                    } else if (printOrientationProperty.matchesName(child.name)) {
                        label.orientation = printOrientationProperty.getEnum(DzBitmap.Direction.values(), child.text);
                    } else if (gapTypeProperty.matchesName(child.name)) {
                        label.gapType = gapTypeProperty.getEnum(GapType.values(), child.text);
                    } else if (labelTypeProperty.matchesName(child.name)) {
                        label.labelType = labelTypeProperty.getEnum(LabelType.values(), child.text);
                    }
                }
            }
            return label;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 标签信息
     */
    public static class LabelInfo {
        public String fileName;
        public String internationalName;
        public String labelName;
        public float labelWidth;
        public float labelHeight;
        public DzBitmap.Direction orientation;
        public GapType gapType;
        public LabelType labelType;
        public String dataFilePath;

        /**
         * Seeds each field from its property definition with a null input; `labelName` and
         * `dataFilePath` are left null.
         */
        public LabelInfo(String fileName) {
            this.fileName = fileName;
            this.internationalName = internationalNameProperty.getString(null);
            this.labelWidth = labelWidthProperty.getFloat(null);
            this.labelHeight = labelHeightProperty.getFloat(null);
            this.orientation = printOrientationProperty.getEnum(DzBitmap.Direction.values(), null);
            this.gapType = gapTypeProperty.getEnum(GapType.values(), null);
            this.labelType = labelTypeProperty.getEnum(LabelType.values(), null);
        }

        public LabelInfo(LabelControl labelControl) {
            this.fileName = labelControl.getFileName();
            this.internationalName = labelControl.getInternationalName();
            this.labelName = labelControl.getLabelName();
            this.labelWidth = labelControl.getLabelWidth();
            this.labelHeight = labelControl.getLabelHeight();
            this.orientation = labelControl.getBaseDirection();
            this.gapType = labelControl.getGapType();
            this.labelType = labelControl.getLabelType();
            this.dataFilePath = labelControl.getDataFilePath();
        }
    }

    public LabelType getLabelType() {
        return this.getEnumPropFromArray(LabelType.values(), labelTypeProperty);
    }

    public float getLabelWidth() {
        return this.getFloatProp(labelWidthProperty);
    }

    public MirrorMode getMirrorMode() {
        return this.getEnumPropFromArray(MirrorMode.values(), mirrorModeProperty);
    }

    public int getDarkness() {
        return this.getIntProp(printDarknessProperty);
    }

    /**
     * 标签没有旋转
     */
    @Override
    public DzBitmap.Direction getDirection() {
        return DzBitmap.Direction.Normal;
    }

    /**
     * Uses the label height when the stored orientation is upright, then adds the gap unless the
     * gap type is None. For example, a 40 by 30 label in an upright direction with a 3 gap gives
     * 30 + 3 = 33; with GapType.None it gives 30.
     */
    public float getPrintWidth() {
        float width;
        if (BaseControl.isUprightDirection(this.getBaseDirection())) {
            width = this.getLabelHeight();
        } else {
            width = this.getLabelWidth();
        }
        return width + (this.getGapType() == LabelControl.GapType.None ? 0.0F : this.getGapLength());
    }

    @Override
    public PageIndicator getImageInfo() {
        PageIndicator pageInfo = (PageIndicator) this.getPropValue(pageInfoProperty);
        if (pageInfo == emptyPageInfo) {
            if (this.isDataAvailable(true)) {
                this.getExcelSource().sheet.getRowCount();
                pageInfo = new PageIndicator(this, this.getCurrentPage(), this.getExcelSource().sheet.getRowCount());
            } else {
                pageInfo = super.getImageInfo();
            }
            this.setProp(pageInfoProperty, pageInfo);
        }
        return pageInfo;
    }

    public int getPrintSpeed() {
        return this.getIntProp(printSpeedProperty);
    }

    /**
     * Picks the opposite side from `getPrintWidth`: the label width when the orientation is
     * upright, otherwise the height, with no gap added.
     */
    public float getDisplayWidth2() {
        return BaseControl.isUprightDirection(this.getBaseDirection()) ? this.getLabelWidth() : this.getLabelHeight();
    }

    public boolean isBorderVisible() {
        return this.borderVisible;
    }

    public TailDirection getTailDirection() {
        return this.getEnumPropFromArray(TailDirection.values(), tailDirectionProperty);
    }

    public float getTailLength() {
        return this.getFloatProp(tailLengthProperty);
    }

    public String getVersion() {
        return this.getPropString(versionProperty);
    }

    public float getVerticalOffset() {
        return this.getFloatProp(verticalOffsetProperty);
    }

    /**
     * Adds 0.5 before the int cast so a positive pixel count rounds to the nearest whole dot; for
     * example, 7.6 pixels becomes 8.
     */
    public int getVerticalOffsetDots() {
        return (int)(this.getLabelManager().mmToPixels(this.getVerticalOffset()) + 0.5D);
    }

    /**
     * 列出当前标签的备份文件
     */
    protected ArrayList<String> listBackupFiles() {
        // Matches "<name>.*.*" next to the label file, so for "abc.wdfx" a file like "abc.1.png"
        // is listed. These are the names `newFilePath` produces, and the list holds bare file
        // names, which is why `removeUnusedImages` prepends the parent path.
        return FileUtils.listFilesMatching(FileUtils.getParentPath(fileName), FileUtils.getNameWithoutExtension(fileName) + ".*.*");
    }

    /**
     * 重置标签的打印状态
     */
    public void resetPrintState() {
        // Flags `environmentProp` as changed without storing a new value, so anything watching
        // that property reacts.
        markPropertyChanged(environmentProp);
    }

    /**
     * 选择父控件
     */
    public void selectParentControl() {
        // Takes the first selected control and its parent, or the label when there is no parent,
        // then asks the selection manager to drop selected items from their parents.
        SelectionManager selectionManager = getSelectionManager();
        BaseControl control = selectionManager.getFirstSelected();
        if (control == null) {
            return;
        }
        ContainerControl parent = control.getParent();
        if (parent == null) {
            parent = this;
        }
        selectionManager.removeSelectedFromParents();
        // Only if that left nothing selected does it pick a replacement: the parent's last child
        // if it has one, otherwise the parent itself, unless the parent is the label.
        if (selectionManager.isSelectionEmpty()) {
            BaseControl lastControl = parent.getLastControl();
            if (lastControl != null) {
                selectionManager.select(lastControl);
            } else if (parent != this) {
                selectionManager.select(parent);
            }
        }
    }

    /**
     * 保存到当前标签文件
     */
    public boolean reloadFile() {
        // Rewrites the current file with `isDesigner` and `light` both false, so `writeProp` saves
        // image and data file keys rather than encoded contents.
        return switchFile(fileName, false, false);
    }

    /**
     * `multiNames` holds entries such as "code=name" joined by the literal "|=|"; the regex
     * "[|]=[|]" matches that separator. `multiNames` must not be null, because `split` is called
     * on it.
     */
    public String setNameForLocale(String multiNames, String newName) {
        String localeKey = DzApplication.getLanguage().code;
        String[] nameList = multiNames.split("[|]=[|]");
        // When an entry for the current language exists, every entry that `contains2` matches is
        // replaced by "code=newName" and the list is joined back in its original order.
        if (DzString.contains2(multiNames, localeKey)) {
            // 如果当前语言的名称已经存在，则直接更新当前语言的名称
            for (int i = 0; i < nameList.length; i++) {
                if (DzString.contains2(nameList[i], localeKey)) {
                    nameList[i] = localeKey + "=" + newName;
                }
            }
            return DzString.joinArray("|=|", nameList);
        } else {
            // 当前语言的名称不存在，则需要增加当前语言
            int length = nameList.length;
            // Otherwise a new entry is appended at the end. For example, "en=Box" with language
            // "de" and name "Kiste" becomes "en=Box|=|de=Kiste"; an empty input splits to one
            // empty entry, so the result begins with the separator.
            String[] newNameList = new String[length + 1];
            for (int i = 0; i < nameList.length; i++) {
                newNameList[i] = nameList[i];
            }
            newNameList[length] = localeKey + "=" + newName;
            return DzString.joinArray("|=|", newNameList);
        }
    }

    public boolean setBackground(BitmapItem image) {
        return setProp(backgroundProperty, image);
    }

    public boolean setGapLength(float gapLength) {
        return this.setFloatProp(gapLengthProperty, gapLength);
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public boolean setDarkness(int darkness) {
        return this.setIntProp(printDarknessProperty, darkness);
    }

    public boolean setLabelHeight(float labelHeight) {
        return this.setFloatProp(labelHeightProperty, labelHeight);
    }

    /**
     * `labelImage` becomes the `isDesigner` argument of `switchFile`. When true, `writeProp`
     * embeds the encoded background and data file instead of their keys.
     */
    public boolean saveToFile(boolean labelImage) {
        return switchFile(fileName, labelImage, false);
    }

    /**
     * Does not search this label's children. It builds a fresh control from the registry, using
     * `id` as the tag, and resets it. An empty id, a tag that does not yield a BaseControl, or any
     * exception gives null.
     */
    public BaseControl findControlById(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        try {
            Object obj = ObjectRegistry.createByTag(getLabelManager(), id);
            if (!(obj instanceof BaseControl)) {
                return null;
            }
            BaseControl control = (BaseControl) obj;
            control.resetAll();
            return control;
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean setVerticalOffset(float offset) {
        return setFloatProp(verticalOffsetProperty, offset);
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        getSelectionManager().clearSelection();
    }

    /**
     * 根据控件的索引查找控件, index格式为点分隔的索引
     */
    public BaseControl findControlByIndexPath(String path) {
        if (path == null) return null;
        if (path.isEmpty()) return this;

        String[] parts = DzString.splitByChar(path, '.');
        if (parts == null || parts.length <= 0) {
            return null;
        }
        try {
            BaseControl control = this;
            for (String part : parts) {
                int index = Integer.parseInt(part);

                if (!(control instanceof ContainerControl)) {
                    return null;
                }

                ObservableList childList = ((ContainerControl) control).getChildren();
                if (index < 0 || index >= childList.size()) {
                    return null;
                }

                Object child = childList.get(index);
                if (!(child instanceof BaseControl)) {
                    return null;
                }
                control = (BaseControl) child;
            }
            return control;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 去除无用的标签图片
     */
    public void removeUnusedImages() {
        // `readProperties` fills the map with the upper-cased keys of every image still
        // referenced, including the background. Each backup-pattern file whose upper-cased name is
        // missing from the map is deleted from disk, so the match ignores case.
        Map<String, String> images = new HashMap<>();
        readProperties(images);

        ArrayList<String> backupFiles = listBackupFiles();
        if (backupFiles != null && backupFiles.size() > 0) {
            String parent = FileUtils.getParentPath(fileName);
            for (String backupFile : backupFiles) {
                if (!images.containsKey(DzString.toUpperOrEmpty(backupFile))) {
                    FileUtils.deleteFile(parent + backupFile);
                }
            }
        }
    }

    /**
     * Returns the text after the first "=" of the entry for the current language. An empty string
     * or a language with no entry falls back to the plain label name.
     */
    public String getNameForLocale(String multiNames) {
        String localeKey = DzApplication.getLanguage().code;
        if (TextUtils.isEmpty(multiNames)) {
            return this.getPropString(labelNameProperty);
        }
        for (String name : multiNames.split("[|]=[|]")) {
            if (DzString.contains2(name, localeKey)) {
                return DzString.splitByChars(name, "=")[1];
            }
        }
        return this.getPropString(labelNameProperty);
    }

    public BitmapItem getBackground() {
        return (BitmapItem) getPropValue(backgroundProperty);
    }

    /**
     * A file with no version tag is not treated as older than anything, so `setReadOnly` skips the
     * upgrade steps for it.
     */
    public boolean isVersionBefore(String version) {
        if (!isPropPresent(versionProperty)) {
            return false;
        }
        return getVersion().compareToIgnoreCase(version) < 0;
    }

    public int getCurrentPage() {
        return this.getIntProp(currentPageProperty);
    }

    public String getDataFilePath() {
        return this.getPropString(dataFileProperty);
    }

    /**
     * An empty path clears the data file and also removes the sheet and page properties. It
     * returns false only if clearing `dataFile` reports failure.
     */
    public boolean setDataFile(String dataFilePath) {
        if (TextUtils.isEmpty(dataFilePath)) {
            if (!setPropString(dataFileProperty, null)) {
                return false;
            }
            removePropOf(dataSheetProperty);
            removePropOf(currentPageProperty);
        } else {
            // Only the file name is stored, because `loadExcelSheet` copies the workbook into
            // `PATH_DATA`. The method returns true even when loading fails, in which case
            // `setExcelSource(null)` removes the current page.
            setPropString(dataFileProperty, FileUtils.getFileName(dataFilePath));
            setExcelSource(loadExcel(dataFilePath, true));
        }
        return true;
    }

    public float getGapLength() {
        return this.getFloatProp(gapLengthProperty);
    }

    public boolean setInternationalName(String name) {
        // Merges the new name into the existing multi-language string for the current language
        // instead of replacing names saved for other languages.
        return setPropString(internationalNameProperty, setNameForLocale(this.getInternationalName(), name));
    }

    public GapType getGapType() {
        return this.getEnumPropFromArray(GapType.values(), gapTypeProperty);
    }

    public boolean setLabelName(String name) {
        return setPropString(labelNameProperty, name);
    }

    public float getHorizontalOffset() {
        return this.getFloatProp(horizontalOffsetProperty);
    }

    public boolean setTemplateId(String templateId) {
        return setPropString(templateIdProperty, templateId);
    }

    /**
     * Same rounding as `getVerticalOffsetDots`, applied to the horizontal offset.
     */
    public int getHorizontalOffsetDots() {
        return  (int)(this.getLabelManager().mmToPixels(this.getHorizontalOffset()) + 0.5D);
    }

    public String getInternationalName() {
        return this.getPropString(internationalNameProperty);
    }

    /**
     * Resolves the stored multi-language name for the app's current language, falling back to
     * `labelName`.
     */
    public String getLocalizedName() {
        return this.getNameForLocale(this.getPropString(internationalNameProperty));
    }

    public boolean isFlagLabel() {
        return this.isPropTrue(flagLabelProperty);
    }

    public float getLabelHeight() {
        return this.getFloatProp(labelHeightProperty);
    }

    public String getLabelName() {
        return this.getPropString(labelNameProperty);
    }

    /**
     * The orientation stored on the base control. This class overrides `getDirection` to always
     * return Normal, so this is the only way to reach the stored value.
     */
    public DzBitmap.Direction getBaseDirection() {
        return super.getDirection();
    }

    @Override
    public String getDirectory() {
        // The label file's folder. `writeProp` joins this folder with the background key to find
        // the image file to encode.
        return FileUtils.getParentPath(this.fileName);
    }

    public boolean setCurrentPage(int currentPage) {
        return setIntProp(currentPageProperty, currentPage);
    }

    public boolean setHorizontalOffset(float offset) {
        return setFloatProp(horizontalOffsetProperty, offset);
    }

    public boolean setPrintSpeed(int printSpeed) {
        return setIntProp(printSpeedProperty, printSpeed);
    }

    public boolean setLabelWidth(float labelWidth) {
        return setFloatProp(labelWidthProperty, labelWidth);
    }

    public boolean setFlagLabel(boolean isFlagLabel) {
        return setBoolProp(flagLabelProperty, isFlagLabel);
    }

    public boolean setTailLength(float tailLength) {
        return setFloatProp(tailLengthProperty, tailLength);
    }

    @Override
    public RectF getBounds() {
        // Starts from the full width by height and, for flag labels only, trims the tail from one
        // side. For example, 40 by 30 with a Right tail of 5 gives 0..35 by 0..30. A tail at least
        // as long as that side, such as Up with 30 on a height of 30, leaves the rectangle
        // unchanged.
        RectF bounds = new RectF(0, 0, getLabelWidth(), getLabelHeight());
        if (isFlagLabel()) {
            float tailLength = getTailLength();
            switch (getTailDirection()) {
                case Up: {
                    if (tailLength < bounds.bottom) {
                        bounds.top =  tailLength;
                    }
                    break;
                }
                case Down: {
                    if (tailLength < bounds.bottom) {
                        bounds.bottom =  bounds.bottom - tailLength;
                    }
                    break;
                }
                case Left: {
                    if (tailLength < bounds.right) {
                        bounds.left =  tailLength;
                    }
                    break;
                }
                case Right: {
                    if (tailLength < bounds.right) {
                        bounds.right =  bounds.right - tailLength;
                    }
                    break;
                }
            }
        }
        return bounds;
    }

    /**
     * 同步打开标签文件
     */
    public static LabelControl load(String fileName, LabelSettings context) {
        // Returns null unless the parsed root is a LabelControl. `fileName` is set before
        // `prepareState` so anything it resolves through `getDirectory` sees the loaded file's
        // folder. Only parser and IO exceptions are caught; any other exception reaches the
        // caller.
        try {
            XmlIo.XmlObject xmlObj = XmlIo.readFile(fileName, context);
            if (xmlObj instanceof LabelControl) {
                ((LabelControl) xmlObj).fileName = fileName;
                ((LabelControl) xmlObj).prepareState();
                return (LabelControl) xmlObj;
            } else {
                return null;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 延迟处理标签文件
     */
    public static void scheduleRefresh(String fileName) {
        // An empty name is ignored. Otherwise a `LabelFileOpener` is queued on the main handler,
        // so nothing runs before this method returns.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        MainHandler.getInstance().postDelayed(new LabelFileOpener(fileName), 100);
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    @Override
    public ObjectRegistry.ClassCreatorInfo getCreator() {
        return controlRegistry;
    }

    /**
     * 将标签保存到指定的文件
     */
    public boolean switchFile(String fileName, boolean isDesigner, boolean light) {
        // `fileLoading` is raised for the whole write so `writeProp` knows whether to embed files.
        // It is cleared in the finally block even if writing throws.
        LabelSettings context = this.getLabelManager();
        context.fileLoading = isDesigner;
        String oldFileName = this.fileName;
        // The stem of the previous file name, for example "abc" from "abc.wdfx", is recorded as
        // `templateId` before the write, so the saved file carries the name it was saved from.
        this.setTemplateId(FileUtils.getNameWithoutExtension(oldFileName));

        boolean saved = false;
        try {
            // `fileName` points at the target during the write and is put back to the old path in
            // the finally block unless `writeFile` reported success.
            this.fileName = fileName;
            saved = XmlIo.writeFile(this, fileName, light);
            if (saved) {
                this.fileName = fileName;
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            context.fileLoading = false;
            if (!saved) {
                this.fileName = oldFileName;
            }
        }

        return false;
    }

    /**
     * Passing null clears the selection instead of selecting nothing.
     */
    public void setSelectedControl(BaseControl control) {
        if (control == null) {
            clearSelection();
        } else {
            getSelectionManager().select(control);
        }
    }

    @Override
    protected boolean isPropVisible(PropertyDef def) {
        return super.isPropVisible(def);
    }

    @Override
    public void resetPageInfo() {
        setProp(pageInfoProperty, emptyPageInfo);
    }

    @Override
    protected boolean prepareState() {
        // Copies the background image and extracts the embedded data file into `PATH_DATA`, then
        // replaces the saved sheet key with a loaded `ExcelSource`, or with null when there is no
        // data file. The result is true if any step reported a change.
        boolean result = copyImageProperty(backgroundProperty);
        if (extractImageFile(dataFileProperty, EditorPaths.PATH_DATA)) result = true;
        if (isDataAvailable(false)) {
            String sheetName = getPropString(dataSheetProperty);
            ExcelSource excelSource = loadExcelSheet(getDataFilePath(), sheetName, true);
            setProp(dataSheetProperty, excelSource);
        } else {
            setProp(dataSheetProperty, (Object) null);
        }

        // Repeats the container's own preparation while it keeps reporting changes, for at most
        // five passes, so work that uncovers more work settles without looping forever.
        for (int i = 0; i < 5; i++) {
            if (super.prepareState()) {
                result = true;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * A null sheet key makes `loadExcelSheet` fall back to the first sheet.
     */
    public static ExcelSource loadExcel(String excelPath, boolean isDesigner) {
        return loadExcelSheet(excelPath, null, isDesigner);
    }

    /**
     * Returns null for an empty path, a failed copy, or an unreadable workbook. The returned
     * source names the file without its directory, matching what `setDataFile` stores.
     */
    public static ExcelSource loadExcelSheet(String excelPath, String sheetName, boolean isDesigner) {
        if (TextUtils.isEmpty(excelPath)) {
            return null;
        }

        String path = FileUtils.getParentPath(excelPath);
        String fileName;
        boolean moved = false;
        // A data file outside PATH_DATA is brought into PATH_DATA under its own name. Files under
        // PATH_ROOT are moved once the workbook loads, and any file already at the target is
        // deleted first. Other files are copied. Returns null if the move or copy fails.
        if (!TextUtils.isEmpty(path) && !DzString.equalsIgnoreCaseNullSafe(path, EditorPaths.PATH_DATA)) {
            fileName = EditorPaths.PATH_DATA + FileUtils.getFileName(excelPath);
            if (DzString.startsWithIgnoreCase(excelPath, EditorPaths.PATH_ROOT)) {
                FileUtils.deleteFile(fileName);
                if (!FileUtils.copyFile(excelPath, fileName)) {
                    return null;
                }
                moved = true;
            } else if (!FileUtils.copyFile(excelPath, fileName)) {
                return null;
            }
        } else {
            // 如果是默认数据路径下的Excel文件
            fileName = TextUtils.isEmpty(path) ? EditorPaths.PATH_DATA + excelPath : excelPath;
            // A null `path` marks that no copy was made, so the cleanup below never deletes a
            // workbook the caller already kept in `PATH_DATA`.
            path = null;
        }

        String imagesPath = FileUtils.ensureTrailingSeparator(FileUtils.changeExtension(fileName, ".images"));
        // The images folder is derived from the workbook's path inside `PATH_DATA`, so it sits
        // beside the copy rather than beside the caller's original.
        DzExcel excel = DzExcel.loadFile(fileName, imagesPath, null, isDesigner);
        if (excel == null) {
            // A failed load deletes only the copy made above; the caller's original file is left
            // alone.
            if (path != null) {
                FileUtils.deleteFile(fileName);
            }
            return null;
        }
        // A file under `PATH_ROOT` is removed from its old place only after the copy has loaded,
        // so a failed load never loses the only copy.
        if (moved) {
            FileUtils.deleteFile(excelPath);
        }

        // An unknown or null sheet key falls back to the first sheet. The returned key is the
        // index of the sheet actually used, as getSheet looks sheets up by it.
        DzExcel.Sheet sheet = excel.getSheet(sheetName);
        // If the workbook has no sheets at all, `sheet` stays null and `sheetName` keeps the
        // caller's value.
        if (sheet == null) {
            sheet = excel.getFirstSheet();
        }
        if (sheet != null) {
            sheetName = sheet.sheetIndex;
        }

        return new ExcelSource(FileUtils.getFileName(fileName), excel, sheet, sheetName, imagesPath);
    }

    public boolean setGapType(GapType g) {
        return setProp(gapTypeProperty, g);
    }

    public boolean setMirrorMode(MirrorMode m) {
        return setProp(mirrorModeProperty, m);
    }

    public boolean isTailDirection(TailDirection t) {
        return setProp(tailDirectionProperty, t);
    }

    @Override
    public ExcelSource getExcelSource() {
        return (ExcelSource) getPropValue(dataSheetProperty);
    }

    /**
     * When the property cannot be set, the method returns false and the page is left untouched.
     * Otherwise a sheet with rows starts at page 1 and an empty sheet at page 0, and a null source
     * or one without a sheet removes the page property.
     */
    public boolean setExcelSource(ExcelSource excelSource) {
        boolean result = setProp(dataSheetProperty, excelSource);
        if (!result) {
            return false;
        }
        if (excelSource != null && excelSource.sheet != null) {
            int rowCount = excelSource.sheet.getRowCount();
            setCurrentPage(rowCount > 0 ? 1 : 0);
        } else {
            removePropOf(currentPageProperty);
        }
        return true;
    }

    @Override
    public boolean canDrag(int offset) {
        if (offset == 0) {
            return true;
        }
        boolean baseResult = super.canDrag(offset);
        if (this.isDataAvailable(true)) {
            ExcelSource excelSource = this.getExcelSource();
            int page = this.getCurrentPage() + offset;
            if (page < 1) {
                page = 1;
            } else if (page > excelSource.sheet.getRowCount()) {
                page = excelSource.sheet.getRowCount();
            }
            if (this.setCurrentPage(page)) {
                return true;
            }
        }
        return baseResult;
    }

    /**
     * Whether the printed pages can differ from one another: a data source (with checkSheet, a
     * loaded sheet), or a control whose content is an auto-increment number.
     */
    public boolean hasDynamicContent(boolean checkSheet) {
        // Also true for a label without data when any nested control has Degree content, so such
        // labels still print pages that differ.
        return isDataAvailable(checkSheet) || hasDegreeContent(this);
    }

    /**
     * Depth-first walk over every nesting level. A child that is both a ContentControl and a
     * container is checked as content first and then searched inside.
     */
    private static boolean hasDegreeContent(ContainerControl container) {
        for (Object child : container.children) {
            if (child instanceof ContentControl && ((ContentControl) child).getContentType() == ContentControl.ContentType.Degree
                    && ((ContentControl) child).hasDegree()) {
                return true;
            }
            if (child instanceof ContainerControl && hasDegreeContent((ContainerControl) child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDataAvailable(boolean checkSheet) {
        if (checkSheet) {
            ExcelSource excelSource = this.getExcelSource();
            return excelSource != null && excelSource.sheet != null;
        } else {
            return !TextUtils.isEmpty(this.getDataFilePath());
        }
    }

    @Override
    public int findRowIndex(int sheetColumn, String column) {
        int columnCount = sheetColumn;
        ExcelSource excelSource = getExcelSource();
        if (excelSource != null) {
            DzExcel.Sheet sheet = excelSource.sheet;
            if (sheet != null) {
                boolean hasColumnNo = columnCount > 0 && columnCount <= sheet.headers.size();
                if (hasColumnNo && DzString.compareIgnoreCase(sheet.headers.get(columnCount - 1), column) == 0) {
                    return sheetColumn;
                }
                if (!TextUtils.isEmpty(column)) {
                    columnCount = sheet.headers.size();
                    for (int i = 0; i < columnCount; i++) {
                        if (DzString.compareIgnoreCase(sheet.headers.get(i), column) == 0) {
                            return i + 1;
                        }
                    }
                }
                if (hasColumnNo) {
                    return sheetColumn;
                }
            }
        }
        return 0;
    }

    @Override
    public String resolveText(int sheetColumn, String text) {
        // A negative `sheetColumn` skips the sheet entirely, which lets `resolveBracketText` force
        // a lookup in `extraStrings` only.
        ExcelSource excelSource = (sheetColumn < 0) ? null : getExcelSource();
        if (excelSource != null && excelSource.sheet != null) {
            // The row is the current page plus the settings' `drawVersion`, so drawing can move
            // past the page shown. A missing cell falls back to bracket placeholders, and the
            // result is never null on this path.
            int currentRow = this.getCurrentPage() + getLabelManager().drawVersion;
            String result = excelSource.sheet.getText(currentRow, findRowIndex(sheetColumn, text));
            if (result == null) {
                result = resolveBracketText(0, text);
            }
            return DzString.nullToEmpty(result);
        } else if (extraStrings != null) {
            // Keys are compared upper-cased. A missing key resolves bracket placeholders instead,
            // and a null from that becomes "" only when a non-negative column was asked for.
            String idStr = DzString.toUpperOrEmpty(text);
            if (!extraStrings.containsKey(idStr)) {
                String result = resolveBracketText(-1, text);
                if (sheetColumn >= 0) {
                    return DzString.nullToEmpty(result);
                } else {
                    return result;
                }
            }
            Object resObj = extraStrings.get(idStr);
            return resObj instanceof String ? (String) resObj : "";
        } else {
            // No sheet and no `extraStrings` means nothing can be resolved, and the caller gets
            // null.
            return null;
        }
    }

    /**
     * Returns null when the text is empty or has no '[', which callers read as no substitution.
     * Otherwise each "[...]" is replaced, and text after an unclosed '[' is copied as is.
     */
    protected String resolveBracketText(int sheetColumn, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (text.indexOf('[') < 0) {
            return null;
        }
        // 将转义的\n替换为换行符
        text = text.replace("\\n", "\n");

        String newText = null;
        for (int curr = 0; curr < text.length(); ) {
            int begin = text.indexOf('[', curr);
            int end = begin < 0 ? -1 : text.indexOf(']', begin + 1);

            if (begin < 0 || end < 0) {
                if (newText != null) {
                    newText += text.substring(curr);
                }
                break;
            }

            if (newText == null) {
                newText = "";
            }
            newText += text.substring(curr, begin);

            begin = begin + 1;
            // Full-width commas count as separators. Items are split on commas or newlines, and
            // each is resolved through `resolveIdPlaceholder`, which gives "" for an item without
            // "id=".
            String id = text.substring(begin, end).replace('，', ',');
            for (int idBegin = 0, idEnd; idBegin < id.length(); idBegin = idEnd) {
                idEnd = id.indexOf(',', idBegin);
                int enter = id.indexOf('\n', idBegin);
                String item;
                // Splits at whichever of comma and newline comes first, and steps past that
                // separator for the next item.
                if (idEnd >= 0 && (idEnd < enter || enter < 0)) {
                    item = id.substring(idBegin, idEnd);
                    idEnd++;
                } else if (enter >= 0) {
                    item = id.substring(idBegin, enter);
                    idEnd = enter + 1;
                } else {
                    item = id.substring(idBegin);
                    // Moving `idEnd` past the end stops the loop. The +2 also keeps it from
                    // equalling the newline index plus one checked below, which is 0 here because
                    // `enter` is -1.
                    idEnd = id.length() + 2;
                }
                // For example, "Price: [id=p1]" with sheetColumn -1, no sheet, and a control whose
                // content id is "p1" holding "9.5" gives "Price: 9.5". The content is itself
                // offered to `resolveText`, and is replaced only when that returns non-null.
                String resolvedProp = resolveIdPlaceholder(item, this.getChildren().getItems());
                String resolvedExcel = resolveText(sheetColumn, resolvedProp.trim());
                if (resolvedExcel != null) {
                    resolvedProp = resolvedExcel;
                }
                newText += resolvedProp;
                // 以换行分隔时保留换行
                if (idEnd == ++enter) {
                    // Reached only when the item ended at a newline, because then `idEnd` is
                    // exactly the newline index plus one; a comma that comes first leaves `idEnd`
                    // smaller.
                    newText += "\n";
                }
            }

            // A closing bracket at the very end leaves nothing to copy, so the loop stops instead
            // of scanning from past the end.
            if ((end + 1) >= text.length()) {
                break;
            }
            curr = end + 1;
        }
        return newText;
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection controlSelection) {
        // Which editors appear depends on values read right now: the gap length only when the gap
        // type is not None, the mirror and tail editors only for flag labels, the sheet picker
        // only when a data file is set, and darkness or speed only when the printer reports counts
        // above zero.
        PrinterInterface.PrinterParam printerParam = BluetoothPrinter.getInstance().getPrinterParam();
        PropertyGroup labelInfo = controlSelection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_label);
        new LabelNameProperty(labelInfo);
        new WidthSetting(labelInfo);
        new HeightProperty(labelInfo);
        new LabelEnumSetting(labelInfo);
        new GapTypeProperty(labelInfo);
        switch (this.getGapType()) {
            case None:
                break;
            default:
                new GapLengthProperty(labelInfo);
                break;
        }
        controlSelection.addGroup(labelInfo);

        PropertyGroup groupFlagLabel = controlSelection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_flagLabel);
        new FlagProperty(groupFlagLabel);
        if (this.isFlagLabel()) {
            new MirrorSetting(groupFlagLabel);
            new TailDirectionSetting(groupFlagLabel);
            new TailLengthSetting(groupFlagLabel);
        }
        controlSelection.addGroup(groupFlagLabel);

        PropertyGroup backgroundInfo = controlSelection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_background);
        new BackgroundNameProperty(backgroundInfo);
        new BackgroundProperty(backgroundInfo);
        controlSelection.addGroup(backgroundInfo);

        PropertyGroup dataInfo = controlSelection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_dataFile);
        new DataFileNameProperty(dataInfo);
        new DataFileProperty(dataInfo);
        if (LabelControl.this.isDataAvailable(false)) {
            new DataSheetProperty(dataInfo);
        }
        controlSelection.addGroup(dataInfo);

        PropertyGroup printInfo = controlSelection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_printParam);
        if (printerParam.darknessCount > 0) {
            new DarknessSetting(printInfo);
        }
        if (printerParam.speedCount > 0) {
            new SpeedSetting(printInfo);
        }
        new HorOffsetProperty(printInfo);
        new VerOffsetSetting(printInfo);
        new AntiPrintItem(printInfo);
        controlSelection.addGroup(printInfo);
    }

    /**
     * The content id is the text after the first "id=", so "id=p1" looks for "p1". Items are
     * checked in order, and the first match's trimmed content is returned; null items, an id
     * without "id=", or no match give "".
     */
    public String resolveIdPlaceholder(String id, List<Object> items) {
        if (items == null) {
            return "";
        }
        if (!id.contains("id=")) {
            return "";
        }
        // id=textControlValue
        String contentIdToFind = id.substring(id.indexOf("id=") + 3);
        for (Object object : items) {
            if (object instanceof BaseControl) {
                // A container is searched only when one of its direct children has the id, and the
                // search then restarts inside its children. A match nested deeper with no
                // direct-child match is not found.
                if (object instanceof ContainerControl) {
                    ArrayList<BaseControl> baseControlList = new ArrayList<>();
                    List<Object> objectList = ((ContainerControl) object).getChildren().getItems();
                    if (objectList != null) {
                        for (Object value : objectList) {
                            baseControlList.add((BaseControl) value);
                        }
                    }
                    if (isBoundToAnyControl(contentIdToFind, baseControlList)) {
                        return resolveIdPlaceholder(id, objectList);
                    }
                } else {
                    String contentId = ((BaseControl)object).getContentId();
                    if (DzString.equalsNullSafe(contentId, contentIdToFind)) {
                        ContentControl contentControl = (ContentControl) object;
                        String content = contentControl.getContent();
                        if (content != null) {
                            return content.trim();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Checks only the given list, not grandchildren. Null lists and empty ids return false.
     */
    public boolean isBoundToAnyControl(String id, List<BaseControl> childList) {
        if (childList == null) {
            return false;
        }
        if (DzString.isEmpty(id)) {
            return false;
        }
        for (BaseControl objBindData : childList) {
            if (DzString.equalsNullSafe(objBindData.getContentId(), id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            if (isVersionBefore("1.1")) {
                // 1.1以前的密度取值为[1,15], 1.1为[0,15]
                if (isPropPresent(printDarknessProperty)) {
                    // For example, a pre-1.1 darkness of 8 becomes 7, while a stored 0 or 20
                    // becomes 255.
                    int darkness = getDarkness();
                    if (darkness >= 1 && darkness <= 15) {
                        setDarkness(darkness - 1);
                    } else {
                        setDarkness(255);
                    }
                }
                // 1.1以前的速度取值为[1,5], 1.1为[0,5]
                if (isPropPresent(printSpeedProperty)) {
                    // For example, a pre-1.1 speed of 5 becomes 4, while 0 becomes 255.
                    int printSpeed = getPrintSpeed();
                    if (printSpeed >= 1 && printSpeed <= 5) {
                        setPrintSpeed(printSpeed - 1);
                    } else {
                        setPrintSpeed(255);
                    }
                }
            }
            if (isVersionBefore("1.3")) {
                if (isLockMovement()) {
                    countControls(true);
                }
                removePropOf(printRefreshProperty);
            }
        }
        setProp(versionProperty, versionProperty.defaultValue);
    }

    /**
     * 获取控件在标签中的索引路径, 格式为点分隔的索引
     */
    public String getIndexPath(BaseControl control) {
        // Builds the path from the control upward. The first child of the label's third child
        // gives "2.0", and the label itself gives "". It returns null when a control is missing
        // from its parent's child list.
        if (control == null) {
            return null;
        }
        String path = "";
        if (control == this) {
            return "";
        }
        while (true) {
            ContainerControl parent = control.getParent();
            if (parent == null) {
                return !path.isEmpty() ? path.substring(0, path.length() - 1) : path;
            }
            int index = parent.getChildren().indexOf(control);
            if (index < 0) {
                return null;
            }
            path = index + "." + path;
            control = parent;
        }
    }

    @Override
    protected void onPropertyChanged(PropertyDef property, Object oldValue, Object newValue, DzProvider.ChangedType changedType) {
        super.onPropertyChanged(property, oldValue, newValue, changedType);
        if (property == dataFileProperty || property == dataSheetProperty || property == currentPageProperty) {
            resetPageInfo();
        }
    }

    @Override
    public BaseControl applyDrag(HitTestPosition p, float dx, float dy, Map<BaseControl, Boolean> result) {
        return null;
    }

    @Override
    public BaseControl getRootControl() {
        return this;
    }

    @Override
    public String newFilePath(String extName) {
        if (extName == null) {
            return null;
        }
        if (!extName.isEmpty() && extName.charAt(0) != '.') {
            extName = "." + extName;
        }

        ArrayList<String> backupFiles = listBackupFiles();
        HashMap<String, Object> existedMap = new HashMap<>();
        if (backupFiles != null && backupFiles.size() > 0) {
            for (String backupFile : backupFiles) {
                existedMap.put(DzString.toUpperOrEmpty(FileUtils.getNameWithoutExtension(backupFile)), null);
            }
        }

        for (int suffix = 1; ; ++suffix) {
            if (!existedMap.containsKey(DzString.toUpperOrEmpty(FileUtils.getNameWithoutExtension(fileName)) + "." + suffix)) {
                String newFile = FileUtils.changeExtension(fileName, "." + suffix + extName);
                return newFile;
            }
        }
    }

    @Override
    protected void readProperties(Map<String, String> images) {
        super.readProperties(images);

        Object value = getPropValue(backgroundProperty);
        if (value instanceof BitmapItem) {
            String imageKey = getImageKey((BitmapItem) value);
            if (!TextUtils.isEmpty(imageKey)) {
                images.put(DzString.toUpperOrEmpty(imageKey), imageKey);
            }
        }
    }

    @Override
    public void writeProp(XmlSerializer serializer, PropertyDef property, String nameSuffix) throws IOException {
        // When `fileLoading` is set, the image file in the document folder is encoded inline, with
        // its extension taken from the key minus any "_dtmp" suffix. Otherwise only the key is
        // written, also without "_dtmp". A missing background writes nothing.
        if (property == backgroundProperty) {
            BitmapItem bitmap = this.getBackground();
            if (bitmap != null) {
                String key = this.getImageKey(bitmap);
                if (getLabelManager().fileLoading) {
                    String fileName = getDocument().getDirectory() + key;
                    String encodedValue = encodeImage(fileName, FileUtils.getExtension(DzString.removeSuffixIgnoreCase(key, "_dtmp")));
                    XmlIo.writeTextElement(serializer, property.name, encodedValue, nameSuffix);
                } else {
                    key = DzString.removeSuffixIgnoreCase(key, "_dtmp");
                    XmlIo.writeTextElement(serializer, property.name, key, nameSuffix);
                }
            }
        } else if (property == dataFileProperty) {
            // Written only when set: encoded from `PATH_DATA` while `fileLoading` is set, or as
            // the bare name otherwise.
            String path = this.getDataFilePath();
            if (!TextUtils.isEmpty(path)) {
                if (getLabelManager().fileLoading) {
                    path = encodeImage(EditorPaths.PATH_DATA + path, path);
                    XmlIo.writeTextElement(serializer, property.name, path, nameSuffix);
                } else {
                    XmlIo.writeTextElement(serializer, property.name, path, nameSuffix);
                }
            }
        } else if (property == dataSheetProperty) {
            // Only the sheet key is saved. `prepareState` passes it back to `loadExcelSheet` when
            // the file is opened again.
            ExcelSource excelSource = this.getExcelSource();
            if (excelSource != null) {
                String name = excelSource.sheetName;
                XmlIo.writeTextElement(serializer, property.name, name, nameSuffix);
            }
        } else {
            super.writeProp(serializer, property, nameSuffix);
        }
    }

    @Override
    public HitResult hitTest(PointF point) {
        // 首先测试内部控件
        HitResult hit = super.hitTest(point);
        // The mirrored retry runs only when the direct test hit nothing or hit the label itself,
        // so a real child hit is never replaced.
        if (hit == null || hit.control == this) {
            if (isFlagLabel() && getMirrorMode() != MirrorMode.None) {
                // 如果没有命中，则对内部控件进行镜像测试
                RectF bounds = getBounds();
                // Reflects the point through the center of the bounds, which matches the
                // 180-degree redraw in getImageSource. For example, with bounds 0..40, x=5 becomes
                // 35. The caller's PointF is modified in place.
                point.x = bounds.centerX() * 2.0F - point.x;
                // The reflected point hitting a child is reported as an Inside hit on that child,
                // with the extra flag set to true.
                point.y = bounds.centerY() * 2.0F - point.y;
                HitResult hitMirror = super.hitTest(point);
                if (hitMirror != null && hitMirror.control != this) {
                    hit = new HitResult(HitTestPosition.Inside, hitMirror.control, true);
                }
            }
        }
        return hit;
    }

    @Override
    protected void getImageSource(DrawContext dc) {
        // Printing fills the canvas white and skips the background and border, leaving only the
        // children.
        if (dc.result == DrawResult.Print) {
            dc.canvas.drawColor(Color.WHITE);
        } else {
            BitmapItem background = getBackground();
            LabelSettings lm = getLabelManager();
            float radius = lm.mmToPixels(1);
            RectF rectF = new RectF(0, 0, this.getPixelWidth(), this.getPixelHeight());
            // A background bitmap is scaled to the full pixel size, and the outline is stroked
            // only when the border is visible, without changing the stroke width.
            if (background != null && background.bitmap != null) {
                Rect src = new Rect(0, 0, background.bitmap.getWidth(), background.bitmap.getHeight());
                Rect dst = new Rect(0, 0, (int)this.getPixelWidth(), (int)this.getPixelHeight());
                dc.canvas.drawBitmap(background.bitmap, src, dst, dc.paint);
                if (isBorderVisible()) {
                    dc.paint.setColor(borderLabelColor);
                    dc.paint.setStyle(Paint.Style.STROKE);
                    dc.canvas.drawRoundRect(rectF, radius, radius, dc.paint);
                }
            } else {
                // Without a bitmap, the shape is filled with the settings' background color. The
                // outline uses `borderSingleColor` when nothing is selected and selection is
                // enabled, otherwise `borderLabelColor`.
                dc.paint.setColor(lm.backgroundColor);
                dc.paint.setStyle(Paint.Style.FILL);
                dc.canvas.drawRoundRect(rectF, radius, radius, dc.paint);

                if (this.getSelectionManager().getSelectionCount() == 0 && this.getSelectionMode() != SelectionManager.SelectionMode.None) {
                    dc.paint.setColor(borderSingleColor);
                } else {
                    dc.paint.setColor(borderLabelColor);
                }
                dc.paint.setStyle(Paint.Style.STROKE);
                dc.paint.setStrokeWidth(getLabelManager().pixelsToDisplay(1));
                if (isBorderVisible()) {
                    dc.canvas.drawRoundRect(rectF, radius, radius, dc.paint);
                }
            }
        }

        // 绘制内部的控件
        super.getImageSource(dc);
        // For a mirrored flag label, the children are drawn a second time with the canvas turned
        // 180 degrees about the centre of the tail-trimmed bounds, so both copies appear.
        if (isFlagLabel() && getMirrorMode() != MirrorMode.None) {
            RectF bounds = getBounds();
            RectF imageRect = getLabelManager().convertRect(bounds);
            dc.canvas.rotate(180, imageRect.centerX(), imageRect.centerY());
            super.drawChildren(dc);
        }
    }
}
