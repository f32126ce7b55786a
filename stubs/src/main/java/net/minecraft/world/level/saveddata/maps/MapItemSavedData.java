// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;

public class MapItemSavedData {
    public final int centerX, centerZ;
    public final ResourceKey<ServerLevel> dimension;
    public final byte scale;
    final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    public MapItemSavedData(double x, double z, byte scale, ResourceKey<ServerLevel> dimension) {
        int size = 128 << scale;
        centerX = (int) Math.floor((x + 64) / size) * size + size / 2 - 64;
        centerZ = (int) Math.floor((z + 64) / size) * size + size / 2 - 64;
        this.scale = scale;
        this.dimension = dimension;
    }

    public static void addTargetDecoration(ItemStack stack, BlockPos pos, String key, Holder<MapDecorationType> type) {
        stack.set(DataComponents.MAP_DECORATIONS, new MapDecorations(Map.of(key, new MapDecorations.Entry(type, pos.getX(), pos.getZ(), 180))));
    }

    public void tickCarriedBy(Player player, ItemStack stack) {
        addDecoration(MapDecorationTypes.PLAYER, player.getName().getString(), player.getX(), player.getZ(), player.getYRot());
        stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY).decorations().forEach((key, entry) -> {
            if (!decorations.containsKey(key)) addDecoration(entry.type(), key, entry.x(), entry.z(), entry.rotation());
        });
    }

    private void addDecoration(Holder<MapDecorationType> type, String key, double x, double z, float rotation) {
        float fx = (float) (x - centerX) / (1 << scale), fz = (float) (z - centerZ) / (1 << scale);
        byte bx = (byte) (fx * 2 + 0.5F), bz = (byte) (fz * 2 + 0.5F), rot = 0;
        if (fx >= -63 && fz >= -63 && fx <= 63 && fz <= 63) {
            rot = (byte) ((rotation + (rotation < 0 ? -8 : 8)) * 16 / 360);
        } else { // the player; explorer maps track it without limit
            // Every type reaching here, target marks included, becomes a player off-map mark; the
            // game removes any non-player mark that falls off the map.
            type = Math.abs(fx) < 320 && Math.abs(fz) < 320 ? MapDecorationTypes.PLAYER_OFF_MAP : MapDecorationTypes.PLAYER_OFF_LIMITS;
            bx = fx <= -63 ? -128 : fx >= 63 ? 127 : bx;
            bz = fz <= -63 ? -128 : fz >= 63 ? 127 : bz;
        }
        decorations.put(key, new MapDecoration(type, bx, bz, rot, Optional.empty()));
    }

    /**
     * Empty here, whereas the game marks the data dirty so it is saved and sent.
     */
    private void setDecorationsDirty() { }

    public Iterable<MapDecoration> getDecorations() { return decorations.values(); }
}
