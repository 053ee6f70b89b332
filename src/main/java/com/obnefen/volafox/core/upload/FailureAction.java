package com.obnefen.volafox.core.upload;

final class FailureAction implements rx.b.b {

	private final CompletionCallback completionCallback;

	private FailureAction(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public static rx.b.b create(CompletionCallback completionCallback) {
		return new FailureAction(completionCallback);
	}

	/**
	 * Forwards to notifyFailure, which reports state 1; o must be a Long or null.
	 */
	@Override
	public void call(Object o) {
		completionCallback.notifyFailure((Long) o);
	}
}
