// Stand-in for Fabric Loader's main entrypoint type (the loader is a host that no registry serves).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
