package com.obnefen.volafox.core.upload;

/**
 * 进度显示Action
 */
final class ProgressAction implements rx.b.b {

	private final ProgressCallback progressCallback;
	private final double percent;

	private ProgressAction(ProgressCallback progressCallback, double percent) {
		this.progressCallback = progressCallback;
		this.percent = percent;
	}

	/**
	 * Static factory; the constructor stays private.
	 */
	public static rx.b.b create(ProgressCallback progressCallback, double percent) {
		return new ProgressAction(progressCallback, percent);
	}

	/**
	 * o must be a Long or null, or the cast throws.
	 */
	@Override
	public void call(Object o) {
		progressCallback.notifyProgress(percent, (Long) o);
	}
}
