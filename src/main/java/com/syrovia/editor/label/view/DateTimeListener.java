/*
 * Forwards each date-time tick to whatever label control the view holds at that moment, with the
 * date, overdue and full-scan flags unchanged.
 */
package com.syrovia.editor.label.view;

import com.syrovia.editor.label.utils.DateTimeTicker;

import java.util.Date;

class DateTimeListener extends DateTimeTicker
{
	final LabelView view;

	DateTimeListener(LabelView view)
	{
		this.view = view;
	}

	@Override
    public void onDateTimeChanged(Date date, boolean overdue, boolean fullScan)
    {
		view.getLabelControl().updateDate(date, overdue, fullScan);
    }
}
