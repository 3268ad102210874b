// Stand-in for Cobblemon's FloatingState (a posable state for GUI models; aspects only), for building and running the mod here.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

public class FloatingState {
    private Set<String> currentAspects = Set.of();

    public void setCurrentAspects(Set<String> currentAspects) { this.currentAspects = currentAspects; }
}
