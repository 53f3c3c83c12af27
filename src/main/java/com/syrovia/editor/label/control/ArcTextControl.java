/*
 * Text control that lays its text out along a circular path by returning a CircularTextControl as
 * its text layout. The rest of the class tunes the inherited text behaviour. It sets
 * class-specific defaults for height and auto height and supplies its own empty-text hint. It
 * builds a property panel that shows only position settings in move mode and shows content, line
 * width, font and size groups otherwise. When the control becomes editable, its display area is
 * made square. getCreator returns a registry entry that pairs the class with
 * ArcTextControlFactory.
 */
package com.syrovia.editor.label.control;

import android.graphics.Paint;

import com.syrovia.common.DzConfig;
import com.syrovia.editor.ObjectRegistry;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.utils.CircularTextControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.content.ContentTextProperty;
import com.syrovia.editor.property.content.ContentTypeProperty;
import com.syrovia.editor.property.content.DataNameProperty;
import com.syrovia.editor.property.content.DegreeOffsetProperty;
import com.syrovia.editor.font.BoldProperty;
import com.syrovia.editor.font.FontNameProperty;
import com.syrovia.editor.font.FontSizeProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.property.text.LineWidthProperty;

public class ArcTextControl extends TextControl {
    /**
     * 默认高度
     */
    public static final PropertyDef defaultHeight = new PropertyDef(ArcTextControl.class, BaseControl.heightProp, 20.0);

    /**
     * 提示信息
     */
    public static final String emptyTextHint2 = DzConfig.getString(ResourceIds.DzLabelEditor_empty_text_hint);

    /**
     * 文字适应
     */
    public static final PropertyDef shrinkToFit = new PropertyDef(ArcTextControl.class, FontControl.AUTO_HEIGHT_PROPERTY, false);

    /**
     * 当前控件类型的工厂
     */
    protected static final ObjectRegistry.ClassCreatorInfo controlInfo = new ObjectRegistry.ClassCreatorInfo(ArcTextControl.class, new ArcTextControlFactory());

    /**
     * 构造方法
     */
    public ArcTextControl(LabelSettings labelManager) {
        super(labelManager);
    }

    /**
     * Only paint and text are taken from the arguments; the style flags are not passed on. The
     * layout instead gets this control's line width, display size, font height and anti-color
     * state. The unchecked cast works only when the caller's T is a supertype of
     * CircularTextControl.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends FontControl.FontTextLayout> T createTextLayout(Paint paint, String text, boolean isTwoDimenCode, boolean isBold, boolean isDotMatrix, boolean isUnderline,
                                                     boolean isUpsideDown, boolean isReverser, boolean isItalic) {
        return (T) new CircularTextControl(getLabelManager(), paint, text, 0, 0, getLineWidth(), getDisplayWidth(), getDisplayHeight(), getFontHeight(), isAntiColor());
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        // In move mode the panel holds a single position group plus whatever addItems contributes.
        if (getLabelManager().clickedButton == ClickedButtom.Move) {
            PropertyGroup group = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(group);
            addItems(selection, group);
            selection.addGroup(group);
        } else {
            PropertyGroup groupConetnt = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_content);
            new ContentTypeProperty(groupConetnt);
            createDegreeEditor(groupConetnt);
            // The free-text editor appears only when the size is locked and the content type is
            // Input.
            if (sizeLocked && getContentType() == ContentControl.ContentType.Input) {
                new ContentTextProperty(groupConetnt);
            }
            // Degree and Excel each add one extra editor; any other content type adds nothing
            // here.
            switch (getContentType()) {
                case Degree:
                    new DegreeOffsetProperty(groupConetnt);
                    break;
                case Excel:
                    new DataNameProperty(groupConetnt);
                    break;
            }
            selection.addGroup(groupConetnt);
            PropertyGroup groupLine = selection.createGroup(ResourceIds.DzLabelEditor_lineWidth_prop_name);
            new LineWidthProperty(groupLine, "");
            selection.addGroup(groupLine);

            PropertyGroup groupFont = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_font);
            new FontNameProperty(groupFont);
            new FontSizeProperty(groupFont);
            new BoldProperty(groupFont);

            selection.addGroup(groupFont);
            PropertyGroup groupSize = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
            new PrintDirectionProperty(groupSize);
            new XItem(groupSize);
            new YItem(groupSize);
            new WidthItem(groupSize);
            new HeightItem(groupSize);
            selection.addGroup(groupSize);
            // Header items are added after all groups, so they come last in the selection.
            addHeaderItems(selection);
        }
    }

    /**
     * 是否只读
     */
    @Override
    public void setReadOnly(boolean value) {
        super.setReadOnly(value);
        // When the control becomes editable and a manager exists, both display dimensions are
        // taken from the width, giving a square area; for example, width 30 gives a 30 by 30
        // display area.
        if (!value && getLabelManager() != null) {
            setDisplayWidth(getWidth());
            setDisplayHeight(getWidth());
        }
    }

    /**
     * 文字自适应
     */
    @Override
    public boolean setAutoHeight(boolean value) {
        return super.setAutoHeight(value);
    }

    /**
     * 返回当前控件工厂
     */
    @Override
    public ObjectRegistry.ClassCreatorInfo getCreator() {
        return controlInfo;
    }

    @Override
    protected boolean isPropVisible(PropertyDef property) {
        // A required property is hidden while the parent is move-locked; in every other case the
        // base class decides.
        if (property.isRequired() && isParentMoveLocked()) {
            return false;
        }
        return super.isPropVisible(property);
    }

    /**
     * 默认的文本
     */
    @Override
    public String getEmptyText() {
        return emptyTextHint2;
    }
}
