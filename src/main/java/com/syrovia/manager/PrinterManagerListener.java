package com.syrovia.manager;

/**
 * @ClassName: PrinterManagerListener
 */
public interface PrinterManagerListener {}
