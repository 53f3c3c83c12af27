package com.syrovia.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.common.DzString;
import com.syrovia.common.IntValue;
import com.syrovia.common.Logger;
import com.syrovia.common.ResourceIds;

/**
 * 提供公共的View操作的函数
 * 
 *
 */
public abstract class ViewUtils {

	public static final Logger log = Logger.get("DzView");
	public static View.OnClickListener emptyListener = new EmptyClickListener();
    // Tag stored in place of null content.
    public static final Object nullPlaceholder = new Object();

	/**
	 * 获取Activity的视图
	 * @param activity Activity
	 * @return View
	 */
	public static View getContentView(Activity activity) {
		// Returns the root of the layout set with setContentView. Gives null when the content
		// frame is missing, not a ViewGroup, or has no child.
		if (activity == null)
			return null;
		try {
			return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取视图
	 * @param view view
	 * @return View
	 */
	public static View getContentView(View view) {
		if (view == null)
			return null;
		try {
			return ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取指定ID的View
	 * @param activity Activity
	 * @param viewId int
	 * @return View
	 */
	public static View findViewById(Activity activity, int viewId) {
		if (activity == null)
			return null;
		try {
			return activity.findViewById(viewId);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * 获取指定ID的View
	 * @param view parent View
	 * @param viewId int
	 * @return View
	 */
	public static View findViewById(View view, int viewId) {
		if (view == null)
			return null;
		try {
			return view.findViewById(viewId);
		} catch (Throwable e) {
			return null;
		}
	}

	/**
	 * Walks up while the parent is a View and requires every level to be VISIBLE. Attachment to a
	 * window is not checked.
	 */
	public static boolean isViewShown(View view) {
		if (view == null)
			return false;
		while (view != null) {
			if (view.getVisibility() != View.VISIBLE)
				return false;
			ViewParent parent = view.getParent();
			if (!(parent instanceof View))
				break;
			view = (View) parent;
		}
		return true;
	}

	static public boolean removeViewFromParent(View view) {
		if (view == null)
			return false;

		// Returns false when there is no parent or the parent is not a ViewGroup.
		ViewParent parent = view.getParent();
		if (!(parent instanceof ViewGroup))
			return false;

		((ViewGroup) parent).removeView(view);
		return true;
	}

	/*
	 * Find first child View inherited from clss V. Does not consider view itself;
	 * considers all descent layers if lookAllChilds is set.
	 */
	@SuppressWarnings("unchecked")
	public static <V extends View> V findChildOfType(View parent, Class<V> clss, boolean lookAllChilds) {
		if (parent == null || clss == null)
			return null;

		if (!(parent instanceof ViewGroup))
			return null;

		ViewGroup vg = (ViewGroup) parent;
		int nChildCount = vg.getChildCount();
		// Depth-first in child order: a matching child wins over its descendants, and an earlier
		// sibling's subtree is searched before later siblings.
		for (int i = 0; i < nChildCount; i++) {
			View child = vg.getChildAt(i);
			if (child == null)
				continue;

			if (clss.isAssignableFrom(child.getClass()))
				return (V) child;

			if (lookAllChilds) {
				View cc = findChildOfType(child, clss, true);
				if (cc != null)
					return (V) cc;
			}
		}

		return null;
	}

	/*
	 * Find first View inherited from clss V. Consider view itself; considers all
	 * descent layers if lookAllChilds is set.
	 */
	@SuppressWarnings("unchecked")
	public static <V extends View> V findViewOfType(View view, Class<V> clss, boolean lookAllChilds) {
		if (view == null || clss == null)
			return null;

		if (clss.isAssignableFrom(view.getClass()))
			return (V) view;

		return findChildOfType(view, clss, lookAllChilds);
	}

	/*
	 * Find first View inherited from clss V. Consider view itself; consider all
	 * descent layers.
	 */
	public static <V extends View> V findViewOfType(View view, Class<V> clss) {
		return findViewOfType(view, clss, true);
	}

    /**
     * getTag returns null when no tag was ever set. Storing a placeholder for null content lets
     * the first call with null still register as a change.
     */
    protected static Object nonNullTag(Object app){
        return app == null ? nullPlaceholder : app;
    }

    /**
     * Accepts an IntValue (unwrapped), a resource id (0 gives null), a Drawable or a Bitmap. Other
     * types give null. Failures are logged and give null.
     */
    public static Drawable getViewDrawable(View view, Object res) {
		if (view == null)
			return null;

		if (res == null)
			return null;

		Drawable drawable = null;

		try {
			Object o = res;
			if (o instanceof IntValue)
				o = ((IntValue) o).value;

			if (o instanceof Integer) {
				int resId = (Integer) o;
				if (resId == 0) {
					return null;
				}

				drawable = view.getResources().getDrawable(resId);
			} else if (o instanceof Drawable)
				drawable = (Drawable) o;
			else if (o instanceof Bitmap)
				drawable = new BitmapDrawable(view.getResources(), (Bitmap) o);
		} catch (Throwable t) {
            log.error("", "DzView.getViewDrawable(.., ..) failed for %s", t.toString());
        }

        // setCompoundDrawables draws only within the bounds already set, so they are set to the
        // minimum size here.
        if (drawable != null)
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		return drawable;
	}

	/**
	 * 设置TextView视图文字
	 *
	 * @param textView TextView
	 * @param textRes  文字
	 * @return boolean false : 未设置成功 true ：设置成功
	 */
	public static boolean setTextContent(TextView textView, Object textRes) {
		if (textView == null)
			return false;

		Object newTag = nonNullTag(textRes);

		// The tag remembers the last content applied. An equal request skips resolving and
		// setText, so text changed elsewhere is not restored by repeating the same content.
		if (!DzString.objectsEqual(textView.getTag(ResourceIds.DzCommon_setTagKey_content), newTag)) {
			textView.setTag(ResourceIds.DzCommon_setTagKey_content, newTag);

			String newText = DzString.nullToEmpty(AppResources.getString(textRes));

			if (!DzString.objectsEqual(textView.getText(), newText))
				textView.setText(newText);
		}

		// Reports whether text is showing, even when nothing was changed.
		return !TextUtils.isEmpty(textView.getText());
	}

	/**
	 * 设置Iamge视图资源
	 * @param imageView image view
	 * @param imageRes image resource
	 * @return boolean false未设置成功 true成功
	 */
	public static boolean setImageContent(ImageView imageView, Object imageRes) {
		if (imageView == null)
			return false;

		Object newTag = nonNullTag(imageRes);

		// The tag is stored before resolving, so a resource that failed to load is not retried on
		// the next identical call.
		if (DzString.objectsEqual(imageView.getTag(ResourceIds.DzCommon_setTagKey_content), newTag))
			return imageView.getDrawable() != null;
            imageView.setTag(ResourceIds.DzCommon_setTagKey_content, newTag);

		Drawable drawable = getViewDrawable(imageView, imageRes);
		imageView.setImageDrawable(drawable);

		return drawable != null;
	}


	/**
	 * 设置TextView构建内容
	 * @param textView textView
	 * @param leftRes res
	 * @return Boolean
	 */
	public static boolean setCompoundContent(TextView textView, Object leftRes) {
		return setCompoundContent(textView, leftRes, null, null, null);
	}

	/**
	 * 设置TextView文字和第一个构建内容
	 * @param textView TextView
	 * @param textRes 文字
	 * @param leftRes   res
	 * @return boolean
	 */
	public static boolean setTextAndCompoundContent(TextView textView, Object textRes, Object leftRes) {
		return setTextAndCompoundContent(textView, textRes, leftRes, null, null, null);
	}

	/**
	 * 设置TextView文字和内容构建内容
	 * @param textView TextView
	 * @param textRes 文字
	 * @param leftRes   res
	 * @return boolean
	 */
	public static boolean setTextAndCompoundContent(TextView textView, Object textRes, //
													Object leftRes, Object topRes, Object rightRes, Object bottomRes) {
		if (textView == null)
			return false;

		setTextContent(textView, textRes);
		return setCompoundContent(textView, leftRes, topRes, rightRes, bottomRes);
	}

	/**
	 * 设置TextView构建内容
	 * @param textView textView
	 * @param leftRes view
	 * @return boolean
	 */
	public static boolean setCompoundContent(TextView textView, Object leftRes, //
											 Object topRes, Object rightRes, Object bottomRes) {
		if (textView == null)
			return false;

		Drawable leftDrawable = getViewDrawable(textView, leftRes);
		Drawable topDrawable = getViewDrawable(textView, topRes);
		Drawable rightDrawable = getViewDrawable(textView, rightRes);
		Drawable bottomDrawable = getViewDrawable(textView, bottomRes);

		textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);

		// Also true when only text is present and no drawable resolved.
		return leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null
				|| !TextUtils.isEmpty(textView.getText());
	}
}
