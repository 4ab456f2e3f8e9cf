// Stand-in for Forge's EventBus 7 bus (the loader is a host that no registry serves): listeners of one event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventBus<T> {

    private final List<Consumer<T>> listeners = new ArrayList<>();

    public static <T> EventBus<T> create(Class<T> eventType) {
        return new EventBus<>();
    }

    public static <T> EventBus<T> create(BusGroup busGroup, Class<T> eventType) {
        return busGroup.bus(eventType);
    }

    public Consumer<T> addListener(Consumer<T> listener) {
        listeners.add(listener);
        return listener;
    }

    public void post(T event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
