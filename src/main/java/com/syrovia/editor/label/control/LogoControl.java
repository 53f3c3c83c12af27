/*
 * An image control whose editor offers logo, colour-mode and tile settings instead of the image
 * ones. The static block defines its colour-mode and TILE_PROPERTY-based definitions and a creator
 * tied to LogoControlFactory, which getCreator returns. setContent sizes a top-level logo from its
 * bitmap's pixel size, and buildPropertyHeaders shows either the position group alone in move mode
 * or the logo and size groups.
 */
package com.syrovia.editor.label.control;

import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.ObjectRegistry.ClassCreatorInfo;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.sheet.BitmapItem;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.image.settings.ColorModeSetting;
import com.syrovia.editor.image.settings.TileSetting;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.editor.menu.image.LogoProperty;

/**
 * Logo图片控件
 */
public class LogoControl extends ImageControl {

    /**
     * 图片取色
     */
    public static final PropertyDef colorModeProperty;

    public static final PropertyDef invertProperty;

    static {
        // Offers every ColorMode value, with Original as the default.
        colorModeProperty = new PropertyDef(LogoControl.class, COLOR_MODE_PROPERTY.name, ColorMode.values(), ColorMode.Original, 2);
        // Built from TILE_PROPERTY with a default of false.
        invertProperty = new PropertyDef(LogoControl.class, TILE_PROPERTY, false);
        // Created after the two definitions above so that the creator sees them set.
        logoPropertyInfo = new ClassCreatorInfo(LogoControl.class, new LogoControlFactory());
    }

    protected static final ClassCreatorInfo logoPropertyInfo;

    public LogoControl(LabelSettings settings) {
        super(settings);
    }

    //region Property editor | 属性编辑器
    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        // In move mode, only the position group is offered.
        if (getLabelManager().clickedButton == BaseControl.ClickedButtom.Move) {
            PropertyGroup header = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(header);
            BaseControl.addItems(selection, header);
            selection.addGroup(header);
        } else {
            PropertyGroup base = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_logo);
            new LogoProperty(base);
            new ColorModeSetting(base);
            new TileSetting(base);
            selection.addGroup(base);

            PropertyGroup size = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
            new PrintDirectionProperty(size);
            new XItem(size);
            new YItem(size);
            // Unlike a date control, both width and height are always editable here.
            new WidthItem(size);
            new HeightItem(size);
            BaseControl.addItems(selection, size);
            selection.addGroup(size);

            BaseControl.addHeaderItems(selection);
        }
    }
    //endregion

    @Override
    public boolean setContent(BitmapItem content) {
        // A rejected bitmap returns false before any resizing.
        if (!super.setContent(content)) return false;
        // Only a control without a parent is resized, and only when a bitmap is present; a null
        // item is still passed to the superclass first.
        if (content != null && content.bitmap != null && getParent() == null) {
            // Divides pixel size by 20, so a 400 x 200 bitmap gives a display size of 20 x 10.
            setDisplayWidth(content.bitmap.getWidth() / 20f);
            setDisplayHeight(content.bitmap.getHeight() / 20f);
        }
        return true;
    }

    //region Property editor | 属性编辑器
    @Override
    public ClassCreatorInfo getCreator() {
        // Returns the creator built with LogoControlFactory.
        return logoPropertyInfo;
    }
    //endregion

}
