/*
 * Carries one percentage, computed in the OSS progress callback, into the Rx timer action, so that
 * when the tick arrives on the main thread the value goes to notifyProgress.
 */
package com.obnefen.volafox.core.upload;

import rx.functions.Action1;

/**
 * 进度显示Action
 */
final class ProgressAction implements Action1 {

	private final ProgressCallback progressCallback;
	private final double percent;

	private ProgressAction(ProgressCallback progressCallback, double percent) {
		this.progressCallback = progressCallback;
		this.percent = percent;
	}

	public static Action1 create(ProgressCallback progressCallback, double percent) {
		return new ProgressAction(progressCallback, percent);
	}

	@Override
	public void call(Object o) {
		progressCallback.notifyProgress(percent, (Long) o);
	}
}
