/*
 * Click listener for the done button in VoiceInputController's voice panel; a tap stops the
 * recognizer and switches the wave display back to the talk button.
 */
package com.obnefen.volafox.utils.voice;

import android.view.View;

final class VoiceStopClickListener implements View.OnClickListener
{
    private final VoiceInputController owner;

    private VoiceStopClickListener(VoiceInputController owner)
    {
        this.owner = owner;
    }

    public static View.OnClickListener create(VoiceInputController owner)
    {
        return new VoiceStopClickListener(owner);
    }

    @Override
    public void onClick(View view)
    {
        owner.stopListening(view);
    }
}
