// Stand-in for the voice chat API's own microphone sound.
package de.maxhenkel.voicechat.api.events;

public interface ClientSoundEvent extends Event {

    short[] getRawAudio();

}
