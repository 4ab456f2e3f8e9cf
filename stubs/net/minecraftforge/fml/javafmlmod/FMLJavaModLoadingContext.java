// Stand-in for Forge's FMLJavaModLoadingContext (the loader is a host that no registry serves): the bus group of the
// mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {

    private static FMLJavaModLoadingContext current;

    private final BusGroup modBusGroup;

    private FMLJavaModLoadingContext(BusGroup modBusGroup) {
        this.modBusGroup = modBusGroup;
    }

    /** Set by the loader before it constructs the mod. */
    public static void set(BusGroup modBusGroup) {
        current = new FMLJavaModLoadingContext(modBusGroup);
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public BusGroup getModBusGroup() {
        return modBusGroup;
    }
}
