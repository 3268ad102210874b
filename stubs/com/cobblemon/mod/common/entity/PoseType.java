// Stand-in for Cobblemon's PoseType, for building and running the mod here.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND, WALK, PROFILE, PORTRAIT, NONE
}
