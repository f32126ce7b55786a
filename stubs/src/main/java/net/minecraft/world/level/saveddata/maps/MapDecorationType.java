// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

/**
 * A four-constant enum, where the game uses registered records.
 */
public enum MapDecorationType { PLAYER, PLAYER_OFF_MAP, PLAYER_OFF_LIMITS, RED_X }
