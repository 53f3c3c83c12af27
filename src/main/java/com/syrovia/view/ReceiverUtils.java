/*
 * Static helpers for choosing a Context and for registering broadcast receivers by looking up the
 * method on the context's runtime class through reflection.
 */
package com.syrovia.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrovia.common.DzApplication;
import com.syrovia.common.ReflectUtils;

import java.lang.reflect.Method;

public abstract class ReceiverUtils {

	/**
	 * Returns null rather than throwing for a non-Activity context, such as an application
	 * context.
	 */
	static public Activity toActivity(Context context) {
		return context instanceof Activity ? (Activity) context : null;
	}

	static public Context getAppContext() {
		return DzApplication.getContext();
	}

	static public Context getDisplayContext() {
		return WindowHelper.getFirstActivity();
	}

	static public Context getDefaultContext() {
		return WindowHelper.getTopActivity();
	}

	/**
	 * Returns null for a null context or receiver, when no registerReceiver(BroadcastReceiver,
	 * IntentFilter) is found, or when the call yields anything other than an Intent, such as null
	 * when no sticky broadcast matches.
	 */
	static public Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if ((context != null) && (receiver != null)) {
			Method registerReceiver = ReflectUtils.findMethod(context.getClass(), "registerReceiver",
					BroadcastReceiver.class, IntentFilter.class);

			if (registerReceiver == null)
				return null;

			Object result = ReflectUtils.invokeMethod(registerReceiver, context, receiver, filter);
			if (!(result instanceof Intent))
				return null;

			return (Intent) result;
		}

		return null;
	}

	/**
	 * Does nothing when either argument is null or the method is not found.
	 */
	static public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		if ((context != null) && (receiver != null)) {
			Method unregisterReceiver = ReflectUtils.findMethod(context.getClass(), "unregisterReceiver",
					BroadcastReceiver.class);

			if (unregisterReceiver == null)
				return;

			ReflectUtils.invokeMethod(unregisterReceiver, context, receiver);
		}
	}
}
