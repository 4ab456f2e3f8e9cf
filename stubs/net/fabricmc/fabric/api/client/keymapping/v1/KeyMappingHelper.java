// Stand-in for Fabric API's KeyMappingHelper (the loader is a host that no registry serves).
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {

    private KeyMappingHelper() {}

    /**
     * A mapping registered twice is added again here; Fabric API throws instead.
     */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        KeyMapping.register(keyMapping);
        return keyMapping;
    }
}
