// Stand-in for Minecraft's class_2186 (EntityArgumentType), for building and running the mod here.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;

public class class_2186 implements ArgumentType<class_2300> {
    private class_2186() { }

    public static class_2186 method_9308() { return new class_2186(); }

    // One word of letters, digits, '_' and '@': a player name or @a/@s/@p.
    @Override public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        StringBuilder word = new StringBuilder();
        // Bracketed selector arguments and dashed UUIDs end the word early here; the game's parser
        // reads both.
        while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || reader.peek() == '_' || reader.peek() == '@')) {
            word.append(reader.peek());
            reader.skip();
        }
        if (word.length() == 0) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID");
        }
        return new class_2300(word.toString());
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).method_9813(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
