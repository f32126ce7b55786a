// Minecraft stand-in.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public record LootContext(LootParams params, Random random) {
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.params().get(param); }
    public ServerLevel getLevel() { return params.level(); }

    public record Builder(LootParams params) {
        public LootContext create(Optional<ResourceLocation> sequence) {
            // Seeds from the name's hash, not the game's per-world random sequences.
            return new LootContext(params, sequence.map(name -> new Random(name.hashCode())).orElseGet(Random::new));
        }
    }
}
