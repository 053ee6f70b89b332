/*
 * Rx action run when the zero-delay timer fires on the main thread: casts the tick to Long and
 * calls notifyFailure, which reports state 1.
 */
package com.obnefen.volafox.core.upload;

import rx.functions.Action1;

final class FailureAction implements Action1 {

	private final CompletionCallback completionCallback;

	private FailureAction(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public static Action1 create(CompletionCallback completionCallback) {
		return new FailureAction(completionCallback);
	}

	@Override
	public void call(Object o) {
		completionCallback.notifyFailure((Long) o);
	}
}
