/*
 * Click listener that VoiceInputController sets on the whole voice panel; each tap calls
 * restartListening, which reconfigures the recognizer and starts a new session.
 */
package com.obnefen.volafox.utils.voice;

import android.view.View;

final class StartListeningClickListener implements View.OnClickListener
{
    private final VoiceInputController owner;

    private StartListeningClickListener(VoiceInputController owner)
    {
        this.owner = owner;
    }

    public static View.OnClickListener create(VoiceInputController owner)
    {
        return new StartListeningClickListener(owner);
    }

    @Override
    public void onClick(View view)
    {
        owner.restartListening(view);
    }
}
