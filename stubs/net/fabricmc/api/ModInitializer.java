// Stand-in for Fabric Loader's ModInitializer, for building and running the mod here.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
