/*
 * Re-exports R.layout ids as plain public constants so code can refer to them through this class.
 * Each value equals the R.layout field of the same name, and the class holds nothing else.
 */
package app.res;

/**
 * Layout ids of the app's screens, each copied from R.layout of the same name.
 */
public final class LayoutIds {
    public static final int activity_editor = R.layout.activity_editor;
    public static final int activity_logolist = R.layout.activity_logolist;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_ocr = R.layout.activity_ocr;
    public static final int activity_privacy = R.layout.activity_privacy;
    public static final int activity_search = R.layout.activity_search;
    public static final int activity_speech = R.layout.activity_speech;
    public static final int activity_templatelist = R.layout.activity_templatelist;
    public static final int layout_item_group_container = R.layout.layout_item_group_container;
    public static final int layout_item_label_full_ios = R.layout.layout_item_label_full_ios;
    public static final int layout_item_label_part_ios = R.layout.layout_item_label_part_ios;
    public static final int layout_item_logo_image = R.layout.layout_item_logo_image;
}
