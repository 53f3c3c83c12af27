/*
 * Shows a coordinate pair as two labels and four arrow buttons. Values are stored in thousandths:
 * one label shows the raw pair divided by 1000, the other shows the pair plus the offset divided
 * by 1000. Each bind attaches a ClickBinder per arrow, whose listener calls onValueChanged with
 * the old and the shifted coordinates. setValue and setOffset trigger a batched refresh.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.common.FloatValue;
import com.syrovia.view.ClickBinder;
import com.syrovia.view.LayoutIds;
import com.syrovia.view.StringResources;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ios.IOSStyleView;

@SuppressLint("InflateParams")
public class MoveValueItem extends MenuItem implements View.OnClickListener {
	public int offsetX;
	public int offsetY;
	public int valueX;
	int valueY;
	public int stepX;
	public int stepY;

	public MoveValueItem(Object name, int valuex, int valuey, int stepX, int stepY) {
		this(null, name, valuex, valuey, stepX, stepY);
	}

	private MoveValueItem(Object beginIcon, Object name, int valuex, int valuey, int stepX, int stepY) {
		super(beginIcon, name);
		this.valueX = valuex;
		this.valueY = valuey;
		this.stepX = stepX;
		this.stepY = stepY;
	}

	/**
	 * Each changed coordinate calls refreshView. Both calls in one setValue still land in a single
	 * queued refresh because the pending map is keyed by item.
	 */
	public void setValue(int valuex, int valuey) {
		if (this.valueX != valuex) {
			this.valueX = valuex;
			refreshView();
		}
		if (this.valueY != valuey) {
			this.valueY = valuey;
			refreshView();
		}
	}

	@Override
	protected View initView(View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_movevalue, null);
		}

		// Example: valueX 1500 with offsetX 250 gives x 1750, so the offset label starts from 1.75
		// and the raw label from 1.5, each passed through formatDigits(2).
		int x = valueX + offsetX;
		int y = valueY + offsetY;
		float valuex = x / 1000.0f;
		float valuey = y / 1000.0f;

		TextView textView = (TextView) view.findViewById(ViewIds.tv_top_left);

		String pos = String.format(view.getResources().getString(StringResources.label_location), FloatValue.valueOf((Object) Float.valueOf(valueX / 1000.0f)).formatDigits(2), FloatValue.valueOf((Object) Float.valueOf(valueY / 1000.0f)).formatDigits(2));

		String toppos = String.format(view.getResources().getString(StringResources.label_location), FloatValue.valueOf((Object) Float.valueOf(valuex)).formatDigits(2), FloatValue.valueOf((Object) Float.valueOf(valuey)).formatDigits(2));

		textView.setText(pos);
		textView = (TextView) view.findViewById(ViewIds.tv_bottom_right);

		textView.setText(toppos);

		ImageView imageView = (ImageView) view.findViewById(ViewIds.move_up);
		new ClickBinder(new MoveUpClickListener(this, imageView), imageView);
		imageView = (ImageView) view.findViewById(ViewIds.move_bottom);
		new ClickBinder(new MoveDownClickListener(this, imageView), imageView);
		imageView = (ImageView) view.findViewById(ViewIds.move_left);
		new ClickBinder(new MoveLeftClickListener(this, imageView), imageView);
		imageView = (ImageView) view.findViewById(ViewIds.move_right);
		new ClickBinder(new MoveRightClickListener(this, imageView), imageView);

		return view;
	}

	protected void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		refreshView();
	}

	/**
	 * The row itself takes no clicks; only the arrow images respond.
	 */
	@Override
	protected boolean isClickable() {
		return false;
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	/**
	 * Called by the four arrow listeners with the current pair and the proposed pair.
	 */
	protected void onValueChanged(View view, int valuex, int vluey, int newValuex, int newvaluey, IOSStyleView.OnChangeType changeType) {
		// subclasses are expected to override this
		throw null;
	}
}
