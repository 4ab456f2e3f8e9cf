// Stand-in for Forge's FMLEnvironment (the loader is a host that no registry serves): the side the launcher runs.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {

    public static Dist dist;

    private FMLEnvironment() {}
}
