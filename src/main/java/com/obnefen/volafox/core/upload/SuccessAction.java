package com.obnefen.volafox.core.upload;

import rx.functions.Action1;

/**
 * Rx action run when the zero-delay timer fires on the main thread: calls notifySuccess, which
 * reports state 2; CompletionCallback schedules it from handleFailure.
 */
final class SuccessAction implements Action1 {

	private final CompletionCallback completionCallback;

	private SuccessAction(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public static Action1 create(CompletionCallback completionCallback) {
		return new SuccessAction(completionCallback);
	}

	@Override
	public void call(Object o) {
		completionCallback.notifySuccess((Long) o);
	}
}
