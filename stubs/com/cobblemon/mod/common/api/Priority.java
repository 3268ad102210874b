// Stand-in for Cobblemon's Priority, for building and running the mod here.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
