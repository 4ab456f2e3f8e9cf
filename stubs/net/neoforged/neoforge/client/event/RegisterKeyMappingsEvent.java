// Stand-in for NeoForge's RegisterKeyMappingsEvent (the loader is a host that no registry serves), on the real event bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    public void register(KeyMapping keyMapping) {
        KeyMapping.register(keyMapping);
    }
}
