package org.hp.treasure_map_tweaks.common;

/**
 * A treasure target's X and Z in blocks.
 */
public record TreasureMapTarget(double x, double z) {
}
