// Minecraft stand-in.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Returns only the buried-treasure holder, read from a per-level chunk map in rings around the
 * start, whereas the game locates any requested structure through its placement rules.
 */
public class ChunkGenerator {
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, Set<Holder<Structure>> structures, BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        int x = pos.getX() >> 4, z = pos.getZ() >> 4;
        for (int ring = 0; ring <= searchRadius; ring++) {
            Pair<BlockPos, Holder<Structure>> nearest = null;
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz += Math.abs(dx) == ring ? 1 : 2 * ring) {
                    var found = getStructureGeneratingAt(structures, level, skipKnownStructures, new ChunkPos(x + dx, z + dz));
                    if (found != null && (nearest == null || found.getFirst().distSqr(pos) < nearest.getFirst().distSqr(pos))) nearest = found;
                }
            }
            if (nearest != null) return nearest;
        }
        return null;
    }

    private static Pair<BlockPos, Holder<Structure>> getStructureGeneratingAt(Set<Holder<Structure>> structures, ServerLevel level, boolean skipKnownStructures, ChunkPos chunk) {
        BlockPos pos = level.structures.get(chunk);
        if (pos == null || !structures.contains(Structure.BURIED_TREASURE) || skipKnownStructures && !level.referenced.add(chunk)) return null;
        return Pair.of(pos, Structure.BURIED_TREASURE);
    }
}
