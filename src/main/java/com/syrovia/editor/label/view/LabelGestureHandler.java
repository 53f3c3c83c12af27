/*
 * Turns touch gestures in a Full-mode label view into selection changes and drags of the selected
 * controls. A down event hit-tests the label and records the touched control, and whether it was
 * already the first selection. The tap, double-tap and scroll callbacks of the same gesture read
 * that state, and the finish callback clears it. Scrolls move every selected control, and a lock
 * warning is shown at most once per gesture.
 */
package com.syrovia.editor.label.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.syrovia.common.DzToast;
import com.syrovia.editor.gesture.DzGestureDetector;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.manager.selector.ContentAction;
import com.syrovia.editor.resource.ResourceIds;

import java.util.HashMap;

class LabelGestureHandler extends DzGestureDetector
{
	final LabelView view;

	LabelGestureHandler(LabelView view, Context context, boolean holding)
	{
		super(context, holding);
		this.view = view;
	}

	/**
	 * Hit result from the latest down event; null when the down landed on empty space or on the
	 * label itself, and after the gesture finished.
	 */
	BaseControl.HitResult touchedControl = null;
	/**
	 * True when the touched control already had SelectedType.First before this down selected it.
	 */
	boolean firstSelected = false;
	/**
	 * Limits the lock toast to one per gesture; it is reset on each down.
	 */
	boolean scrollWarned = false;

	@Override
	public void onSingleTap(MotionEvent e, boolean doubleTap)
	{
		super.onSingleTap(e, doubleTap);
		// firstSelected is read in onDown2 before select() runs, so a tap on a control that was
		// not already first-selected leaves it selected.
		if (touchedControl != null && firstSelected && view.getSelectionManager().getSelectionMode() == SelectionManager.SelectionMode.Multiple)
		{
			// 单击一个已经选中的对象，并且单击前已经处于处理的状态，那么单击后取消处理该对象。
			view.getSelectionManager().deselect(touchedControl.control);
		}
	}

	@Override
	public void onScroll2(MotionEvent e, float distanceX, float distanceY)
	{
		super.onScroll2(e, distanceX, distanceY);
		if (view.getCanScroll() && touchedControl != null)
		{
			// A label-wide movement lock ends the step before any control is moved.
			if (view.getLabelControl().isLockMovement())
			{
				if (scrollWarned)
					return;
				scrollWarned = true;
				DzToast.showResourceText(ResourceIds.DzLabelEditor_lockMovement_is_locked);
				return;
			}

			// Scroll distances are converted to label units and negated; a hit result marked
			// propagated flips the sign back, so its drags use the distances as given.
			float dx = -view.getEnvironmentManager().convertScale(distanceX);
			float dy = -view.getEnvironmentManager().convertScale(distanceY);
			if (touchedControl.propagated)
			{
				dx = -dx;
				dy = -dy;
			}

			boolean isLocked = false;
			// One map is passed to every applyDrag call of this scroll step and dropped after it.
			HashMap<BaseControl, Boolean> cached = new HashMap<BaseControl, Boolean>();
			// Every selected control is dragged, not only the touched one, and other item types
			// are skipped. The loop does not stop at a locked control, so the rest still get
			// applyDrag before the warning.
			for (Object obj : view.getSelectedItems())
			{
				if (obj instanceof BaseControl)
				{
					BaseControl control = ((BaseControl) obj).applyDrag(touchedControl.position, dx, dy, cached);
					if (control != null && control.isLockMovement())
					{
						isLocked = true;
					}
				}
			}

			if (isLocked)
			{
				if (scrollWarned)
					return;
				scrollWarned = true;
				DzToast.showResourceText(ResourceIds.DzLabelEditor_lockMovement_is_locked_object);
				return;
			}
		}
	}

	@Override
	public void onScrollEnd(MotionEvent e2, float distanceX, float distanceY)
	{
		super.onScrollEnd(e2, distanceX, distanceY);
	}

	@Override
	public void onDoubleTap2(MotionEvent e)
	{
		super.onDoubleTap2(e);
		// In multiple-selection mode a double tap removes the touched control from the selection;
		// in any other mode the content action is applied to all selected items.
		if (view.getSelectionManager().getSelectionMode() == SelectionManager.SelectionMode.Multiple)
		{
			if (touchedControl != null)
				view.getSelectionManager().deselect(touchedControl.control);
		}
		else
		{
			ContentAction.ContentApplyHelper.applyToAll(view.getSelectedItems());
		}
	}

	@Override
	public void onDown2(MotionEvent e)
	{
		super.onDown2(e);

		// Per-gesture state is reset before the hit test so nothing carries over from the previous
		// gesture.
		firstSelected = false;
		scrollWarned = false;
		// Screen point minus the view offset, then converted to label units for the hit test.
		PointF pointTemp0 = view.screenToLabel(e.getX(), e.getY());
		PointF pointTemp = view.getEnvironmentManager().convertPoint(pointTemp0);
		touchedControl = view.getLabelControl().hitTest(pointTemp);
		if (touchedControl == null || touchedControl.control == null || touchedControl.control == view.getLabelControl())
		{
			// 单击到空白地方，取消全部选中。
			view.getSelectionManager().clearSelection();
			touchedControl = null;
		}
		else
		{
			// 单击到个某对象，选中它。
			firstSelected = touchedControl.control.getSelectedType() == SelectionManager.SelectedType.First;
			view.getSelectionManager().select(touchedControl.control);
			view.playSoundEffect(0);
		}
	}

	@Override
	public void onFinished(MotionEvent e)
	{
		super.onFinished(e);
		// Once this is cleared, scroll and single-tap callbacks that come before the next down do
		// nothing.
		touchedControl = null;
	}

	@Override
	public void onZoom(MotionEvent e, float zoomFactor, float adjustRate)
	{
		super.onZoom(e, zoomFactor, adjustRate);
	}

	@Override
	public void onZoomEnd(MotionEvent e, float zoomFactor, float adjustRate)
	{
		super.onZoomEnd(e, zoomFactor, adjustRate);
	}

}
