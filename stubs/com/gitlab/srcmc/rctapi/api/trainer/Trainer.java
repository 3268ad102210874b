// Stand-in for RCTAPI's Trainer, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.gitlab.srcmc.rctapi.api.util.Text;

public abstract class Trainer {
    private final Text name;

    protected Trainer(Text name) { this.name = name; }
    public Text getName() { return name; }
}
