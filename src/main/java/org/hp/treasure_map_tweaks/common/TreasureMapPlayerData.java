/*
 * Keeps the set of treasure targets each player has already been given, stored as packed X/Z longs
 * in a long array under a PlayerPersisted compound in the player's persistent data. Loading never
 * creates the compound. Remembering creates it on demand and rewrites the array only when the
 * target is new.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class TreasureMapPlayerData {
    public static final String USED_TARGETS_TAG = "treasure_map_tweaks_used_targets";

    private TreasureMapPlayerData() {
    }

    /**
     * Returns a new set on each call, empty when nothing has been stored, so callers can change it
     * without affecting the stored array.
     */
    public static LongOpenHashSet loadUsedTargets(ServerPlayer player) {
        LongOpenHashSet targets = new LongOpenHashSet();
        CompoundTag persisted = getPersistedData(player, false);
        if (persisted == null || !persisted.contains(USED_TARGETS_TAG, Tag.TAG_LONG_ARRAY)) {
            return targets;
        }

        for (long target : persisted.getLongArray(USED_TARGETS_TAG)) {
            targets.add(target);
        }
        return targets;
    }

    public static void rememberTarget(ServerPlayer player, BlockPos target) {
        CompoundTag persisted = getPersistedData(player, true);
        LongOpenHashSet targets = new LongOpenHashSet();
        if (persisted.contains(USED_TARGETS_TAG, Tag.TAG_LONG_ARRAY)) {
            for (long value : persisted.getLongArray(USED_TARGETS_TAG)) {
                targets.add(value);
            }
        }

        // Two positions with the same X and Z but a different Y pack to one key, so the second
        // adds nothing and the tag is left untouched.
        if (targets.add(TreasureMapData.pack(target))) {
            persisted.putLongArray(USED_TARGETS_TAG, targets.toLongArray());
        }
    }

    private static CompoundTag getPersistedData(Player player, boolean create) {
        CompoundTag entityData = player.getPersistentData();
        if (entityData.contains("PlayerPersisted", Tag.TAG_COMPOUND)) {
            return entityData.getCompound("PlayerPersisted");
        }

        if (!create) {
            return null;
        }

        CompoundTag persisted = new CompoundTag();
        entityData.put("PlayerPersisted", persisted);
        return persisted;
    }
}
