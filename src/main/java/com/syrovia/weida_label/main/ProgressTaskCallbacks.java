/*
 * Confirmation list popup hosted by master that reports back to an editor callback. Picking a row
 * calls onItemPairChanged with the editor activity and the position; cancelling calls
 * onItemChanged with the editor activity.
 */
package com.syrovia.weida_label.main;

import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.view.ConfirmListPopup;
import com.syrovia.view.DzActivity;

class ProgressTaskCallbacks extends ConfirmListPopup
{
    final ManagerListener.Callback callback;
    final EditorActivity activity;

    ProgressTaskCallbacks( EditorActivity activity, DzActivity master, Object title, Iterable items, int defaultSelect,  ManagerListener.Callback callback )
    {
        super( master, title, items, defaultSelect );
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSelect( int position )
    {
        callback.onItemPairChanged( activity, position );
    }

    @Override
    public void onCancel()
    {
        callback.onItemChanged( activity );
    }
}
