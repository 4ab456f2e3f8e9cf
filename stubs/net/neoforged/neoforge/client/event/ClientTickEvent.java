// Stand-in for NeoForge's ClientTickEvent (the loader is a host that no registry serves), on the real event bus.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {

    public static class Post extends ClientTickEvent {
    }
}
