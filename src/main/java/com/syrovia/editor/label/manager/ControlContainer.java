/*
 * Joins the five selector interfaces ContentAction, ControlAction, DataSelector, ChoiceMenu and
 * ControlCommand into one type, which LabelSettings stores and returns through its control
 * container accessors.
 */
package com.syrovia.editor.label.manager;

import com.syrovia.editor.label.manager.selector.ChoiceMenu;
import com.syrovia.editor.label.manager.selector.ContentAction;
import com.syrovia.editor.label.manager.selector.ControlAction;
import com.syrovia.editor.label.manager.selector.ControlCommand;
import com.syrovia.editor.label.manager.selector.DataSelector;

public interface ControlContainer extends ContentAction, ControlAction, DataSelector, ChoiceMenu, ControlCommand {
}
