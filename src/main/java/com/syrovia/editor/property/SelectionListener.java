package com.syrovia.editor.property;

/**
 * 标记接口：实现它的属性项在状态类型为 1 时单独更新
 */
public interface SelectionListener {
}
