// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.Holder;

/**
 * Holds only four of the game's decoration types.
 */
public class MapDecorationTypes {
    public static final Holder<MapDecorationType> PLAYER = new Holder<>(MapDecorationType.PLAYER), PLAYER_OFF_MAP = new Holder<>(MapDecorationType.PLAYER_OFF_MAP),
        PLAYER_OFF_LIMITS = new Holder<>(MapDecorationType.PLAYER_OFF_LIMITS), RED_X = new Holder<>(MapDecorationType.RED_X);
}
