/*
 * Filter for file listings that keeps only the full names DzExcel reports as supported files.
 */
package com.syrovia.weida_label.main;

import com.syrovia.common.DzString;
import com.syrovia.excel.DzExcel;

class ExcelFileFilter implements DzString.StringFilter
{
    final DataFileGroupList owner;

    ExcelFileFilter( DataFileGroupList owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean isNeeded( String fullName )
    {
        return DzExcel.isSupportedFile( fullName );
    }
}
