// Minecraft stand-in; the game's Level is folded in.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;

public class ServerLevel {
    public static final ResourceKey<ServerLevel> OVERWORLD = new ResourceKey<>("overworld");
    final ResourceKey<ServerLevel> dimension;
    /**
     * Structures come from this chunk-keyed map that the scripted world fills, not from world
     * generation as in the game.
     */
    public final Map<ChunkPos, BlockPos> structures = new HashMap<>();
    public final Set<ChunkPos> referenced = new HashSet<>();
    public final Map<TagKey<Structure>, Set<Holder<Structure>>> structureTags = new HashMap<>(Map.of(StructureTags.ON_TREASURE_MAPS, Set.of(Structure.BURIED_TREASURE)));
    public final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    public ServerLevel(ResourceKey<ServerLevel> dimension) { this.dimension = dimension; }
    public ResourceKey<ServerLevel> dimension() { return dimension; }

    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        Set<Holder<Structure>> set = structureTags.get(tag);
        Pair<BlockPos, Holder<Structure>> found = set == null ? null : new ChunkGenerator().findNearestMapStructure(this, set, pos, searchRadius, skipKnownStructures);
        return found == null ? null : found.getFirst();
    }
}
