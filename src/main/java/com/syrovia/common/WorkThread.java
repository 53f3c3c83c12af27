/*
 * Base class for a worker thread with its own Looper and Handler; callers post Runnables or send
 * Messages, and a subclass handles the messages in handleMessage. start creates the thread,
 * acquires LOCK through waitInit, which run releases after init, and then reports whether a
 * handler exists. mThisHandler is the shared state, and every public method that touches it does
 * so under synchronized(LOCK). A null handler means the thread was never started, failed to start,
 * was quit or has finished; sends and posts then return false, obtains return null and removals do
 * nothing. quit clears the handler, so no new work is accepted after a quit even while queued
 * messages are still being handled.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class WorkThread implements Runnable {
    public static final Logger Log = Logger.get("DzWorkThread");

    /**
     * Bound to the worker thread's Looper, and written by init, quit, fini and run's failure path.
     */
    protected Handler mThisHandler = null;
    /**
     * Has two roles: it is the monitor that guards mThisHandler, and the semaphore that run
     * releases once initialization is over so start can continue.
     */
    public final Semaphore LOCK = new Semaphore();

    /**
     * Called after the loop returns; it clears the handler so later calls see the thread as gone.
     */
    protected void fini() {
        synchronized (this.LOCK) {
            this.mThisHandler = null;
        }
        Log.verbose("WorkThread.fini()");
    }

    public Handler getThisHandler() {
        synchronized (this.LOCK) {
            return this.mThisHandler;
        }
    }

    /**
     * Override to handle messages on the worker thread. Returning false lets the Handler fall
     * through to its own handleMessage, which does nothing for a plain Handler.
     */
    protected boolean handleMessage(Message message) {
        return false;
    }

    /**
     * Runs on the worker thread after Looper.prepare, so the new Handler binds to that thread's
     * Looper. A subclass may override this and return false to abort start-up; LOCK is not yet
     * released at that point.
     */
    protected boolean init() {
        Log.verbose("WorkThread.init()");
        this.mThisHandler = new Handler(new WorkThreadCallback(this));
        return true;
    }

    /**
     * Runs after LOCK is released, so start may already have returned.
     */
    protected void init2() {
        Log.verbose("WorkThread.init2()");
    }

    public boolean isValid() {
        synchronized (this.LOCK) {
            return this.mThisHandler != null;
        }
    }

    /**
     * Runs the calling thread's Looper; when called from run, it returns only after the looper
     * quits.
     */
    public void loop() {
        Looper.loop();
    }

    public Message obtainMessage() {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return null;
            }
            return this.mThisHandler.obtainMessage();
        }
    }

    public boolean postRunnable(Runnable runnable) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.mThisHandler.post(runnable);
        }
    }

    public boolean postRunnableDelayed(Runnable runnable, long delayMillis) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.mThisHandler.postDelayed(runnable, delayMillis);
        }
    }

    public void quit() {
        quit(true);
    }

    public void removeAllMessages() {
        // A null token makes removeCallbacksAndMessages clear every pending message and Runnable.
        // Only the Object overload can take null.
        this.removeMessages(null);
    }

    public void removeCallbacks(Runnable paramRunnable) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return;
            }
            this.mThisHandler.removeCallbacks(paramRunnable);
            return;
        }
    }

    public void removeMessages(int what) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return;
            }
            this.mThisHandler.removeMessages(what);
            return;
        }
    }

    @Override
    public void run() {
        // Must come before init, which creates a Handler that needs this thread's Looper.
        Looper.prepare();
        if (!this.init()) {
            // Start-up failed: any handler that init made is discarded and LOCK is released, so
            // start sees isValid as false.
            this.quit(false);
            synchronized (this.LOCK) {
                this.mThisHandler = null;
            }
            this.LOCK.release();
            return;
        }
        // Released before init2 and the loop so that start can return as soon as the handler
        // exists.
        this.LOCK.release();
        this.init2();
        this.loop();
        // Reached only after the Looper quits.
        this.fini();
    }

    public boolean sendMessage(Message message) {
        if (message == null) {
            return false;
        }
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.mThisHandler.sendMessage(message);
        }
    }

    public boolean sendMessageAtFrontOfQueue(Message message) {
        if (message == null) {
            return false;
        }
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.mThisHandler.sendMessageAtFrontOfQueue(message);
        }
    }

    public boolean sendMessageDelayed(Message message, long delayMillis) {
        if (message == null) {
            return false;
        }
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.mThisHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    public boolean start() {
        // 5 is Thread.NORM_PRIORITY.
        return this.start(5);
    }

    public void waitInit() {
        this.LOCK.acquire();
    }

    /**
     * With true, a quitter is posted behind the queued work; with false, the Looper quits at once
     * and pending messages are dropped. The handler is nulled in both cases, so sends made after
     * quit return false even before the thread ends.
     */
    public void quit(boolean noSafely) {
        synchronized (this.LOCK) {
            if (this.mThisHandler != null) {
                if (noSafely) {
                    // Quit the looper once the already queued messages have been handled
                    Looper looper = this.mThisHandler.getLooper();
                    this.mThisHandler.post(new LooperQuitter(this, looper));
                } else {
                    this.mThisHandler.getLooper().quit();
                }
                this.mThisHandler = null;
            }
            return;
        }
    }

    public boolean start(int priority) {
        Thread mThread = new Thread(this);
        // The priority must be within 1..10, Thread.MIN_PRIORITY to MAX_PRIORITY, or setPriority
        // throws before the thread starts.
        mThread.setPriority(priority);
        mThread.start();
        // Acquires LOCK, which run releases after init, so the result below reflects whether init
        // succeeded.
        this.waitInit();
        return this.isValid();
    }

    public Message obtainMessage(int what) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return null;
            }
            return this.mThisHandler.obtainMessage(what);
        }
    }

    public void removeMessages(Object token) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return;
            }
            // Removes both Runnables and Messages posted with this token.
            this.mThisHandler.removeCallbacksAndMessages(token);
            return;
        }
    }

    public boolean sendMessage(int what) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            // The nested sendMessage enters LOCK again; Java monitors are reentrant, so this does
            // not deadlock.
            return this.sendMessage(this.mThisHandler.obtainMessage(what));
        }
    }

    public boolean sendMessageDelayed(int what, long delayMillis) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessageDelayed(this.mThisHandler.obtainMessage(what), delayMillis);
        }
    }

    public Message obtainMessage(int what, int arg1) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return null;
            }
            // arg2 is always 0 in the overloads that take arg1.
            return this.mThisHandler.obtainMessage(what, arg1, 0);
        }
    }

    public void removeMessages(int what, Object token) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return;
            }
            this.mThisHandler.removeMessages(what, token);
            return;
        }
    }

    public boolean sendMessage(int what, int arg1) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessage(this.mThisHandler.obtainMessage(what, arg1, 0));
        }
    }

    public boolean sendMessageDelayed(int what, int arg1, long delayMillis) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessageDelayed(this.mThisHandler.obtainMessage(what, arg1, 0), delayMillis);
        }
    }

    public Message obtainMessage(int what, Object obj) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return null;
            }
            return this.mThisHandler.obtainMessage(what, obj);
        }
    }

    public boolean sendMessage(int what, Object obj) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessage(this.mThisHandler.obtainMessage(what, obj));
        }
    }

    public boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessageDelayed(this.mThisHandler.obtainMessage(what, obj), delayMillis);
        }
    }

    public Message obtainMessage(int what, int arg1, Object obj) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return null;
            }
            return this.mThisHandler.obtainMessage(what, arg1, 0, obj);
        }
    }

    public boolean sendMessage(int what, int arg1, Object obj) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessage(this.mThisHandler.obtainMessage(what, arg1, 0, obj));
        }
    }

    public boolean sendMessageDelayed(int what, int arg1, Object obj, long delayMillis) {
        synchronized (this.LOCK) {
            if (this.mThisHandler == null) {
                return false;
            }
            return this.sendMessageDelayed(this.mThisHandler.obtainMessage(what, arg1, 0, obj), delayMillis);
        }
    }

}
