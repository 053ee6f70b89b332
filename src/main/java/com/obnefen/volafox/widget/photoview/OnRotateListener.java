package com.obnefen.volafox.widget.photoview;

/**
 * Callback for rotation gestures; each call carries the angle and pivot point.
 */
interface OnRotateListener {
    /**
     * Called when a rotation occurs.
     *
     * @param degrees angle of rotation
     * @param focusX rotate x
     * @param focusY rotate y
     */
    void onRotate(float degrees, float focusX, float focusY);
}
