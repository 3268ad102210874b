// Stand-in for Brigadier's StringReader, for building and running the mod here.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }

    public String readUnquotedString() {
        int start = cursor;
        // The word ends only at whitespace. Brigadier's reader instead stops at the first
        // character that is not a digit, a letter, or one of _ - . +
        while (canRead() && !Character.isWhitespace(peek())) { skip(); }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) { skip(); }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) { throw new CommandSyntaxException("Expected integer"); }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
    }
}
