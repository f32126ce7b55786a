/*
 * Finds the treasure location marked by a red X on a map and packs block X/Z pairs into a single
 * long key for storage. The location can come from an item's decoration component, from a map item
 * in a player's inventory, or from a map's saved data.
 */
package org.hp.treasure_map_tweaks.common;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public final class TreasureMapData {
    private TreasureMapData() {
    }

    @Nullable
    public static TreasureMapTarget findTarget(ItemStack stack) {
        MapDecorations decorations = stack.getOrDefault(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);

        for (MapDecorations.Entry decoration : decorations.decorations().values()) {
            if (decoration.type().is(MapDecorationTypes.RED_X)) {
                return new TreasureMapTarget(decoration.x(), decoration.z());
            }
        }
        return null;
    }

    @Nullable
    public static TreasureMapTarget findTarget(Player player, int mapId) {
        // The main inventory list is scanned before the offhand, and a matching map without a red
        // X does not stop the scan, since another stack with the same id may carry one.
        for (ItemStack stack : player.getInventory().items) {
            MapId stackMapId = stack.get(DataComponents.MAP_ID);
            if (stackMapId == null || stackMapId.id() != mapId) {
                continue;
            }

            TreasureMapTarget target = findTarget(stack);
            if (target != null) {
                return target;
            }
        }

        ItemStack offhand = player.getOffhandItem();
        MapId offhandMapId = offhand.get(DataComponents.MAP_ID);
        if (offhandMapId != null && offhandMapId.id() == mapId) {
            return findTarget(offhand);
        }

        return null;
    }

    @Nullable
    public static TreasureMapTarget findTarget(MapItemSavedData data) {
        for (MapDecoration decoration : data.getDecorations()) {
            if (!decoration.type().is(MapDecorationTypes.RED_X)) {
                continue;
            }

            // Map decoration coordinates are in half-pixels relative to the map centre
            double scale = 1 << data.scale;
            return new TreasureMapTarget(
                data.centerX + decoration.x() * scale / 2.0,
                data.centerZ + decoration.y() * scale / 2.0
            );
        }

        return null;
    }

    public static long pack(BlockPos pos) {
        return pack(pos.getX(), pos.getZ());
    }

    // X in the high 32 bits, Z in the low 32 bits
    public static long pack(int x, int z) {
        // Masking z stops a negative value from sign-extending over x: x 1, z -1 packs to
        // 0x00000001FFFFFFFF. The Y coordinate is never stored.
        return (long) x << 32 ^ (long) z & 0xFFFFFFFFL;
    }
}
