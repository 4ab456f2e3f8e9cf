// Stand-in for NeoForge's Dist (the loader is a host that no registry serves).
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
