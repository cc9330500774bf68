// Stand-in for the voice chat API's event.
package de.maxhenkel.voicechat.api.events;

public interface Event {
}
