/*
 * Tracks which label controls are selected, in an observable list whose head entry is the primary
 * selection. The selection mode decides how select, selectAll and mode changes treat the list.
 * None rejects selections, Single keeps one control, and select in Multiple mode drops controls
 * whose parent differs. Each change also sets a control's selected type: First for the head,
 * Others or First for the rest depending on locking, and null once it leaves. Listeners attach to
 * the list itself, and the font helpers act on all selected FontControls together.
 */
package com.syrovia.editor.label.manager;

import android.graphics.PointF;
import android.graphics.RectF;

import com.syrovia.editor.DzProvider;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.PropertyDef;
import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.ChangeListeners.EditListChange;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.FontControl;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectionManager extends EditorObject implements LabelManager, DzProvider.ItemListenable, DzProvider.ItemProvider, Iterable<Object> {
  public static final PropertyDef SELECTION_MODE_PROPERTY = new PropertyDef(SelectionManager.class, "SelectionMode", SelectionMode.values(), SelectionMode.None, 0);

  public enum SelectedType {
    None,
    First,
    Others,
  }

  public enum SelectionMode {
    None,
    Single,
    Multiple,
  }

  protected SelectionMode selectionMode = SELECTION_MODE_PROPERTY.getEnum(SelectionMode.class, SelectionMode.None);

  protected final ObservableList selectedControls = new ObservableList(33);

  public SelectionManager() {
  }

  public SelectionManager(SelectionMode mode) {
    super();

    setSelectionMode(mode);
  }

  /**
   * Puts control at old's index, so order and the head entry are kept, and passes old's selected
   * type to it. It returns true with no change when both are the same object. It returns false
   * when either is null, when old is not selected, or when control is already selected, so the
   * list never gets a duplicate.
   */
  public boolean replaceSelected(BaseControl old, BaseControl control) {
    if (old == null || control == null) {
      return false;
    } else if (old == control) {
      return true;
    }

    int index = selectedControls.indexOf(old);
    if (index < 0) {
      return false;
    }
    if (selectedControls.indexOf(control) >= 0) {
      return false;
    }

    selectedControls.remove(index);
    selectedControls.insert(index, control);
    control.setSelectedType(old.getSelectedType());
    old.setSelectedType(null);
    return true;
  }

  public void clearSelection() {
    // Resets each control's selected type before emptying the list, so no control keeps a stale
    // type.
    if (!selectedControls.isEmpty()) {
      for (Object control : selectedControls) {
        ((BaseControl)control).setSelectedType(null);
      }

      selectedControls.clear();
    }
  }

  public boolean setSelectionMode(SelectionMode mode) {
    if (mode == null) {
      return false;
    }

    // The field changes even when setProp reports no change; in that case the list is left as it
    // is and false is returned.
    selectionMode = mode;
    if (!setProp(SELECTION_MODE_PROPERTY, mode)) {
      return false;
    }

    switch (mode) {
      case None:
        clearSelection();
        break;
      case Single:
        // On a switch to Single with more than one control selected, only the head entry, the
        // primary selection, is kept.
        if (isMultiple()) {
          BaseControl control = (BaseControl)selectedControls.get(0);
          clearSelection();
          select(control);
        }
        break;
      default:
        break;
    }

    return true;
  }

  public boolean select(BaseControl control) {
    if (control == null) {
      return false;
    }

    switch (selectionMode) {
      case None:
        return false;

      // Controls under a different parent are gathered first and deselected after the loop,
      // because deselect edits the list being iterated. So selecting a control under parent A
      // drops every selected control under parent B.
      case Multiple: {
        ArrayList<BaseControl> deselectedControls = new ArrayList<>();
        for (Object obj : selectedControls) {
          BaseControl deselectedControl = (BaseControl)obj;
          if (deselectedControl.getParent() != control.getParent()) {
            deselectedControls.add(deselectedControl);
          }
        }

        for (BaseControl deselectedControl : deselectedControls) {
          deselect(deselectedControl);
        }

        // A control that is already the head is left alone. Otherwise the old head becomes Others
        // only when isControlLocked is true. The control is removed before being inserted at 0, so
        // it appears only once.
        if (selectedControls.isEmpty() || control != selectedControls.get(0)) {
          if (!selectedControls.isEmpty()) {
            BaseControl firstSelected = (BaseControl)selectedControls.get(0);
            if (isControlLocked(firstSelected)) {
              firstSelected.setSelectedType(SelectedType.Others);
            }
          }

          selectedControls.remove(control);
          selectedControls.insert(0, control);
          control.setSelectedType(SelectedType.First);
        }

        break;
      }
      // Any mode that is not None or Multiple falls through to the Single handling: the list is
      // replaced by the control unless it is already the head, and true is returned either way.
      default:
      case Single:
        if (selectedControls.isEmpty() || control != selectedControls.get(0)) {
          clearSelection();
          selectedControls.add(control);
          control.setSelectedType(SelectedType.First);
        }
        break;
    }

    return true;
  }

  public boolean deselect(BaseControl control) {
    if (control == null) {
      return false;
    }

    if (!selectedControls.remove(control)) {
      return false;
    }

    // When the removed control was First, the new head is promoted to First so the list keeps a
    // primary entry. The result comes from setSelectedType on the removed control.
    if (control.getSelectedType() == SelectedType.First && selectedControls.size() > 0) {
      BaseControl firstControl = (BaseControl)selectedControls.get(0);
      firstControl.setSelectedType(SelectedType.First);
    }

    return control.setSelectedType(null);
  }

  /**
   * Does nothing for a null iterable or None mode. The first control becomes First and, in Single
   * mode, the only entry. Later controls get Others when isControlLocked is true and First
   * otherwise. Unlike select, parents are not compared.
   */
  public void selectAll(Iterable<BaseControl> controls) {
    if (controls == null || selectionMode == SelectionMode.None) {
      return;
    }
    clearSelection();
    boolean isFirst = true;
    for (BaseControl control : controls) {
      selectedControls.append(control);

      if (isFirst) {
        control.setSelectedType(SelectedType.First);
        if (selectionMode == SelectionMode.Single) {
          break;
        }
        isFirst = false;
      } else {
        if (isControlLocked(control)) {
          control.setSelectedType(SelectedType.Others);
        } else {
          control.setSelectedType(SelectedType.First);
        }
      }
    }
  }

  @Override
  public Iterator<Object> iterator() {
    return selectedControls.iterator();
  }

  /**
   * True only for a non-empty selection in which every item is a FontControl whose
   * isBelowMinFontSize is true; boldFonts uses this check as its gate.
   */
  public boolean canBoldFonts() {
    if (selectedControls.isEmpty()) {
      return false;
    }
    for (Object obj : selectedControls) {
      if (!(obj instanceof FontControl) || !((FontControl)obj).isBelowMinFontSize()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same rule as canBoldFonts but using isAboveMaxFontSize; it gates italicFonts.
   */
  public boolean canItalicFonts() {
    if (selectedControls.isEmpty()) {
      return false;
    }
    for (Object obj : selectedControls) {
      if (!(obj instanceof FontControl) || !((FontControl)obj).isAboveMaxFontSize()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Calls fitFontToWidth on the selected controls only when canBoldFonts passes, so a single
   * non-font item blocks the whole batch.
   */
  public void boldFonts() {
    if (canBoldFonts()) {
      for (Object obj : selectedControls) {
        if (obj instanceof FontControl) {
          ((FontControl)obj).fitFontToWidth();
        }
      }
    }
  }

  public void italicFonts() {
    if (canItalicFonts()) {
      for (Object obj : selectedControls) {
        if (obj instanceof FontControl) {
          ((FontControl)obj).fitFontToHeight();
        }
      }
    }
  }

  //
  // 属性
  //

  public BaseControl getFirstSelected() {
    return isSelectionEmpty() ? null : (BaseControl)selectedControls.get(0);
  }

  public PointF getSelectionCenter() {
    RectF bounds = getSelectionBounds();
    return new PointF(bounds.centerX(), bounds.centerY());
  }

  /**
   * Starts from an empty rect, which RectF.union replaces with the first bounds it receives. With
   * nothing selected the result is all zeros, and getSelectionCenter then returns (0, 0).
   */
  public RectF getSelectionBounds() {
    RectF bounds = new RectF();
    for (Object control : selectedControls) {
      if (control instanceof BaseControl) {
        bounds.union(((BaseControl)control).getAbsoluteBounds());
      }
    }
    return bounds;
  }

  public void removeSelectedFromParents() {
    // 先复制一份，移除控件时会改变选择列表
    ArrayList<BaseControl> selectedSnapshot = new ArrayList<>();
    selectedSnapshot.addAll((java.util.Collection) selectedControls.getItems());

    for (BaseControl control : selectedSnapshot) {
      control.getParent().removeChild(control);
    }
  }

  /**
   * A null or parentless control counts as locked; select and selectAll use this to choose Others
   * over First.
   */
  public boolean isControlLocked(BaseControl control) {
    if (control == null || control.getParent() == null) {
      return true;
    }
    return control.isParentLocked();
  }

  public SelectionMode getSelectionMode() {
    return selectionMode;
  }

  public ObservableList getSelectedControls() {
    return selectedControls;
  }

  public int getSelectionCount() {
    return selectedControls.size();
  }

  public boolean isSelectionEmpty() {
    return selectedControls.isEmpty();
  }

  public boolean isMultiple() {
    return selectedControls.size() > 1;
  }

  @Override
  public void addListener(EditListChange listener) {
    // The cast makes the compiler pick the ObservableList overload for ChangeListener; other
    // listeners go to the EditListChange overload. removeListener does the same, so each add is
    // matched by the right remove.
    if (listener instanceof ChangeListener) {
      selectedControls.addListener((ChangeListener)listener);
    } else {
      selectedControls.addListener(listener);
    }
  }

  @Override
  public void removeListener(EditListChange listener) {
    if (listener instanceof ChangeListener) {
      selectedControls.removeListener((ChangeListener)listener);
    } else {
      selectedControls.removeListener(listener);
    }
  }
}
