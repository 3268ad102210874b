package battle.tower;

import battle.tower.client.BattleTowerScreen;
import battle.tower.data.PlayerTowerData;
import battle.tower.data.TowerDataManager;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInHost;

/**
 * Runs the mod as the stand-in host loads it: entrypoints from fabric.mod.json, a fresh server in a
 * temporary folder for each test, and input lines as a player would type them. The GUI is 480x270.
 */
abstract class TowerTestBase {
    // Screen buttons in GUI pixels
    static final String LOCK_IN = "click 125 250", BATTLE = "click 185 250", FORFEIT = "click 245 250";
    static final String LEVEL = "click 244 190", LEGENDS = "click 240 201", MODE = "click 244 212";

    @TempDir
    Path runDir;
    StandInHost host;

    @BeforeEach
    void startHost() {
        host = new StandInHost(runDir);
    }

    @AfterEach
    void stopHost() {
        host.stop();
    }

    void run(String... lines) {
        for (String line : lines) {
            host.line(line);
        }
    }

    class_3222 player(String name) {
        return host.player(name);
    }

    PlayerTowerData data(String name) {
        return TowerDataManager.getPlayerData(player(name).method_5667());
    }

    List<String> chat(String name) {
        return player(name).messages;
    }

    String lastChat(String name) {
        List<String> messages = chat(name);
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    BattleTowerScreen screen() {
        return (BattleTowerScreen) host.client().field_1755;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
