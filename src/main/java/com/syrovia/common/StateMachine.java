/*
 * Runs a hierarchical state machine whose state is a 32-bit int read as up to four 8-bit levels,
 * the top byte being the outermost. transition() finds the common prefix of the old and new state,
 * sends EVENT_EXIT from the old innermost level outward to that prefix, calls onStateChange,
 * stores the new state, then sends EVENT_ENTRY inward down to the new innermost level. A
 * transition asked for from inside those handlers is held and run afterwards.
 * dispatchEventWithData offers an event to the innermost level first and climbs to parents until
 * one returns nonzero or the state changes. A Handler created by ensureHandler carries posted
 * events and the delayed slot messages back into dispatchEventWithData through FsmMessageCallback.
 */
package com.syrovia.common;

import android.os.Handler;
import android.os.Message;

/**
 * 针对特定需求的“轻量级”有限状态机（Finite State Machine）的实现
 * <p>
 * 主要特点：
 * <ul>
 *     <li>状态定义为 32bit 的整数，其中每个 8bit 表示一层，最大支持 4 层
 *     <li>状态迁移时依次派发退出（EVENT_EXIT）和进入（EVENT_ENTRY）事件
 *     <li>事件由 {@link #handleEvent(int, int, int, Object)} 从最内层开始向父层依次处理
 * </ul>
 */
public abstract class StateMachine {
    public static final Logger LOG = Logger.get("MiniFsm");
    /**
     * Static, so it switches verbose logging for every machine at once, and logging also needs the
     * logger's verbose level enabled.
     */
    protected static boolean verbose = false;

    /**
     * 构造函数
     */
    public StateMachine(
            /** 状态机名称 */ String name) {
        this.name = name;
    }

    /** 当前状态 */
    protected int state;

    /**
     * 判断当前状态是否属于给定的状态
     */
    public boolean isInState(
            /** 在哪个状态 */int state) {
        // Cuts the current state down to the depth of the given one, so isInState(0x01000000) is
        // true while in 0x01020300; passing 0 is true in any state.
        return state == (this.state & levelMask(state));
    }

    protected Handler handler;

    public int auxState;

    /**
     * 使用者自己保存的参数
     */
    public int userArg;

    /** 状态机名称 */
    public final String name;

    /**
     * 请求状态迁移
     */
    public void requestState(
            /** 目标状态 */ int state) {
        transition(state, 0, null);
    }

    /**
     * 状态迁移标志：0 表示空闲，1 表示正在迁移，2 表示迁移过程中有新的迁移请求
     */
    protected byte transitioning;
    /**
     * Hold only the latest request made while transitioning; a second request during the same
     * transition overwrites the first.
     */
    protected int pendingState;
    protected int pendingArg;
    protected Object pendingObject;

    /**
     * 带附加参数进行状态迁移
     */
    public void setState(
            /** 目标状态 */ int state,
            /** 附加参数 */ int auxState) {
        transition(state, auxState, null);
    }

    /**
     * 带附加参数和附加对象进行状态迁移
     */
    public void setState(int state, int auxState, Object obj) {
        transition(state, auxState, obj);
    }

    /**
     * 转移到一个新状态；如果正在迁移中，则记录下来，等本次迁移结束后再执行
     *
     * @param newState 新状态
     * @param auxState 附加参数，这个参数会在相应的退出/进入事件中提供
     * @param obj      附加对象
     */
    public void transition(
            /** 目标状态 */ int newState,
            /** 附加参数 */ int auxState,
            /** 临时对象 */ Object obj) {
        final int oldState = this.state;
        // Compared with this.state before the transitioning check, so during an entry handler,
        // where the state is already the new one, asking for that state again is ignored rather
        // than queued.
        if (newState == oldState) return;

        int changedStateMask;
        if (transitioning != 0) {
            transitioning = 2;
            pendingState = newState;
            pendingArg = auxState;
            pendingObject = obj;
            return;
        }

        final int oldLevelMask = levelMask(oldState);
        final int newLevelMask = levelMask(newState);
        // Widens from the full word toward the top byte and stops at the first mask where old and
        // new agree; for 0x01020300 to 0x01040000 it stops at 0xFF000000, and if even the top byte
        // differs it ends at 0.
        for (changedStateMask = -1; changedStateMask != 0; changedStateMask <<= 8) {
            if ((this.state & changedStateMask) == (changedStateMask & newState)) {
                break;
            }
        }

        transitioning = 1;
        // 派发“退出（EVENT_EXIT）”事件，从最内层向外层
        for (int curLevelMask = oldLevelMask; curLevelMask != changedStateMask; curLevelMask <<= 8) {
            final int levelStateChange = this.state & curLevelMask;
            if (verbose && LOG.isVerboseEnabled()) { LOG.verbose(null, "%s.stateEvent(0x%08X, %s, %d, ...)", name, levelStateChange, "EVENT_EXIT", auxState); }
            // Each exit event gets the old state cut to one level; in the example above,
            // 0x01020300 and then 0x01020000 exit, and the shared 0x01000000 does not.
            handleEvent(levelStateChange, 2130706674 /* EVENT_EXIT */, auxState, obj);
        }

        onStateChange(this.state, newState);
        this.state = newState;

        // 派发“进入（EVENT_ENTRY）”事件，从外层向最内层
        int curLevelMask = 0xFF000000 | (changedStateMask >>> 8);
        // The sign bit is dropped so masks compare as positive values where a wider mask is
        // larger; entry is skipped when the new state ends at the shared prefix, e.g. going back
        // to 0x01000000 or to state 0, so the parent is not entered again.
        if ((curLevelMask & 0x7FFFFFFF) <= (newLevelMask & 0x7FFFFFFF)) {
            while (true) {
                final int levelStateChange = curLevelMask & newState;
                if (verbose && LOG.isVerboseEnabled()) { LOG.verbose(null, "%s.stateEvent(0x%08X, %s, %d, ...)", name, levelStateChange, "EVENT_ENTRY", auxState); }
                handleEvent(levelStateChange, 2130706673 /* EVENT_ENTRY */, auxState, obj);
                if (curLevelMask == newLevelMask) break;

                // Widens by one level, e.g. 0xFFFF0000 becomes 0xFFFFFF00, until the new state's
                // own mask has been reached and entered.
                curLevelMask |= curLevelMask >>> 8;
            }
        }

        // transitioning is reset before the recursive call so the held request runs as a normal
        // transition, starting from the state just entered.
        if (transitioning == 2) {
            transitioning = 0;
            obj = pendingObject;
            pendingObject = null;
            transition(pendingState, pendingArg, obj);
        } else {
            transitioning = 0;
        }
    }

    /**
     * 状态改变时调用此方法
     */
    protected void onStateChange(
            /** 旧状态 */ int oldState,
            /** 新状态 */ int newState) {
        if (verbose && LOG.isVerboseEnabled()) { LOG.verbose(null, "%s.onStateChange(0x%08X, 0x%08X)", name, oldState, newState); }
    }

    /**
     * 创建 Handler 对象
     */
    public synchronized void ensureHandler() {
        // Handler(Callback) binds to the calling thread's Looper, so the first call must come from
        // a thread that has one, and all posted events then run on that thread.
        if (handler == null) {
            handler = new Handler(new FsmMessageCallback(this));
        }
    }

    /**
     * 派发状态机事件，从当前状态的最内层开始，依次向父层派发
     *
     * @return 事件被某一层处理时返回其处理结果；派发过程中状态发生变化时返回 1；否则返回 0
     * @see #handleEvent
     */
    public int dispatchEventWithData(
            /** 事件 */ int event,
            /** 附加参数 */ int auxState,
            /** 临时对象 */ Object obj) {
        // A state of 0 gives mask 0, so the loop body never runs and 0 is returned; otherwise the
        // mask moves outward one level per pass until it becomes 0.
        int levelMask = levelMask(state);
        final int oldState = state;
        while (0 != (state & levelMask)) {
            int result = 0;
            try {
                if (verbose && LOG.isVerboseEnabled()) { LOG.verbose(null, "%s.stateEvent(0x%08X, 0x%08X, %d, ...)", name, state & levelMask, event, auxState); }
                // An exception from a level is logged and counted as 0, so the event still climbs
                // to the parent level.
                result = handleEvent(state & levelMask, event, auxState, obj);
            } catch (Exception e) { LOG.error(null, "%s.stateEvent(0x%08X, 0x%08X, %d, ...) failed for exception [%s]!", name, (state & levelMask), event, auxState, e.getMessage()); }
            if (result != 0) return result;
            // Once a handler has changed the state, the outer levels of the old state are not
            // offered the event; 1 reports that change.
            if (oldState != state) return 1;
            levelMask <<= 8;
        }
        return 0;
    }

    /**
     * 快速派发状态机事件（没有附加对象）
     *
     * @see #dispatchEventWithData
     */
    public int dispatchEvent(
            /** 事件 */ int event,
            /** 附加参数 */ int auxState) { return dispatchEventWithData(event, auxState, null); }

    /**
     * 快速派发状态机事件（只有附加对象）
     *
     * @see #dispatchEventWithData
     */
    public int dispatchEventWithObject(
            /** 事件 */ int event,
            /** 临时对象 */ Object obj) { return dispatchEventWithData(event, 0, obj); }

    /**
     * 快速派发状态机事件（没有附加参数）
     *
     * @see #dispatchEventWithData
     */
    public int dispatch(
            /** 事件 */ int event) { return dispatchEventWithData(event, 0, null); }

    public int dispatchEvent(int event, int auxState, Object obj) { return dispatchEventWithData(event, auxState, obj); }

    /**
     * 同步派发事件，返回处理结果
     */
    public int sendEvent(int event, int auxState) { return dispatchEvent(event, auxState); }

    public int sendEvent(int event, Object obj) { return dispatchEventWithObject(event, obj); }

    /**
     * 异步派发事件：经由状态机的 Handler 投递
     */
    public boolean postEvent(int event, int auxState, Object obj) { return sendMessage(event, auxState, obj); }

    /**
     * 获取指定状态对应的层 Mask 值
     */
    protected static int levelMask(int state) {
        // Gives the mask of the innermost nonzero level, e.g. levelMask(0x01020000) is 0xFFFF0000
        // and levelMask(0) is 0.
        if ((state & 0xFF) != 0) return 0xFFFFFFFF;
        else if ((state & 0xFF00) != 0) return 0xFFFFFF00;
        else if ((state & 0xFF0000) != 0) return 0xFFFF0000;
        else if ((state & 0xFF000000) != 0) return 0xFF000000;
        else return 0x00000000;
    }

    /**
     * 具体状态机对象，需要子类实现该函数。
     *
     * @return 返回 0 表示事件未被处理，继续派发给父层状态；否则表示事件已被该状态处理，不再继续派发。
     */
    public abstract int handleEvent(int state, int event, int auxState, Object obj);

    /**
     * 将 0~9 的消息 ID 映射到从 0x7F0000F3 开始的内部消息 ID，其它值保持不变
     */
    protected static int toMessageId(int msg) { return msg >= 0 && msg < 10 ? msg + 2130706675 : msg; }

    /**
     * 调度消息
     */
    public void scheduleSlot0(long delayMillis) { scheduleMessage(2130706675, delayMillis); }

    /**
     * 调度消息
     */
    public void scheduleSlot1(long delayMillis) { scheduleMessage(2130706676, delayMillis); }

    /**
     * 调度消息
     */
    public void scheduleSlot2(long delayMillis) { scheduleMessage(2130706677, delayMillis); }

    /**
     * 调度消息
     */
    public void scheduleSlot3(long delayMillis) { scheduleMessage(2130706678, delayMillis); }

    /**
     * 判断是否有指定 ID 的消息
     */
    public boolean hasMessage(
            /** 消息 ID */ int what) {
        if (handler == null) return false;
        final int msg = toMessageId(what);
        return handler.hasMessages(msg);
    }

    /**
     * 调度消息
     */
    public void scheduleMessage(
            /** 消息 ID */ int what,
            /** 延迟毫秒数 */ long delayMillis) {
        // Cancelling first keeps at most one pending message per id, so calling again re-arms it
        // with the new delay.
        cancelMessage(what);
        ensureHandler();
        // Ids 0 to 9 are shifted by toMessageId here and in hasMessage and cancelMessage, so
        // scheduleMessage(0, d) and cancelMessage(0) refer to the same message.
        final int msg = toMessageId(what);
        handler.sendEmptyMessageDelayed(msg, delayMillis);
    }

    /**
     * 判断是否有指定 ID 的消息
     */
    public boolean hasPendingSlot1() { return hasMessage(2130706676); }

    /**
     * 判断是否有指定 ID 的消息
     */
    public boolean hasPendingSlot2() { return hasMessage(2130706677); }

    /**
     * 取消消息调度
     */
    public void cancelMessage(
            /** 消息 ID */ int what) {
        if (handler == null) return;
        final int msg = toMessageId(what);
        handler.removeMessages(msg);
    }

    /**
     * 取消指定消息
     */
    public void cancelSlot0() { cancelMessage(2130706675); }

    /**
     * 取消指定消息
     */
    public void cancelSlot1() { cancelMessage(2130706676); }

    /**
     * 取消指定消息
     */
    public void cancelSlot2() { cancelMessage(2130706677); }

    /**
     * 取消指定消息
     */
    public void cancelSlot3() { cancelMessage(2130706678); }

    /**
     * 发送消息
     */
    public boolean sendMessage(
            /** 消息 ID */ int what,
            /** 附加参数 */ int auxState,
            /** 临时对象 */ Object obj) {
        ensureHandler();
        // what is used as given, without toMessageId.
        final Message msg = handler.obtainMessage(what, auxState, 0, obj);
        if (msg == null) return false;
        msg.sendToTarget();
        return true;
    }

    /**
     * 投递消息，其实就是 {@link Handler#post(Runnable)} 方法的封装
     */
    public synchronized boolean post2(
            /** 要执行的任务 */ Runnable r) {
        // Unlike sendMessage, this does not create the Handler, so it returns false until one
        // exists.
        if (handler == null) return false;
        return handler.post(r);
    }

}
