/*
 * String filter for listing the local label folder. It keeps every name containing the keyword
 * anywhere, so "mytag.wdfx" matches "tag".
 */
package com.syrovia.weida_label.main;

import com.syrovia.common.DzString;

class SharedFileNameFilter implements DzString.StringFilter {
    final ShareServerActivity activity;
    final String keyword;

    SharedFileNameFilter(ShareServerActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }
    @Override
    public boolean isNeeded(String value) {
        return value.contains(keyword);
    }
}
