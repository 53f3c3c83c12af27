/*
 * Runnable that, when it runs, reports a stored left, top, right and bottom to a layout's size
 * listener. The listener is read at run time, so if it is null by then the call is skipped.
 */
package com.syrovia.view;

class FrameLayoutDispatchTask implements Runnable {
	final DzFrameLayout layout;
	final int left, top, right, bottom;
	
	FrameLayoutDispatchTask(DzFrameLayout layout, int left, int top, int right, int bottom) {
		this.layout = layout;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	@Override
	public void run() {
		if ( this.layout.sizeChangedListener != null ) {
			this.layout.sizeChangedListener.onSizeChanged2(this.layout, this.left, this.top, this.right, this.bottom);
		}
	}
}
