// Minecraft stand-in.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    /**
     * Unlike Minecraft's parameter set, this plain set keeps no split between required and
     * optional parameters.
     */
    public static final Set<LootContextParam<?>> CHEST = Set.of(LootContextParams.ORIGIN, LootContextParams.THIS_ENTITY);
}
