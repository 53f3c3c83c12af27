/*
 * Callback handed to LabelsManager.batchDeleteLabels for a single-row delete; its onSuccess takes
 * no action.
 */
package com.syrovia.weida_label.main;

import com.syrovia.cloud.label.LabelsManager;

class LabelDeleteCallback implements LabelsManager.BatchDeleteLabelsCallback
{
    final TemplateListItemClickListener callerOwner;

    LabelDeleteCallback( TemplateListItemClickListener callerOwner )
    {
        this.callerOwner = callerOwner;
    }

    @Override
    public void onSuccess()
    {
    }
}
