/*
 * Callback with no arguments, fired after a counter's text changes.
 */
package com.obnefen.volafox.widget.plusreduce;

public interface OnTextChangeListener {

    void afterTextChange();

}
