// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record ExplorationMapFunction(TagKey<Structure> destination, Holder<MapDecorationType> mapDecoration, byte zoom, int searchRadius,
                                     boolean skipKnownStructures) implements BiFunction<ItemStack, LootContext, ItemStack> {
    public static Builder makeExplorationMap() { return new Builder(); }
    public ItemStack apply(ItemStack stack, LootContext context) { return run(stack, context); }

    /**
     * Unlike the game, the map gets no biome preview and takes the level's map count as its id.
     */
    ItemStack run(ItemStack stack, LootContext context) {
        var origin = context.getParamOrNull(LootContextParams.ORIGIN);
        if (!stack.is(Items.MAP) || origin == null) return stack;
        var level = context.getLevel();
        BlockPos pos = level.findNearestMapStructure(destination, BlockPos.containing(origin), searchRadius, skipKnownStructures);
        if (pos == null) return stack;
        MapId id = new MapId(level.maps.size());
        level.maps.put(id, new MapItemSavedData(pos.getX(), pos.getZ(), zoom, level.dimension()));
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.MAP_ID, id);
        MapItemSavedData.addTargetDecoration(map, pos, "+", mapDecoration);
        return map;
    }

    public static class Builder {
        /**
         * Null unless set, where the game defaults to its treasure-map tag.
         */
        TagKey<Structure> destination;
        Holder<MapDecorationType> mapDecoration;
        byte zoom = 2;
        int searchRadius = 50;
        boolean skipKnownStructures = true;

        public Builder setDestination(TagKey<Structure> value) { destination = value; return this; }
        public Builder setMapDecoration(Holder<MapDecorationType> value) { mapDecoration = value; return this; }
        public Builder setZoom(byte value) { zoom = value; return this; }
        public Builder setSearchRadius(int value) { searchRadius = value; return this; }
        public Builder setSkipKnownStructures(boolean value) { skipKnownStructures = value; return this; }
        public ExplorationMapFunction build() { return new ExplorationMapFunction(destination, mapDecoration, zoom, searchRadius, skipKnownStructures); }
    }
}
