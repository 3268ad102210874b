// Stand-in for Fabric Loader's ClientModInitializer, for building and running the mod here.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
