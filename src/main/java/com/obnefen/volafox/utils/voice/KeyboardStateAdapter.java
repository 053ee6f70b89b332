/*
 * Forwards keyboard show/hide callbacks from a KeyboardRelativeLayout to VoiceInputController,
 * keeping the voice panel so each reported state is applied to that panel and then passed on.
 */
package com.obnefen.volafox.utils.voice;

import android.widget.RelativeLayout;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

final class KeyboardStateAdapter implements KeyboardRelativeLayout.OnKeyboardStateChangedListener {
    private final VoiceInputController owner;
    private final RelativeLayout layout;

    private KeyboardStateAdapter(VoiceInputController owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    public static KeyboardRelativeLayout.OnKeyboardStateChangedListener create(VoiceInputController owner, RelativeLayout layout) {
        return new KeyboardStateAdapter(owner, layout);
    }

    @Override
    public void onKeyboardStateChanged(boolean isActive) {
        // The stored layout is the voice panel captured in attachToActivity, not the keyboard
        // layout that raised the event.
        owner.updateKeyboardState(layout, isActive);
    }
}
