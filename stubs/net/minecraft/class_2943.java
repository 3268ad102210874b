// Stand-in for Minecraft's class_2943 (TrackedDataHandlerRegistry), for building and running the mod here.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    public static final class_2941<String> field_13326 = new class_2941<>() { };
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() { };

    private class_2943() { }
}
