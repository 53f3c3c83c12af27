package com.syrovia.editor.marker;

/**
 * 属性组列表建造器的调用方（ControlSelection）。
 */
public interface Marker {
}
