/*
 * Handles taps on template list rows and their buttons, telling them apart by the id of the
 * clicked view. Delete sends the single label to LabelsManager.batchDeleteLabels. A tap elsewhere
 * on the row returns the label as the page result, but only when the activity has a callback.
 * Cloud labels are first copied into EditorPaths.PATH_LOCAL and replaced by their local entry.
 */
package com.syrovia.weida_label.main;

import android.view.View;
import android.widget.AdapterView;

import app.res.ViewIds;
import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.print.PrintManager;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.weida_label.data.ItemLabelValue;

import java.util.ArrayList;

class TemplateListItemClickListener implements AdapterView.OnItemClickListener
{
    final TemplateListActivity activity;

    TemplateListItemClickListener( TemplateListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id )
    {
        ItemLabelValue data = (ItemLabelValue) parent.getItemAtPosition( position );
        LabelModel.LabelInfo labelInfo = data.getLabelInfo( );
        // Rows without label info do nothing.
        if ( labelInfo == null )
        {
            return;
        }

        long rId = view.getId( );

        if ( rId == ViewIds.item_label_share || rId == ViewIds.item_label_upload )
        {
            // Share and upload are not handled here.
        }
        else if ( rId == ViewIds.item_label_delete )
        {
            ArrayList<LabelModel.LabelInfo> items = new ArrayList<LabelModel.LabelInfo>( );
            items.add( labelInfo );
            LabelsManager.BatchDeleteLabelsCallback callback = new LabelDeleteCallback( this );
            LabelsManager.batchDeleteLabels( activity, items, callback );
        }
        else if ( rId == ViewIds.item_label_more )
        {
            // The more button is not handled here.
        }
        else if ( activity.callback != null )
        {
            if ( labelInfo.isCloud( ) )
            {
                // 如果是从云获取标签模板，则先将模板文件复制到本地；
                String sourceLabelFullName = labelInfo.getFileName( );
                String path = FileUtils.getParentPath( sourceLabelFullName );
                String fileName = FileUtils.getFileName( sourceLabelFullName );
                // Example: a cloud file named tag.lbl gives the base name tag and the pattern
                // tag.*, so every file in that folder with the same base name is copied. The local
                // name is PATH_LOCAL plus tag.lbl.
                fileName = FileUtils.getNameWithoutExtension( fileName );

                // If no file is copied, the cloud label info is returned unchanged.
                if ( FileUtils.copyFiles( path, fileName + ".*", EditorPaths.PATH_LOCAL ) > 0 )
                {
                    String localLabelFullName = EditorPaths.PATH_LOCAL + FileUtils.getFileName( labelInfo.getFileName( ) );
                    labelInfo = LabelsManager.sLocalLabels.onLabelChanged( localLabelFullName );
                    PrintManager.onCloned( localLabelFullName );
                }
            }
            // A null result from onLabelChanged leaves the page open with no result.
            if ( labelInfo != null )
            {
                activity.finishOk( labelInfo );
                activity.finish( );
            }
        }
    }
}
