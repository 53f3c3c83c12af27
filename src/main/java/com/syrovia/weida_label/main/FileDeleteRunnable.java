/*
 * Shows the stored text as a toast when run; FontDataItem posts it with the import success message
 * as path.
 */
package com.syrovia.weida_label.main;

import com.syrovia.common.DzToast;

class FileDeleteRunnable implements Runnable
{
    final FontDataItem owner;
    final String path;

    FileDeleteRunnable( FontDataItem owner, String path )
    {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run()
    {
        DzToast.showText( path );
    }
};
