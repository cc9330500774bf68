// Stand-in for the voice chat API's received sound: 16-bit samples from the player with this id.
package de.maxhenkel.voicechat.api.events;

import java.util.UUID;

public interface ClientReceiveSoundEvent extends Event {

    UUID getId();

    short[] getRawAudio();

    interface EntitySound extends ClientReceiveSoundEvent {
    }

    interface StaticSound extends ClientReceiveSoundEvent {
    }

}
