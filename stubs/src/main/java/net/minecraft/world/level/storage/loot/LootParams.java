// Minecraft stand-in.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public record LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params) {
    public record Builder(ServerLevel level, Map<LootContextParam<?>, Object> params) {
        public Builder(ServerLevel level) { this(level, new HashMap<>()); }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        /**
         * Ignores the set; the game throws on missing required parameters.
         */
        public LootParams create(Set<LootContextParam<?>> paramSet) { return new LootParams(level, params); }
    }
}
