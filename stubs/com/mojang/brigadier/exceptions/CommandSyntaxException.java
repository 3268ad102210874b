// Stand-in for Brigadier's CommandSyntaxException, for building and running the mod here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
