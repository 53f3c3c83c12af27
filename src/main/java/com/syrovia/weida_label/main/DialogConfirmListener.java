/*
 * Confirmation listener for overwriting a differing data file. When invoked it imports the chosen
 * file with needLoad true, so the success message is shown; the button index is not checked.
 */
package com.syrovia.weida_label.main;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener
{
    final FontDataItem owner;
    final String path;
    final DataFileGroupList.FileEntry itemName;

    DialogConfirmListener( FontDataItem owner, String path, DataFileGroupList.FileEntry itemName )
    {
        this.owner = owner;
        this.path = path;
        this.itemName = itemName;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        owner.importData( path, itemName, true );
    }
}
