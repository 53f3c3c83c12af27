/*
 * Runnable that reads the layout's width and height when it runs and passes them to its size
 * listener as both pairs of arguments, skipping a null listener.
 */
package com.syrovia.view;

class FrameLayoutSizeTask implements Runnable {
	final DzFrameLayout layout;

	FrameLayoutSizeTask(DzFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if ( this.layout.sizeChangedListener != null ) {
			int w = this.layout.getWidth();
			int h = this.layout.getHeight();
			this.layout.sizeChangedListener.onSizeChanged2(this.layout, w, h, w, h);
		}
	}
}
