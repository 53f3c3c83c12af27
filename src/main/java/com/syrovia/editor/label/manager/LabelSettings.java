/*
 * Keeps a label view's scale state (printer dpi, density and zoom rate) and uses it to convert
 * lengths between millimetres, printer pixels and display units. Each setter ignores a value equal
 * to the current one, recomputes unitScale and records the value through setFloatProp. An instance
 * with a parent copies dpi and density from it when built. Between pushToParent and notifyParent
 * it also listens to the parent and follows later changes. It also carries editing state and the
 * manager, listener and control container references that other code sets on it.
 */
package com.syrovia.editor.label.manager;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.syrovia.common.DzConfig;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.XmlIo;
import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.printer.ResourceIds;

public class LabelSettings extends EditorObject implements ChangeListener, XmlIo.ParseContext, LabelManager {
  public static String pendingText = "";
  public int clickCount = 0;
  public BaseControl.ClickedButtom clickedButton = BaseControl.ClickedButtom.None;
  public boolean dirty = false;
  public int foregroundColor = Color.BLACK;
  public boolean fileLoading = false;
  public int drawVersion = 0;
  public int backgroundColor = Color.WHITE;

  public static final PropertyDef PRINTER_DPI_PROPERTY = new PropertyDef(LabelSettings.class, "PrinterDPI", DzConfig.getFloatOrDefault(ResourceIds.DzCommon_printer_default_dpi, 203.0f), 65);

  public static final PropertyDef DENSITY_PROPERTY = new PropertyDef(LabelSettings.class, "Density", 3.0, 65);

  public static final PropertyDef ZOOM_RATE_PROPERTY = new PropertyDef(LabelSettings.class, "ZoomRate", 1.0, 65);

  protected float printerDpi;
  protected float density;
  protected float zoomRate;
  protected float unitScale;

  protected ManagerListener managerListener;
  protected ControlContainer controlContainer;
  protected ManagerContext manager;
  protected LabelSettings parentSettings;

  /**
   * Shared by every instance built without single selection; its mode is None, so hasSelection is
   * false for those instances. It must stay above defaultSettings, because static fields
   * initialize in order and that instance's constructor reads this field.
   */
  protected static final SelectionManager defaultSelectionManager = new SelectionManager(SelectionManager.SelectionMode.None);

  /**
   * Root of the parent chain: it has no parent and so keeps the property defaults. It is declared
   * after the PropertyDef fields so they exist when its constructor reads them.
   */
  public static final LabelSettings defaultSettings = new LabelSettings(false, null);

  /**
   * An instance made through this constructor takes defaultSettings as its parent and copies that
   * parent's dpi and density.
   */
  public LabelSettings(boolean singleSelection) {
    this(singleSelection, defaultSettings);
  }

  /**
   * Defaults are read first, then parent values override them. unitScale is computed last, so it
   * reflects the final dpi, density and zoom; zoom is never taken from the parent.
   */
  public LabelSettings(boolean singleSelection, LabelSettings parent) {
    printerDpi = LabelSettings.PRINTER_DPI_PROPERTY.getFloat(null);
    density = LabelSettings.DENSITY_PROPERTY.getFloat(null);
    zoomRate = LabelSettings.ZOOM_RATE_PROPERTY.getFloat(null);
    if (singleSelection) {
      selectionManager = new SelectionManager(SelectionManager.SelectionMode.Single);
    } else {
      selectionManager = defaultSelectionManager;
    }
    this.parentSettings = parent;
    if (parent != null) {
      syncFromParent();
    }
    updateUnitScale();
  }

  public void setManager(ManagerContext manager) {
    this.manager = manager;
  }

  public ManagerContext getManager() {
    return manager;
  }

  public void setManagerListener(ManagerListener managerListener) {
    this.managerListener = managerListener;
  }

  public void setControlContainer(ControlContainer controlContainer) {
    this.controlContainer = controlContainer;
  }

  /**
   * Example: with density 3 and zoom 2, a value of 10 becomes 15.
   */
  public float pixelsToDisplay(float v) {
    return v * density / zoomRate;
  }

  /**
   * unitScale is density * 25.4 / dpi / zoom. At density 3, dpi 203 and zoom 1 it is about 0.375,
   * so 100 becomes about 37.5.
   */
  public float scaleToPixels(float v) {
    return v * unitScale;
  }

  /**
   * DPI转换，单位:mm
   */
  public float mmToPixels(float v) {
    // At 203 dpi, 10 mm gives about 79.9 pixels.
    return (float)(v * printerDpi / 25.4);
  }

  public float pixelsToMm(float unit) {
    // The inverse of mmToPixels: at 203 dpi, 203 becomes 25.4.
    return (float)(unit * 25.4 / printerDpi);
  }

  /**
   * Inverse of displayToPixels: at 203 dpi and zoom 2, displayToPixels(25.4) is 406, and
   * convertScale(406) gives 25.4 again.
   */
  public float convertScale(float v) {
    return pixelsToMm(v / zoomRate);
  }

  public float displayToPixels(float v) {
    return mmToPixels(v) * zoomRate;
  }

  public SelectionManager getSelectionManager() {
    return selectionManager;
  }

  public void syncFromParent() {
    if (null != parentSettings) {
      setPrinterDpi(parentSettings.getPrinterDpi());
      setDensity(parentSettings.getDensity());
    }
  }

  public PointF convertPoint(PointF p) {
    return new PointF(convertScale(p.x), convertScale(p.y));
  }

  public PointF convertPointToPixels(PointF p) {
    return new PointF(displayToPixels(p.x), displayToPixels(p.y));
  }

  public RectF convertRect(RectF rect) {
    return new RectF(mmToPixels(rect.left), mmToPixels(rect.top), mmToPixels(rect.right), mmToPixels(rect.bottom));
  }

  public float getDensity() {
    return density;
  }

  public ControlContainer getControlContainer() {
    return controlContainer;
  }

  public ManagerListener getManagerListener() {
    return managerListener;
  }

  public float getPrinterDpi() {
    return printerDpi;
  }

  /**
   * Returns false when EditorLength.isEqual finds no change. Otherwise it stores the value and
   * refreshes unitScale before calling setFloatProp; setPrinterDpi and setZoomRate follow the same
   * steps.
   */
  public boolean setDensity(float density) {
    if (EditorLength.isEqual(this.density, density)) {
      return false;
    }
    this.density = density;
    updateUnitScale();
    return setFloatProp(DENSITY_PROPERTY, density);
  }

  /**
   * 像素转换成毫米
   */
  public float intToMm(int pxSize) {
    // Uses the same formula as pixelsToMm, for an integer pixel count.
    return (float)(pxSize * 25.4 / printerDpi);
  }

  protected void updateUnitScale() {
    // Must run after any change to density, printerDpi or zoomRate; the constructor and the three
    // setters all call it.
    unitScale = (float)(density * 25.4 / printerDpi / zoomRate);
  }

  public boolean setPrinterDpi(float dpi) {
    if (EditorLength.isEqual(this.printerDpi, dpi)) {
      return false;
    }
    this.printerDpi = dpi;
    updateUnitScale();
    return setFloatProp(PRINTER_DPI_PROPERTY, dpi);
  }

  public boolean setZoomRate(float newZoom) {
    if (EditorLength.isEqual(this.zoomRate, newZoom)) {
      return false;
    }
    this.zoomRate = newZoom;
    updateUnitScale();
    return setFloatProp(ZOOM_RATE_PROPERTY, newZoom);
  }

  /**
   * Tests the mode, not the count: any mode other than None gives true, even when nothing is
   * selected.
   */
  public boolean hasSelection() {
    return selectionManager.getSelectionMode() != SelectionManager.SelectionMode.None;
  }

  public float getZoomRate() {
    return zoomRate;
  }

  /**
   * Copies the parent's current values before subscribing, so changes made while unsubscribed are
   * picked up; notifyParent removes the subscription.
   */
  public void pushToParent() {
    if (null != parentSettings) {
      syncFromParent();
      parentSettings.addListener((ChangeListener)this);
    }
  }

  public void notifyParent() {
    if (null != parentSettings) {
      parentSettings.removeListener((ChangeListener)this);
    }
  }

  /**
   * Follows only the parent's dpi and density changes and ignores other properties. It reads
   * parentSettings without a null check; pushToParent subscribes only when a parent exists.
   */
  @Override
  public void onPropChanged(DzProvider.ItemChangeEvent args) {
    PropertyDef property = args.item;
    if (property == PRINTER_DPI_PROPERTY) {
      setPrinterDpi(parentSettings.getPrinterDpi());
    } else if (property == DENSITY_PROPERTY) {
      setDensity(parentSettings.getDensity());
    }
  }

  /**
   * Final and set once in the constructor, to either a private Single-mode manager or the shared
   * defaultSelectionManager.
   */
  protected final SelectionManager selectionManager;

}
