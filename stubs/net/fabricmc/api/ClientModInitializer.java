// Stand-in for Fabric Loader's client entrypoint type (the loader is a host that no registry serves).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
