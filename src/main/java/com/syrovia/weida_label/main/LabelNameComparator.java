/*
 * Orders label infos by labelName and leaves the handling of null names to
 * DzString.compareNullSafe.
 */
package com.syrovia.weida_label.main;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.common.DzString;

import java.util.Comparator;

final class LabelNameComparator implements Comparator<LabelModel.LabelInfo>
{
    @Override
    public int compare( LabelModel.LabelInfo lhs, LabelModel.LabelInfo rhs )
    {
        return DzString.compareNullSafe( lhs.labelName, rhs.labelName );
    }
}
