/*
 * Holds app-wide cloud settings: the private path taken from EditorPaths and a web API language
 * flag defaulting to true.
 */
package com.syrovia.cloud;

import app.resources.ResourceIds;

import com.syrovia.common.DzConfig;
import com.syrovia.editor.label.manager.EditorPaths;

public class GlobalManager {

    public static final String sPrivatePath = EditorPaths.PATH_HISTORY;
    public static final boolean sWebApiLanguage = DzConfig.getBooleanOrDefault(ResourceIds.webapi_language, true);
}
