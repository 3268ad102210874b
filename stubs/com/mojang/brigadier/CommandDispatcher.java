// Stand-in for Brigadier's CommandDispatcher (a small parser over the command tree), for building and running the mod here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the tree word by word; nodes the source may not use are skipped; literals are tried first. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the single space after the previous word
            }
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            for (int pass = 0; pass < 2 && next == null; pass++) {
                for (CommandNode<S> child : node.getChildren()) {
                    if ((child instanceof LiteralCommandNode) != (pass == 0) || !child.canUse(source)) { continue; }
                    try {
                        if (child.parse(reader, arguments)) {
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        if (error == null) { error = e; }
                    }
                }
            }
            if (next == null) {
                if (error != null) { throw error; }
                // Past the first word, Brigadier reports a word that no child accepts as
                // "Incorrect argument for command", but this stub says "Unknown or incomplete
                // command". This stub also rethrows the first child error even when several
                // children failed.
                throw new CommandSyntaxException(node == root ? "Unknown command" : "Unknown or incomplete command");
            }
            node = next;
        }
        if (node.getCommand() == null) { throw new CommandSyntaxException("Unknown or incomplete command"); }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
