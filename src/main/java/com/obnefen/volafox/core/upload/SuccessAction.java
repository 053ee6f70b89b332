package com.obnefen.volafox.core.upload;

final class SuccessAction implements rx.b.b {

	private final CompletionCallback completionCallback;

	private SuccessAction(CompletionCallback completionCallback) {
		this.completionCallback = completionCallback;
	}

	public static rx.b.b create(CompletionCallback completionCallback) {
		return new SuccessAction(completionCallback);
	}

	/**
	 * Forwards to notifySuccess, which reports state 2; o must be a Long or null.
	 */
	@Override
	public void call(Object o) {
		completionCallback.notifySuccess((Long) o);
	}
}
