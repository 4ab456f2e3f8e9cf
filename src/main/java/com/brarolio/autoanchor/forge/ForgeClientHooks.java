/*
 * Hooks the toggle key and a per-tick callback into Forge's client events through reflection,
 * picking EventBus 7 or EventBus 6 by whether the EventBus 7 bus class can be loaded. register()
 * builds the key mapping first, then two listeners that share it through the static field: one
 * hands it to the key-mapping registration event, the other turns queued key presses into
 * AutoAnchorCore.toggle calls before running AutoAnchorCore.onClientTick. On EventBus 6 the
 * registration listener goes on the mod bus and the tick listener on the global Forge bus.
 * Reflective lookup failures propagate to the caller as ReflectiveOperationException.
 */
package com.brarolio.autoanchor.forge;

import com.brarolio.autoanchor.AutoAnchorCore;
import com.brarolio.autoanchor.compat.Compat;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/**
 * Wires the {@link AutoAnchorCore} into Forge's client events, entirely via reflection so the same
 * code runs on both EventBus 6 and EventBus 7. Only loaded on the physical client.
 */
final class ForgeClientHooks {

    /**
     * Class names stay as strings so they resolve only at run time through Class.forName, where
     * nested classes need the $ separator.
     */
    private static final String REGISTER_KEY_MAPPINGS_EVENT = "net.minecraftforge.client.event.RegisterKeyMappingsEvent";
    private static final String CLIENT_TICK_POST_EVENT = "net.minecraftforge.event.TickEvent$ClientTickEvent$Post";
    private static final String FML_CONTEXT = "net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext";

    /** Held static so the register-event listener and the tick listener act on the same binding. */
    private static KeyMapping toggleKey;

    private ForgeClientHooks() {
    }

    static void register() throws ReflectiveOperationException {
        // Assigned before either listener is attached, so neither lambda can read a null
        // toggleKey.
        toggleKey = Compat.createKeyMapping(AutoAnchorCore.KEY_NAME, AutoAnchorCore.DEFAULT_KEY, AutoAnchorCore.MOD_ID,
                AutoAnchorCore.CATEGORY_PATH, AutoAnchorCore.LEGACY_CATEGORY);

        Consumer<Object> onRegisterKeyMappings = event -> {
            try {
                // The listener only sees an Object, so register is looked up on the event's
                // runtime class; a failure is logged here, not thrown.
                event.getClass().getMethod("register", KeyMapping.class).invoke(event, toggleKey);
            } catch (Throwable t) {
                AutoAnchorCore.LOGGER.error("AutoAnchor could not register its key mapping", t);
            }
        };

        Consumer<Object> onClientTick = event -> {
            Minecraft client = Minecraft.getInstance();
            if (client == null) {
                return;
            }
            // Drains every click queued since the last tick, so two presses in one tick toggle
            // twice and end in the starting state.
            while (toggleKey.consumeClick()) {
                AutoAnchorCore.toggle(client);
            }
            // Runs on every tick whether or not the key was pressed.
            AutoAnchorCore.onClientTick(client);
        };

        Class<?> registerEvent = Class.forName(REGISTER_KEY_MAPPINGS_EVENT);
        Class<?> tickEvent = Class.forName(CLIENT_TICK_POST_EVENT);

        if (isEventBus7()) {
            addListenerEb7(registerEvent, onRegisterKeyMappings);
            addListenerEb7(tickEvent, onClientTick);
            AutoAnchorCore.LOGGER.info("AutoAnchor hooked into Forge (EventBus 7).");
        } else {
            addListenerEb6(modEventBusEb6(), registerEvent, onRegisterKeyMappings);
            addListenerEb6(forgeEventBusEb6(), tickEvent, onClientTick);
            AutoAnchorCore.LOGGER.info("AutoAnchor hooked into Forge (EventBus 6).");
        }
    }

    // ---- EventBus 7 --------------------------------------------------------

    private static boolean isEventBus7() {
        try {
            // The presence of this one class alone decides which bus API is used.
            Class.forName("net.minecraftforge.eventbus.api.bus.EventBus");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void addListenerEb7(Class<?> eventClass, Consumer<Object> listener) throws ReflectiveOperationException {
        Class<?> eventBusClass = Class.forName("net.minecraftforge.eventbus.api.bus.EventBus");
        Method addListener = eventBusClass.getMethod("addListener", Consumer.class);

        Object bus = null;
        try {
            // Read as a static field, hence the null receiver.
            bus = eventClass.getField("BUS").get(null);
        } catch (NoSuchFieldException ignored) {
            // Resolve via the mod BusGroup below.
        }
        // Also covers a BUS field that exists but holds null.
        if (bus == null) {
            Class<?> busGroupClass = Class.forName("net.minecraftforge.eventbus.api.bus.BusGroup");
            Object modBusGroup = fmlContextClass().getMethod("getModBusGroup").invoke(fmlContext());
            // Static getBus is called with the mod bus group to get the bus for this event type.
            bus = eventClass.getMethod("getBus", busGroupClass).invoke(null, modBusGroup);
        }
        addListener.invoke(bus, listener);
    }

    // ---- EventBus 6 --------------------------------------------------------

    private static void addListenerEb6(Object bus, Class<?> eventClass, Consumer<Object> listener) throws ReflectiveOperationException {
        Class<?> iEventBus = Class.forName("net.minecraftforge.eventbus.api.IEventBus");
        Class<?> priorityClass = Class.forName("net.minecraftforge.eventbus.api.EventPriority");
        // NORMAL priority, with false as the receive-cancelled flag of IEventBus.addListener.
        Object normal = Enum.valueOf(priorityClass.asSubclass(Enum.class), "NORMAL");
        Method addListener = iEventBus.getMethod("addListener", priorityClass, boolean.class, Class.class, Consumer.class);
        addListener.invoke(bus, normal, false, eventClass, listener);
    }

    private static Object modEventBusEb6() throws ReflectiveOperationException {
        return fmlContextClass().getMethod("getModEventBus").invoke(fmlContext());
    }

    private static Object forgeEventBusEb6() throws ReflectiveOperationException {
        return Class.forName("net.minecraftforge.common.MinecraftForge").getField("EVENT_BUS").get(null);
    }

    // ---- Shared bootstrap context ------------------------------------------

    private static Class<?> fmlContextClass() throws ClassNotFoundException {
        return Class.forName(FML_CONTEXT);
    }

    private static Object fmlContext() throws ReflectiveOperationException {
        // The static get() is invoked on each call instead of being cached.
        return fmlContextClass().getMethod("get").invoke(null);
    }
}
