/*
 * Click listener on the speaking panel's stop button that calls SpeechInputHelper.stopListening,
 * which stops the recognizer and restores the idle panel.
 */
package com.obnefen.volafox.utils.voice;

import android.view.View;

final class SpeechStopClickListener implements View.OnClickListener
{
    private final SpeechInputHelper owner;

    private SpeechStopClickListener(SpeechInputHelper owner)
    {
        this.owner = owner;
    }

    public static View.OnClickListener create(SpeechInputHelper owner)
    {
        return new SpeechStopClickListener(owner);
    }

    @Override
    public void onClick(View view)
    {
        owner.stopListening(view);
    }
}
