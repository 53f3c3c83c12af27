/*
 * Shows a date and/or time on a label as generated text that the user cannot type into. The date
 * pattern, the time pattern and four offsets (days, hours, minutes, seconds) are stored as
 * properties. onTimeChanged, the DateTimeTicker listener callback, shifts the given time by the
 * offsets, formats it with both patterns joined by a space, and stores the result as the content.
 * shouldRefresh reports which ticks matter, and setReadOnly(false) forces an immediate refresh.
 * buildPropertyHeaders fills the editor panel, showing offset editors only for a pattern that is
 * set, or only the position group in move mode.
 */
package com.syrovia.editor.label.control;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.utils.DateTimeTicker;
import com.syrovia.editor.ObjectRegistry.ClassCreatorInfo;
import com.syrovia.editor.resource.AttrIds;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.editor.property.content.ContentDisplayProperty;
import com.syrovia.editor.datetime.DateFormatEditor;
import com.syrovia.editor.datetime.DateOffsetEditor;
import com.syrovia.editor.datetime.DateTimePropertyBase;
import com.syrovia.editor.datetime.HourOffsetEditor;
import com.syrovia.editor.datetime.MinuteOffsetEditor;
import com.syrovia.editor.datetime.SecondOffsetEditor;
import com.syrovia.editor.datetime.TimeFormatEditor;
import com.syrovia.editor.font.BoldProperty;
import com.syrovia.editor.font.FontNameProperty;
import com.syrovia.editor.font.FontSizeProperty;
import com.syrovia.editor.font.ItalicProperty;
import com.syrovia.editor.font.StrikeoutProperty;
import com.syrovia.editor.font.UnderlineProperty;
import com.syrovia.editor.layout.menu.HeightItem;
import com.syrovia.editor.layout.menu.HorizontalAlignItem;
import com.syrovia.editor.layout.menu.PrintDirectionProperty;
import com.syrovia.editor.layout.menu.WidthItem;
import com.syrovia.editor.layout.menu.XItem;
import com.syrovia.editor.layout.menu.XPositionProperty;
import com.syrovia.editor.layout.menu.YItem;
import com.syrovia.view.AppResources;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间控件
 */
@SuppressLint("SimpleDateFormat")
public class DateControl extends TextControl implements DateTimeTicker.DateTimeListener {

    /**
     * Returned by getEmptyText; onTimeChanged joins the two patterns with its own literal space,
     * not with this field.
     */
    public static String separator = " ";

    /**
     * Loaded at class initialisation; the static block below indexes dateFormats up to [4] and
     * timeFormats at [0], so the arrays need at least five entries and one entry.
     */
    public static final String[] dateFormats = AppResources.getStringArray(AttrIds.DateFormat);
    public static final String[] timeFormats = AppResources.getStringArray(AttrIds.TimeFormat);

    static {
        {
            // Static initialisers run in textual order, so dateFormats and timeFormats are already
            // loaded here; English selects dateFormats[4], and every other language selects
            // dateFormats[1].
            String defaultDateFormat = DzApplication.getLanguage() == DzApplication.Language.ENGLISH ? dateFormats[4] : dateFormats[1];
            dateFormatProperty = new PropertyDef(DateControl.class, "dateFormat", defaultDateFormat, 4258);
            timeFormatProperty = new PropertyDef(DateControl.class, "timeFormat", timeFormats[0], 162);
            // Each offset definition carries two semicolon-separated names and passes 0 as its
            // value argument.
            dateOffsetProperty = new PropertyDef(DateControl.class, "dateOffset;dateDiff", 0, 130);
            hourOffsetProperty = new PropertyDef(DateControl.class, "hourOffset;hourDiff", 0, 130);
            minuteOffsetProperty = new PropertyDef(DateControl.class, "minuteOffset;minuteDiff", 0, 130);
            secondOffsetProperty = new PropertyDef(DateControl.class, "secondOffset;secondDiff", 0, 130);
            contentTypeProperty = new PropertyDef(DateControl.class, 1, ContentControl.contentTypeProp);

            // Date controls get centred horizontal alignment, set on their own definition rather
            // than the shared text one.
            alignmentProperty = new PropertyDef(DateControl.class, horAlignmentProp, BaseControl.HorizontalAlignment.Center);
        }
        // Created after all property definitions, pairing this class with DateTimeControlFactory.
        propertyInfo = new ClassCreatorInfo(DateControl.class, new DateTimeControlFactory());
    }

    /**
     * 日期格式
     */
    public static final PropertyDef dateFormatProperty;

    /**
     * 时间格式
     */
    public static final PropertyDef timeFormatProperty;

    /**
     * 日期差
     */
    public static final PropertyDef dateOffsetProperty;

    /**
     * 小时差
     */
    public static final PropertyDef hourOffsetProperty;

    /**
     * 分钟差
     */
    public static final PropertyDef minuteOffsetProperty;

    /**
     * 秒差
     */
    public static final PropertyDef secondOffsetProperty;

    /**
     * 内容类型
     */
    public static final PropertyDef contentTypeProperty;

    /**
     * 对齐方式
     */
    public static final PropertyDef alignmentProperty;

    /**
     * Returned by getCreator.
     */
    protected static final ClassCreatorInfo propertyInfo;

    public DateControl(LabelSettings labelSettings) {
        super(labelSettings);
    }

    public String getDateFormat() {
        return getPropString(dateFormatProperty);
    }

    public int getDateOffset() {
        return getIntProp(dateOffsetProperty);
    }

    public int getHourOffset() {
        return getIntProp(hourOffsetProperty);
    }

    public int getMinuteOffset() {
        return getIntProp(minuteOffsetProperty);
    }

    public int getSecondOffset() {
        return getIntProp(secondOffsetProperty);
    }

    public String getTimeFormat() {
        return getPropString(timeFormatProperty);
    }

    @Override
    public ContentDisplayProperty createDegreeEditor(PropertyGroup parent) {
        // Content editing for this control goes through a DateTimePropertyBase under the given
        // group.
        return new DateTimePropertyBase(parent);
    }

    @Override
    public boolean shouldRefresh(boolean toTime) {
        // Time ticks matter only with a time pattern; other ticks matter when either pattern is
        // set, so a control with both patterns empty never asks for a refresh.
        if (toTime) return !TextUtils.isEmpty(getTimeFormat());
        return !(TextUtils.isEmpty(getDateFormat()) && TextUtils.isEmpty(getTimeFormat()));
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Leaving read-only mode rebuilds the content from the current time with both flags set;
        // entering read-only mode leaves the content unchanged.
        if (!readOnly) onTimeChanged(new Date(), true, true);
        super.setReadOnly(readOnly);
    }

    public boolean setDateOffset(int diff) {
        return setIntProp(dateOffsetProperty, diff);
    }

    public boolean setHourOffset(int diff) {
        return setIntProp(hourOffsetProperty, diff);
    }

    public boolean setMinuteOffset(int diff) {
        return setIntProp(minuteOffsetProperty, diff);
    }

    public boolean setSecondOffset(int diff) {
        return setIntProp(secondOffsetProperty, diff);
    }

    @Override
    public String getEmptyText() {
        return separator;
    }

    public boolean setDateFormat(String value) {
        // Puts the raw pattern into the content first; the next onTimeChanged call that passes its
        // flag checks overwrites it with formatted text.
        setContent(value);
        return setPropString(dateFormatProperty, value);
    }

    public boolean setTimeFormat(String value) {
        setContent(value);
        return setPropString(timeFormatProperty, value);
    }

    @Override
    public boolean onTimeChanged(Date calendar, boolean firstDay, boolean secondChanged) {
        // Each flag is dropped when its pattern is empty, so a date-only tick on a time-only
        // control changes nothing and returns false.
        if (firstDay && TextUtils.isEmpty(getDateFormat())) firstDay = false;
        if (secondChanged && TextUtils.isEmpty(getTimeFormat())) secondChanged = false;
        if (secondChanged || firstDay) {
            // In SimpleDateFormat, 'h' is the 1-12 hour and 'H' the 0-23 hour, so "hh:mm" at 15:05
            // renders "15:05", not "03:05".
            String fmt = DzString.nullToEmpty(getTimeFormat()).replace('h', 'H');
            // trim removes the joining space when one pattern is empty: date "yyyy-MM-dd" with no
            // time pattern gives "yyyy-MM-dd", and no date pattern with time "HH:mm" gives
            // "HH:mm".
            fmt = (DzString.nullToEmpty(getDateFormat()) + " " + fmt).trim();
            // Each int offset is multiplied by a long constant, so the sum stays in long;
            // dateOffset 30 gives 2,592,000,000 ms, which would overflow an int. With dateOffset 1
            // and hourOffset -2, the shift is 86,400,000 - 7,200,000 = 79,200,000 ms.
            Date shifted = new Date(calendar.getTime() + getDateOffset() * 86400000L + getHourOffset() * 3600000L
                    + getMinuteOffset() * 60000L + getSecondOffset() * 1000L);
            try {
                // A new formatter is built on every call, using the default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat(fmt);
                fmt = format.format(shifted);
            } catch (Exception ex) {
                // If SimpleDateFormat rejects the pattern, fmt still holds the combined pattern,
                // so that pattern text becomes the content.
                ex.printStackTrace();
            }
            setContent(fmt);
            // Returns true whenever the content was rewritten, including when formatting failed.
            return true;
        }
        return false;
    }

    //region Property editor | 属性编辑器
    @Override
    public ClassCreatorInfo getCreator() {
        // The shared static propertyInfo, which is built with DateTimeControlFactory.
        return propertyInfo;
    }

    @Override
    protected void buildPropertyHeaders(ControlSelection selection) {
        // In move mode, only the position group is offered.
        if (getLabelManager().clickedButton == BaseControl.ClickedButtom.Move) {
            PropertyGroup header = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_position);
            new XPositionProperty(header);
            BaseControl.addItems(selection, header);
            selection.addGroup(header);
        } else {
            PropertyGroup header = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_date);
            new DateFormatEditor(header);
            new TimeFormatEditor(header);
            // The day offset editor appears only while a date pattern is set, and the hour, minute
            // and second editors only while a time pattern is set.
            if (!TextUtils.isEmpty(getDateFormat()))
                new DateOffsetEditor(header);
            if (!TextUtils.isEmpty(getTimeFormat())) {
                new HourOffsetEditor(header);
                new MinuteOffsetEditor(header);
                new SecondOffsetEditor(header);
            }
            selection.addGroup(header);

            PropertyGroup base = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_font);
            new FontNameProperty(base);
            new FontSizeProperty(base);
            new HorizontalAlignItem(base);
            new BoldProperty(base);
            new ItalicProperty(base);
            new UnderlineProperty(base);
            new StrikeoutProperty(base);
            selection.addGroup(base);

            PropertyGroup size = selection.createGroup(ResourceIds.DzLabelEditor_propHeaderHint_size);
            new PrintDirectionProperty(size);
            new XItem(size);
            new YItem(size);
            // Only one dimension is editable when the size follows the content
            if (isAutoHeight()) {
                // With auto height, a sideways control exposes only width and an upright one only
                // height.
                if (isSideways())
                    new WidthItem(size);
                else
                    new HeightItem(size);
            } else {
                new WidthItem(size);
                new HeightItem(size);
            }
            BaseControl.addItems(selection, size);
            selection.addGroup(size);

            BaseControl.addHeaderItems(selection);
        }
    }

    @Override
    public boolean isContentEditable() {
        // The text is always produced from the patterns and the clock, never typed in.
        return false;
    }

    //endregion
}
