// Stand-in for RCTAPI's Text, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.util;

public class Text {
    private final String string;

    private Text(String string) { this.string = string; }
    public static Text literal(String string) { return new Text(string); }
    public String getString() { return string; }
}
