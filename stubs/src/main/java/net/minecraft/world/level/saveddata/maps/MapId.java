// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

public record MapId(int id) {
}
