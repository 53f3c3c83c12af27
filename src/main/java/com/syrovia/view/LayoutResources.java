package com.syrovia.view;

/**
 * Layout ids of the list screens, each copied from R.layout of the same name.
 */
public final class LayoutResources {
    public static final int activity_grouplist_ios = R.layout.activity_grouplist_ios;
    public static final int activity_listview_ios = R.layout.activity_listview_ios;
}
