/*
 * A row for one data file in a DataFileGroupList. Clicking it checks the file as an Excel source
 * and ends the picking page with the file name. The directory comes from the owner's selected
 * index; a file outside directory 0 is compared with the same-named file in directory 0, and a
 * differing copy needs confirmation through DialogConfirmListener. importData checks the workbook,
 * and finishImport returns the result, posting a success toast after finish when a message is
 * given.
 */
package com.syrovia.weida_label.main;

import android.text.TextUtils;
import android.view.View;

import app.res.StringIds;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.view.AppResources;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.MainHandler;
import com.syrovia.view.menu.NameValueItem;

class FontDataItem extends NameValueItem
{
    final DataFileGroupList owner;

    FontDataItem( DataFileGroupList owner, Object name, Object value, Object actionName, int actionId )
    {
        super( name, value, actionName, actionId );
        this.owner = owner;
    }

    @Override
    public void onClick( final View item )
    {
        // Example: with index 1 and file data.xls, path is dirPaths[1] + data.xls and fullName is
        // dirPaths[0] + data.xls. Identical content imports without a message, different content
        // asks first, and no file in dirPaths[0] imports with the success message.
        int index = owner.getSelectedIndex( );
        DataFileGroupList.FileEntry itemName = (DataFileGroupList.FileEntry)this.itemName;
        final String path = owner.dirPaths[ index ] + itemName.fileName;

        if ( index == 0 )
        {
            importData( path, itemName, false );
        }
        else
        {
            String fullName = owner.dirPaths[ 0 ] + itemName.fileName;
            if ( FileUtils.isFile( fullName ) )
            {
                if ( FileUtils.isSameContent( path, fullName ) )
                {
                    importData( path, itemName, false );
                }
                else
                {
                    DialogUtils.createYesNoDialog( item.getContext( ),
                                       StringIds.str_query, StringIds.msg_data_file_overwrite_query,
                                       new DialogConfirmListener( this, path, itemName ), null );
                }
            }
            else
            {
                importData( path, itemName, true );
            }
        }
    }

    @Override
    protected Object getShownName( )
    {
        DataFileGroupList.FileEntry itemName = (DataFileGroupList.FileEntry)this.itemName;
        return itemName.shownName;
    }

    /**
     * needLoad only controls whether the success text is shown. A workbook that fails to load and
     * one with no content each show their own toast and leave the page open.
     */
    protected void importData( String path, DataFileGroupList.FileEntry itemName, boolean needLoad )
    {
        String fullName = null;
        ExcelSource source = LabelControl.loadExcel( path, false );
        if ( source != null && source.excel != null )
        {
            if ( !source.excel.hasContent( ) )
            {
                DzToast.showResourceText( StringIds.msg_data_file_no_data );
                return;
            }

            if ( needLoad )
            {
                fullName = AppResources.getString( StringIds.msg_data_file_excel_success );
            }
            finishImport( itemName, fullName );
        }
        else
        {
            DzToast.showResourceText( StringIds.msg_data_file_invalid );
        }
    }

    protected void finishImport( DataFileGroupList.FileEntry itemName, String excelLoadSuccess )
    {
        owner.activity.finishOk( itemName.fileName );
        owner.activity.finish( );

        // The toast is posted on the main handler with a 100 ms delay, after finish has been
        // called. An empty or null message posts nothing.
        if ( !TextUtils.isEmpty( excelLoadSuccess ) )
        {
            MainHandler.getHandler( ).postDelayed( new FileDeleteRunnable( this, excelLoadSuccess), 100 );
        }
    }
}
