/*
 * Hosts one label control: it loads the label by name or from an editor object, lays it out by
 * computing a zoom rate and pixel offset, and draws it translated and scaled, either on screen or
 * into a standalone bitmap. Swapping in a label moves the listeners from the old label to the new
 * one, then runs layout and redraw again. Change callbacks coalesce work through two layoutFlags
 * bits. Each bit is set when a delayed runnable is posted and cleared when it runs. The edit mode
 * fixed at construction decides whether touches are ignored, reported as clicks, or handed to the
 * gesture handler.
 */
package com.syrovia.editor.label.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.editor.ChangeListeners.DzChangeAware;
import com.syrovia.editor.ChangeListeners.EditListChange;
import com.syrovia.editor.DzProvider;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.gesture.DzGestureDetector;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContainerControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.ControlContainer;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.utils.DateTimeTicker;
import com.syrovia.editor.resource.Styleable;

public class LabelView extends View implements DzChangeAware
{
	/**
	 * Vertical placement used by layoutLabel: Top pins offsetY to zero, while Bottom and Center
	 * place a fitting label at the bottom or in the middle of the area.
	 */
	public enum AlignmentMode
	{
		Top, Center, Bottom,
	}

	/**
	 * Sets both drawing and touch handling: None draws a preview and ignores touches, Trigger
	 * draws the editor result and reports taps, and Full also draws the editor overlay and runs
	 * the gesture handler.
	 */
	public enum LabelEditMode
	{
		None(BaseControl.DrawResult.Preview),

		Trigger(BaseControl.DrawResult.Editor),

		Full(BaseControl.DrawResult.Editor);

		public final BaseControl.DrawResult drawResult;

		LabelEditMode(BaseControl.DrawResult drawResult)
		{
			this.drawResult = drawResult;
		}
	}

	/**
	 * Receives label swaps and, in Trigger mode, tap hit results.
	 */
	public interface LabelViewListener
	{
		void onLabelSwitched(LabelView view, LabelControl oldControl, LabelControl newControl);

		void onControlClicked(LabelView view, BaseControl.HitResult hitResult);
	}

	/**
	 * Fixed at construction from the editMode attribute, used as an index into values().
	 */
	public final LabelEditMode editMode;

	private AlignmentMode alignmentMode = AlignmentMode.Center;

	private boolean shownBorder = true;
	private boolean canScroll = true;
	private boolean hasModifier = true;

	/**
	 * Vertical position at the last down and vertical travel at the last up, used by Trigger mode
	 * to tell a tap from a scroll.
	 */
	private float touchStartY = 0;
	private float touchDistance = 0;

	/**
	 * Bits of layoutFlags that mark a posted RefreshRunnable or LayoutRunnable which has not yet
	 * run; each runnable clears its own bit.
	 */
	final static int LayoutState_Render = 1;
	final static int LayoutState_Layout = 2;

	protected int layoutFlags = 0;

	protected ControlContainer editorManager;
	protected ManagerListener globalManager;
	protected LabelControl labelControl;

	/**
	 * When set, layoutLabel picks the zoom that fits the label into the view; otherwise it keeps
	 * the current zoom.
	 */
	protected boolean autoFit = true;
	// bit 0: horizontal fit, bit 1: vertical fit
	protected int fitFlags = 3;

	/**
	 * Screen pixel position of the label's top-left corner, applied before zoom when drawing and
	 * subtracted from touch points.
	 */
	protected int offsetX = 0;
	protected int offsetY = 0;

	protected DzGestureDetector gestureDetector;
	protected EditListChange invalidateListener;

	/**
	 * Non-null only after the immediate scheduleRedraw path found the view attached and
	 * refreshContent true.
	 */
	protected DateTimeTicker dateTicker;

	protected LabelViewListener eventListener;

	public LabelView(Context context)
	{
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public LabelView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray array = context.obtainStyledAttributes(attrs, Styleable.LabelView);
		// An absent attribute yields 0, which selects None.
		editMode = LabelEditMode.values()[array.getInteger(Styleable.LabelView_editMode, 0)];
		array.recycle();

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Only Full mode gets a gesture handler and a selection listener; onTouchEvent uses the
		// handler only in Full mode, and applyLabelControl registers the listener only when it
		// exists.
		if (editMode == LabelEditMode.Full)
		{
			gestureDetector = new LabelGestureHandler(this, context, false);
			invalidateListener = new InvalidateListener(this);
		}

		// The first label comes from a null source, which goes to LabelControl.create;
		// globalManager and editorManager are still null here, and their setters later push values
		// into the current settings.
		loadLabelByName((String) null);
	}

	/**
	 * Builds a label with create when the source is an EditorObject or null, or with load when it
	 * is a name, then swaps it in. Any other source type fails the String cast. When this returns
	 * false, the current label and its listeners stay as they were.
	 */
	protected boolean applyLabelControl(Object source, LabelSettings environment)
	{
		if (environment == null)
			environment = new LabelSettings(editMode == LabelEditMode.Full);
		environment.setManagerListener(globalManager);
		environment.setControlContainer(editorManager);

		LabelControl labelControl;
		if (source == null || source instanceof EditorObject)
			labelControl = LabelControl.create((EditorObject) source, environment);
		else
			labelControl = LabelControl.load((String) source, environment);
		if (labelControl == null)
			return false;

		// The field is replaced before the old label is unhooked, so the getters already return
		// the new label during the swap.
		LabelControl oldLabel = this.labelControl;
		this.labelControl = labelControl;
		if (oldLabel != null)
		{
			oldLabel.removeListener(this);
			oldLabel.getLabelManager().removeListener(this);
			oldLabel.getLabelManager().notifyParent();
			oldLabel.getSelectionManager().removeListener(invalidateListener);
		}
		labelControl.addListener(this);
		labelControl.getLabelManager().addListener(this);
		if (invalidateListener != null)
			labelControl.getSelectionManager().addListener(invalidateListener);
		// The push happens here only while the view is attached; otherwise onAttachedToWindow does
		// it later.
		if (getWindowToken() != null)
		{
			labelControl.getLabelManager().pushToParent();
		}
		// refreshLayout re-fits the new label, and the immediate scheduleRedraw starts or stops
		// the date ticker for it.
		refreshLayout();
		scheduleRedraw(false);
		// Passing the current listener back through setEventListener makes it receive
		// onLabelSwitched calls after the swap.
		setEventListener(eventListener);

		return true;
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// pushToParent here matches the notifyParent call in onDetachedFromWindow.
		scheduleRedraw(true);
		getEnvironmentManager().pushToParent();
		updateLayout();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		getEnvironmentManager().notifyParent();
		// The posted runnable runs scheduleRedraw(false), which, with no window token, stops and
		// drops the date ticker.
		scheduleRedraw(true);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawLabel(canvas, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		layoutLabel(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only vertical travel between down and up is measured; horizontal movement does not
		// count.
		float y = event.getY();
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				touchStartY = y;
				break;

			case MotionEvent.ACTION_UP:
				touchDistance = Math.abs(y - touchStartY);
				break;
		}
		switch (editMode)
		{
			case None:
				break;

			case Full:
				if (gestureDetector.onTouchEvent(event))
					return true;
				break;

			case Trigger:
				if (eventListener != null && event.getActionMasked() == MotionEvent.ACTION_UP)
				{
					playSoundEffect(0);

					PointF pointTemp0 = screenToLabel(event.getX(), event.getY());
					PointF pointTemp = getEnvironmentManager().convertPoint(pointTemp0);

					// Example: a down at y=100 and an up at y=103 give 3, so the hit is reported;
					// an up at y=110 gives 10, so nothing is reported. The sound plays in both
					// cases, and the hit result is passed on as hitTest returns it, null included.
					if (touchDistance < 5)
					{
						eventListener.onControlClicked(this, getLabelControl().hitTest(pointTemp));
					}

				}
				break;
		}

		// Reached whenever the gesture handler did not consume the event.
		return super.onTouchEvent(event);
	}

	public boolean loadLabel(EditorObject source)
	{
		return applyLabelControl(source, null);
	}

	public boolean loadLabelByName(String labelName)
	{
		return applyLabelControl(labelName, null);
	}

	public boolean saveAs(String labelName)
	{
		return getLabelControl().switchFile(labelName, false, false);
	}

	public void resetLabel(boolean refreshLayout)
	{
		// Layout is redone only on request, but the print state is always reset and the view
		// repainted.
		if (refreshLayout)
			updateLayout();
		getLabelControl().resetPrintState();
		invalidate();
	}

	public boolean checkLabelChanged()
	{
		return getLabelControl().saveToFile(false);
	}

	public AlignmentMode getAlignmentMode()
	{
		return alignmentMode;
	}

	public boolean getCanScroll()
	{
		return canScroll;
	}

	public final ControlContainer getEditorManager()
	{
		return editorManager;
	}

	/**
	 * Settings belong to the current label, so this getter and every getter built on it need a
	 * loaded label.
	 */
	public final LabelSettings getEnvironmentManager()
	{
		return getLabelControl().getLabelManager();
	}

	public final String getFileName()
	{
		return getLabelControl().getFileName();
	}

	public final ManagerListener getGlobalManager()
	{
		return globalManager;
	}

	public boolean getHasModifier()
	{
		return hasModifier;
	}

	public final LabelControl getLabelControl()
	{
		return labelControl;
	}

	public final String getLabelName()
	{
		return getLabelControl().getLabelName();
	}

	public final String getLabelShownName()
	{
		return getLabelControl().getLocalizedName();
	}

	public final ObservableList getSelectedItems()
	{
		return getSelectionManager().getSelectedControls();
	}

	public final SelectionManager getSelectionManager()
	{
		return getEnvironmentManager().getSelectionManager();
	}

	public boolean getShownBorder()
	{
		return shownBorder;
	}

	public float getZoomRate()
	{
		return getEnvironmentManager().getZoomRate();
	}

	public void setAlignmentMode(AlignmentMode value)
	{
		alignmentMode = value;
	}

	public void setCanScroll(boolean canScroll)
	{
		this.canScroll = canScroll;
	}

	public final void setEditorManager(ControlContainer editorManager)
	{
		this.editorManager = editorManager;
		// Stored for labels loaded later, and also pushed into the current label's settings when
		// one exists.
		if (labelControl != null)
			getEnvironmentManager().setControlContainer(editorManager);
	}

	public void setEventListener(LabelViewListener listener)
	{
		// The outgoing listener hears the current label switched to null, and the incoming one
		// hears null switched to the current label.
		if (eventListener != null)
			eventListener.onLabelSwitched(this, getLabelControl(), null);
		this.eventListener = listener;
		if (listener != null)
			listener.onLabelSwitched(this, null, getLabelControl());
	}

	public final void setGlobalManager(ManagerListener globalManager)
	{
		this.globalManager = globalManager;
		if (labelControl != null)
			getEnvironmentManager().setManagerListener(globalManager);
	}

	public void setHasModifier(boolean value)
	{
		hasModifier = value;
	}

	public void setShownBorder(boolean value)
	{
		shownBorder = value;
	}

	protected PointF addOffset(PointF src)
	{
		return new PointF(src.x + offsetX, src.y + offsetY);
	}

	protected PointF subtractOffset(PointF src)
	{
		return new PointF(src.x - offsetX, src.y - offsetY);
	}

	/**
	 * Removes only the pixel offset; callers pass the result to convertPoint to undo the zoom.
	 */
	protected PointF screenToLabel(float x, float y)
	{
		PointF pointTemp = new PointF(x, y);
		pointTemp = subtractOffset(pointTemp);
		return pointTemp;
	}

	protected void updateLayout()
	{
		layoutLabel(getWidth(), getHeight());
	}

	public void refreshLayout()
	{
		// Forcing autoFit makes the next layout choose a fit zoom again.
		autoFit = true;
		updateLayout();
	}

	/**
	 * Draws the current label at the view offset and zoom; a nonzero version becomes drawVersion
	 * for this draw only.
	 */
	public void drawLabel(Canvas canvas, int version)
	{
		final LabelSettings manager = getEnvironmentManager();
		final LabelControl labelControl = getLabelControl();
		int state = canvas.save();
		try
		{
			// Print state is reset before and after a versioned draw, so state from that draw does
			// not carry into ordinary draws.
			if (version != 0)
			{
				manager.drawVersion = version;
				labelControl.resetPrintState();
			}
			// Translating before scaling keeps the offset in screen pixels while the label is
			// drawn in its own units times the zoom.
			canvas.translate(offsetX, offsetY);
			canvas.scale(manager.getZoomRate(), manager.getZoomRate());

			labelControl.setBorderVisible(getShownBorder());
			labelControl.draw(canvas, editMode.drawResult);

			if (editMode == LabelEditMode.Full)
			{
				// showModifiers is a static field of BaseControl, so this setting is shared by
				// every view that draws.
				BaseControl.showModifiers = getHasModifier();
				labelControl.drawEditor(canvas);
			}
		}
		catch (Exception e)
		{
			// Exceptions are printed and not rethrown, so onDraw still returns and the canvas is
			// restored.
			e.printStackTrace();
		}
		finally
		{
			// drawVersion is cleared in every case, including after an exception.
			manager.drawVersion = 0;
			if (version != 0)
				labelControl.resetPrintState();
			canvas.restoreToCount(state);
		}
	}

	/**
	 * Draws the label into a new bitmap at its own pixel size, without view offset or zoom, and
	 * returns null on failure.
	 */
	public Bitmap renderBitmap(BaseControl.DrawResult drawResult, int version)
	{
		// With a ticker running, a deferred redraw pass is requested so the ticker is checked
		// again.
		if (this.dateTicker != null)
			scheduleRedraw(true);

		Bitmap bitmap = null;
		final LabelSettings manager = getEnvironmentManager();
		final LabelControl labelControl = getLabelControl();

		// Settings and state are refreshed first so that the measured size is current.
		manager.syncFromParent();
		labelControl.refreshState();

		// Rounds to nearest: 99.6 becomes 100 and 99.4 becomes 99.
		int width = (int) (labelControl.getPixelWidth() + 0.5);
		int height = (int) (labelControl.getPixelHeight() + 0.5);

		try
		{
			// A width or height of zero makes createBitmap throw, which leads to a null return.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		try
		{
			Canvas canvas = new Canvas(bitmap);
			if (version != 0)
			{
				manager.drawVersion = version;
				labelControl.resetPrintState();
			}
			labelControl.draw(canvas, drawResult);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A partly drawn bitmap is recycled, and null is returned instead.
			if (bitmap != null)
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
		finally
		{
			manager.drawVersion = 0;
			if (version != 0)
				labelControl.resetPrintState();
		}

		return bitmap;
	}

	/**
	 * Computes the zoom and pixel offset for a view of the given size, then repaints.
	 */
	protected void layoutLabel(int width, int height)
	{
		final LabelSettings manager = getEnvironmentManager();

		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final ViewGroup.LayoutParams params = getLayoutParams();
		int marginLeft = 0;
		int marginTop = 0;
		// Margins shrink the usable area and are added back into the offsets.
		if (params instanceof ViewGroup.MarginLayoutParams)
		{
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
			marginLeft = p.leftMargin;
			marginTop = p.topMargin;
			width -= (p.leftMargin + p.rightMargin);
			height -= (p.topMargin + p.bottomMargin);
		}

		// Minimum content area of 20 density units per side, for example 40 px at density 2.
		int minWidth = (int) (metrics.density * 20);
		int minHeight = (int) (metrics.density * 20);

		float labelWidth = getLabelControl().getPixelWidth();
		float labelHeight = getLabelControl().getPixelHeight();

		// The anchor is the selection center when something is selected, else the view center. It
		// is kept in both screen pixels and label units so that an axis that does not fit can hold
		// it in place.
		PointF contentCenter, labelCenter;
		if (getSelectionManager().getSelectionCount() > 0)
		{
			labelCenter = getSelectionManager().getSelectionCenter();
			contentCenter = manager.convertPointToPixels(labelCenter);
			contentCenter = addOffset(contentCenter);
		}
		else
		{
			contentCenter = new PointF(getWidth() / 2.0f, getHeight() / 2.0f);
			labelCenter = manager.convertPoint(screenToLabel(contentCenter.x, contentCenter.y));
		}

		float contentWidth, contentHeight;
		// Example: in a 400x300 area with a 200x100 label, 400/300 is not above 200/100, so the
		// height becomes 400*100/200=200 and the zoom 400/200=2.
		if (autoFit)
		{
			contentWidth = width;
			contentHeight = height;
			fitFlags = 3;

			// An axis below the minimum is not treated as fitting, so its offset follows the
			// anchor instead of centering.
			if (contentWidth < minWidth)
			{
				fitFlags &= ~1;
				contentWidth = minWidth;
			}
			if (contentHeight < minHeight)
			{
				fitFlags &= ~2;
				contentHeight = minHeight;
			}
			if (contentWidth / contentHeight <= labelWidth / labelHeight)
			{
				contentHeight = contentWidth * labelHeight / labelWidth;
			}
			else
			{
				contentWidth = contentHeight * labelWidth / labelHeight;
			}
			getEnvironmentManager().setZoomRate(contentWidth / labelWidth);
		}
		else
		{
			contentWidth = labelWidth * getZoomRate();
			contentHeight = labelHeight * getZoomRate();

			// With the zoom kept, an axis is marked as fitting only if the scaled label fits
			// within it.
			fitFlags = 0;
			if (contentWidth <= width)
				fitFlags |= 1;
			if (contentHeight <= height)
				fitFlags |= 2;
		}
		// A fitting axis is centered; in the example above, offsetX is marginLeft plus 0.
		// Otherwise the offset shifts by the distance the anchor's screen position moved, which
		// keeps the anchor under the same screen point.
		if ((fitFlags & 1) != 0)
			offsetX = marginLeft + (int) ((width - contentWidth) / 2);
		else
			offsetX += contentCenter.x - addOffset(getEnvironmentManager().convertPointToPixels(labelCenter)).x;

		if (getAlignmentMode() == AlignmentMode.Top)
		{
			// Top ignores margin and fit and always starts at zero.
			offsetY = 0;
		}
		else if (getAlignmentMode() == AlignmentMode.Bottom)
		{
			if ((fitFlags & 2) != 0)
				offsetY = marginTop + (int) (height - contentHeight);
			else
				offsetY += contentCenter.y - addOffset(getEnvironmentManager().convertPointToPixels(labelCenter)).y;
		}
		else
		{
			// Center example: a height of 300 with content of 200 gives offsetY = marginTop + 50.
			if ((fitFlags & 2) != 0)
				offsetY = marginTop + (int) ((height - contentHeight) / 2);
			else
				offsetY += contentCenter.y - addOffset(getEnvironmentManager().convertPointToPixels(labelCenter)).y;
		}

		invalidate();
	}

	@Override
	public void onPropChanged(DzProvider.ItemChangeEvent change)
	{
		// Layout is deferred by 10 ms and coalesced: while the Layout bit is set, further changes
		// post nothing until LayoutRunnable clears it.
		if (0 == (layoutFlags & LayoutState_Layout) && (change.owner == getLabelControl() || change.isStructural()))
		{
			layoutFlags |= LayoutState_Layout;
			postDelayed(new LayoutRunnable(this), 10);
		}

		// Changes from a date-time listener that carry this flag request a deferred redraw pass.
		if (change.hasFlag(128) && change.owner instanceof DateTimeTicker.DateTimeListener)
		{
			scheduleRedraw(true);
		}

		if (change.isStructural())
		{
			getLabelControl().resetPrintState();
		}

		if (change.isContentChange())
		{
			invalidate();
		}
	}

	@Override
	public void addListener(DzProvider.ChangeEvent change)
	{
		// Child-list changes re-check content only while attached and while no redraw pass is
		// pending; a true result from refreshContent posts one.
		if (0 == (layoutFlags & LayoutState_Render) && (change.source instanceof ContainerControl.ChildList) && getWindowToken() != null)
		{
			if (getLabelControl().refreshContent(false))
				scheduleRedraw(true);
		}

		if (change.isStructural())
		{
			getLabelControl().resetPrintState();
		}

		if (change.isContentChange())
		{
			invalidate();
		}
	}

	/**
	 * With prepare set, posts one RefreshRunnable within 10 ms. Otherwise, when attached and
	 * refreshContent reports true, creates the date ticker if needed and refreshes it; in every
	 * other case the ticker is dropped.
	 */
	protected void scheduleRedraw(boolean prepare)
	{
		if (prepare)
		{
			// The Render bit stays set until RefreshRunnable clears it, and addListener skips its
			// own check meanwhile.
			if (0 == (layoutFlags & LayoutState_Render))
			{
				layoutFlags |= LayoutState_Render;
				postDelayed(new RefreshRunnable(this), 10);
			}
		}
		else if (getWindowToken() != null && getLabelControl().refreshContent(false))
		{
			// The ticker is created once and reused across refreshes until it is dropped.
			if (dateTicker == null)
				dateTicker = new DateTimeListener(this);
			dateTicker.refresh(true);
		}
		else
		{
			if (dateTicker != null)
				dateTicker.stop();
			dateTicker = null;
		}
	}

}
