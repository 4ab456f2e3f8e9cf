// Stand-in for Forge's RegisterKeyMappingsEvent (the loader is a host that no registry serves).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class RegisterKeyMappingsEvent {

    public static EventBus<RegisterKeyMappingsEvent> getBus(BusGroup modBusGroup) {
        return EventBus.create(modBusGroup, RegisterKeyMappingsEvent.class);
    }

    public void register(KeyMapping keyMapping) {
        KeyMapping.register(keyMapping);
    }
}
