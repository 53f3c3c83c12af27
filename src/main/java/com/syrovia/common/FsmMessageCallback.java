package com.syrovia.common;

import android.os.Handler;
import android.os.Message;

/**
 * 轻量级有限状态机中 MessageCallback 的包装。
 *
 * @see StateMachine
 */
class FsmMessageCallback implements Handler.Callback {
	final StateMachine owner;

	FsmMessageCallback(StateMachine owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// what becomes the event, arg1 the aux value, and obj is passed through. arg2 is dropped.
		// Returning true consumes the message.
		owner.dispatchEventWithData(msg.what, msg.arg1, msg.obj);
		return true; // always return true
	}

}
