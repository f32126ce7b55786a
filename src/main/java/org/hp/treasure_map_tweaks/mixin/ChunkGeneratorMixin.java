package org.hp.treasure_map_tweaks.mixin;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.hp.treasure_map_tweaks.common.TreasureMapSearchContext;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a treasure map search is active, rejects each structure candidate that the player was
 * already given, so the ring search goes on to the next one.
 */
@Mixin(value = ChunkGenerator.class, remap = false)
public abstract class ChunkGeneratorMixin {
    @Inject(method = "getStructureGeneratingAt", at = @At("RETURN"), cancellable = true, remap = false)
    private static void treasureMapTweaks$skipUsedTarget(CallbackInfoReturnable<Pair<BlockPos, ?>> cir) {
        TreasureMapSearchContext.State state = TreasureMapSearchContext.current();
        if (state != null && cir.getReturnValue() != null
            && state.usedTargets().contains(TreasureMapData.pack(cir.getReturnValue().getFirst()))) {
            cir.setReturnValue(null);
        }
    }
}
