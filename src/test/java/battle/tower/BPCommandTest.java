/*
 * Drives the /bp command through typed input lines and checks balances and chat replies. The cases
 * are an operator changing their own balance, giving to a named player or to @a, a target that is
 * not found, a non-operator being refused, and a console source that has to name a target.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.Test;

class BPCommandTest extends TowerTestBase {

    @Test
    void operatorGivesAndTakesOwnBP() {
        // Adding 5 and then -2 leaves 3, and the last reply shows the change with the new total.
        run("join Steve pikachu:50", "op Steve", "/bp 5", "/bp -2");
        assertEquals(3, data("Steve").getBpBalance());
        assertEquals("§c-2 BP §7(Total: §e3 BP§7)", lastChat("Steve"));
    }

    @Test
    void operatorGivesBPToNamedPlayers() {
        run("join Opal pikachu:50", "join Alex eevee:50", "join Bea eevee:50", "op Opal");
        // Alex gets 4 and then 2 from @a, for 6, while Bea and Opal get only the 2.
        run("/bp 4 Alex", "/bp 2 @a");
        assertEquals(6, data("Alex").getBpBalance());
        assertEquals(2, data("Bea").getBpBalance());
        assertEquals(2, data("Opal").getBpBalance());
        assertTrue(chat("Opal").contains("Gave 4 BP to Alex"));

        run("/bp 3 Nobody");
        assertEquals("§cFailed to give BP: No player was found", lastChat("Opal"));
    }

    @Test
    void commandIsRefusedWithoutOpAndNeedsAPlayerFromTheConsole() throws Exception {
        run("join Nils pikachu:50", "/bp 5");
        assertEquals(0, data("Nils").getBpBalance());
        assertTrue(lastChat("Nils").contains("Unknown"));

        List<String> console = new ArrayList<>();
        class_2168 source = new class_2168("Server", null, 4, host.server(), text -> console.add(text.getString()));
        assertEquals(0, host.dispatcher().execute("bp 5", source));
        assertEquals(List.of("§cThis command can only be used by players!"), console);
        assertEquals(1, host.dispatcher().execute("bp 5 Nils", source));
        assertEquals(5, data("Nils").getBpBalance());
    }
}
