// Stand-in for the voice chat API's plug-in entrypoint.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.EventRegistration;

public interface VoicechatPlugin {

    String getPluginId();

    void registerEvents(EventRegistration registration);

}
