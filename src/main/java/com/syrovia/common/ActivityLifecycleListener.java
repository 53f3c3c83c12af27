/*
 * Forwards each Android activity lifecycle callback to the running DzApplication, but only when
 * DzApplication.currentApplication is a DzApplication and the activity is not a CmActivity. The
 * started, resumed, paused and stopped callbacks first call DzApplication.scheduleDelayedTask(100)
 * for every activity, whether or not it is forwarded. The created, destroyed and
 * save-instance-state callbacks only forward.
 */
package com.syrovia.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syrovia.view.CmActivity;

/**
 * Application 类里面的 ActivityLifecycleCallbacks 实现，包装之后转发到 Application 里面
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityCreated(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Activity a, Bundle savedInstanceState) {
		// instanceof is false for null, so an unset currentApplication simply skips the forward
		// and the cast below cannot fail; every callback in this class uses this same two-part
		// filter.
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityCreated(a, savedInstanceState);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityDestroyed(android.app.Activity)
	 */
	@Override
	public void onActivityDestroyed(Activity a) {
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityDestroyed(a);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityPaused(android.app.Activity)
	 */
	@Override
	public void onActivityPaused(Activity a) {
		// Activity 状态改变时，调度一个延迟任务
		DzApplication.scheduleDelayedTask(100);
		
		// The delayed task above is scheduled before this filter, so a paused CmActivity still
		// triggers it; only the forwarding to DzApplication is skipped for it.
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityPaused(a);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityResumed(android.app.Activity)
	 */
	@Override
	public void onActivityResumed(Activity a) {
		// Activity 状态改变时，调度一个延迟任务
		DzApplication.scheduleDelayedTask(100);
		
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityResumed(a);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivitySaveInstanceState(android.app.Activity, android.os.Bundle)
	 */
	@Override
	public void onActivitySaveInstanceState(Activity a, Bundle outState) {
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivitySaveInstanceState(a, outState);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityStarted(android.app.Activity)
	 */
	@Override
	public void onActivityStarted(Activity a) {
		// Activity 状态改变时，调度一个延迟任务
		DzApplication.scheduleDelayedTask(100);
		
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityStarted(a);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Application.ActivityLifecycleCallbacks#onActivityStopped(android.app.Activity)
	 */
	@Override
	public void onActivityStopped(Activity a) {
		// Activity 状态改变时，调度一个延迟任务
		DzApplication.scheduleDelayedTask(100);
		
		// As with pause, resume and start, a stop is followed by a forward only after the delayed
		// task has already been scheduled.
		if (!(a instanceof CmActivity) && (DzApplication.currentApplication instanceof DzApplication)) {
			((DzApplication) DzApplication.currentApplication).onActivityStopped(a);
		}
	}
	
}
