/*
 * Installs a process-wide uncaught-exception handler that turns a crash into a report string built
 * from the device, app version, thread and root-cause stack trace. With a callback, the report is
 * saved to DzCrashInfo.bin and handed to that callback on the next install, so it outlives the
 * crash; without one, it is copied to the clipboard instead. The handler can also show a short
 * crash message on a helper thread before it kills the process.
 */
package com.syrovia.common;

import android.os.Build;
import android.text.TextUtils;

import com.syrovia.view.AppResources;

/**
 * 捕获应用程序崩溃信息。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Both flags are fixed at construction: exitOnCrash kills the app after the report is handled,
     * and showMessage displays a message through DzToast and then waits before that happens.
     */
    protected final boolean exitOnCrash;
    protected final boolean showMessage;
    /** 崩溃信息回调接口。 */
    public interface CrashInfoCallback {
        /**
         * 回调崩溃信息
         *
         * @param crashInfo 崩溃信息
         */
        void onCrashInfo(String crashInfo, int crashCount);
    }

    public CrashHandler(CrashInfoCallback crashInfoCallback, boolean showMessage, boolean exitOnCrash){
        this.callback = crashInfoCallback;
        this.showMessage = showMessage;
        this.exitOnCrash = exitOnCrash;
    }

    /**
     * 安装一个UncaughtExceptionHandler。<p>
     * 自动读取前一次应用程序崩溃的错误信息，通过 callback 回调给应用程序。
     *
     * @param callback 接收崩溃错误信息
     * @see #install(CrashInfoCallback, boolean, boolean)
     */
    public static void install(CrashInfoCallback callback) {
        // In this single-argument form, the on-screen message is shown only when there is no
        // callback to receive the report, and the app always exits after a crash.
        install(callback, callback == null, true);
    }

    /**
     * 安装一个UncaughtExceptionHandler。<p>
     * 自动读取前一次应用程序崩溃的错误信息，通过 callback 回调给应用程序。
     *
     * @param callback 接收崩溃错误信息
     */
    public static void install(CrashInfoCallback callback, boolean showMessage, boolean exitOnCrash) {
    	if (callback != null) {
            try {
                // Reads the report left by the previous crash. The file is deleted before the
                // callback runs, so each report is delivered once even if the callback throws.
                String errorStr = DzApplication.readFile2("DzCrashInfo.bin");
                if (!TextUtils.isEmpty(errorStr)) {
                    DzApplication.deleteFile2("DzCrashInfo.bin");

                    callback.onCrashInfo(errorStr, 2);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
    	}

    	// The handler is installed even when the callback is null; the callback only decides where
    	// the report goes.
    	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(callback, showMessage, exitOnCrash));
    }

	protected final CrashInfoCallback callback;

	/** 获取抛出异常的最下层异常 */
	public static Throwable getRootCause(Throwable th) {
		if(th == null) {
			return null;
		}

		Throwable cause = th;
		// Follows getCause links to the innermost exception; a throwable with no cause is returned
		// as it is.
		while(cause.getCause() != null) {
			cause = cause.getCause();
		}

		return cause;
	}

	/**
	 * 格式化一个异常的堆栈信息
	 * @param th 异常对象
	 * @return 返回格式格式化后的字符串
	 */
    public static String formatThrowable(Throwable th) {
    	// th must not be null, because a null root cause fails at toString below. The output is a
    	// newline, then the root cause's toString, then one stack frame per line.
    	Throwable cause = getRootCause(th);
    	StringBuilder errorStr = new StringBuilder();
        errorStr.append("\n" + cause.toString() + "\n");
    	StackTraceElement[] elements = cause.getStackTrace();
    	if(( elements != null ) && ( elements.length > 0 )) {
    		for (StackTraceElement element : elements) {
    			errorStr.append(element.toString() + "\n");
    		}
    	}

    	return errorStr.toString();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable th) {
		try{
	        Throwable rootCause = getRootCause(th);
	        rootCause.printStackTrace();

	        String clipboardMessage = AppResources.getString(ResourceIds.DzCommon_uncaughtExceptionDetail,
				DzTime.now(),
				Build.MODEL + "@" + Build.MANUFACTURER,
				Build.VERSION.SDK,
				Build.VERSION.RELEASE,
				DzApplication.getVersionName(true),
				thread.toString(),
				formatThrowable(rootCause),
				AppResources.getString(ResourceIds.app_name)
			);

    		// The file written here is the one install reads back and deletes at the next start.
    		if(callback != null) {
    			DzApplication.writeFile2("DzCrashInfo.bin", clipboardMessage);
    		} else {
	        	ClipboardUtils.copyToClipboard(clipboardMessage);
    		}

            if(showMessage) {
                String message = AppResources.getString(ResourceIds.DzCommon_uncaughtExceptionMessage,
                    DzTime.now(),
                    AppResources.getString(ResourceIds.app_name),
                    DzApplication.getVersionName(true),
                    Build.MODEL + "@" + Build.MANUFACTURER,
                    Build.VERSION.RELEASE,
                    rootCause.toString()
                );
                new ClipboardThread(this, message).start();
                // Gives the message thread 4.5 seconds to show its text before the process may be
                // killed below.
                Thread.sleep(4500);
            }

			if (exitOnCrash) {
				DzApplication.killApp();
			}
		} catch(Throwable t) {
			// Any failure while reporting still ends the process, whatever exitOnCrash says.
			DzApplication.killApp();
		}
	}
}
