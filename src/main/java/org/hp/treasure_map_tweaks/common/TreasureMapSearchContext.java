/*
 * Carries one treasure-map search's player, used targets and ring count per thread, so the chunk
 * generator hook can read them without extra parameters; callers pair begin with clear, or the
 * state stays for that thread's next search.
 */
package org.hp.treasure_map_tweaks.common;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/**
 * Holds the current thread's treasure map search: the player, their used targets and the ring count.
 */
public final class TreasureMapSearchContext {
    private static final ThreadLocal<State> CURRENT = new ThreadLocal<>();

    private TreasureMapSearchContext() {
    }

    public static void begin(ServerPlayer player, LongOpenHashSet usedTargets, int searchRadius) {
        // A second begin on the same thread replaces the earlier state; searches do not nest.
        CURRENT.set(new State(player, usedTargets, searchRadius));
    }

    @Nullable
    public static State current() {
        return CURRENT.get();
    }

    public static void clear() {
        CURRENT.remove();
    }

    public record State(ServerPlayer player, LongOpenHashSet usedTargets, int searchRadius) {
    }
}
