/*
 * After each vanilla map tick for a carrying player, replaces that player's off-map or off-limits
 * marker with a normal player arrow turned to the player's facing, but only on maps that hold a
 * red X. The marker keeps the position vanilla chose; only its type and rotation change. One-shot
 * flags limit the diagnostic logging to one message of each kind per map data instance. The last
 * logged decoration type is kept so that each type change is reported once.
 */
package org.hp.treasure_map_tweaks.mixin;

import com.mojang.logging.LogUtils;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MapItemSavedData.class, remap = false)
public abstract class MapItemSavedDataMixin {
    private static final Logger LOGGER = LogUtils.getLogger();

    @Shadow(remap = false)
    @Final
    Map<String, MapDecoration> decorations;

    @Shadow(remap = false)
    abstract void setDecorationsDirty();

    @Unique
    private boolean treasureMapTweaks$loggedTickHook;

    @Unique
    private boolean treasureMapTweaks$loggedMissingTarget;

    @Unique
    private boolean treasureMapTweaks$loggedOffMapCandidate;

    @Unique
    private boolean treasureMapTweaks$loggedOffMapArrow;

    @Unique
    private Holder<MapDecorationType> treasureMapTweaks$lastLoggedType;

    @Inject(method = "tickCarriedBy", at = @At("TAIL"), remap = false)
    private void treasureMapTweaks$redirectOffMapArrow(Player player, ItemStack stack, CallbackInfo ci) {
        String id = player.getName().getString();
        // The lookup uses the player's name string as the key, so this reads the marker for this
        // carrier as it stands after the vanilla tick.
        MapDecoration current = this.decorations.get(id);

        if (!this.treasureMapTweaks$loggedTickHook) {
            LOGGER.info("Map tick hook active: enabled={}, player={}, decorationType={}, hasTreasureTarget={}",
                Config.enableOffMapDirection,
                id,
                current == null ? "null" : current.type(),
                TreasureMapData.findTarget((MapItemSavedData) (Object) this) != null);
            this.treasureMapTweaks$loggedTickHook = true;
        }

        if (!Config.enableOffMapDirection || current == null) {
            return;
        }

        // Holders are compared by reference, so a new log line appears each time the marker
        // switches type.
        if (current.type() != this.treasureMapTweaks$lastLoggedType) {
            LOGGER.info("Map player decoration state: player={}, type={}, x={}, y={}, rotation={}",
                id,
                current.type(),
                current.x(),
                current.y(),
                current.rot());
            this.treasureMapTweaks$lastLoggedType = current.type();
        }

        if (!current.type().is(MapDecorationTypes.PLAYER_OFF_MAP)
            && !current.type().is(MapDecorationTypes.PLAYER_OFF_LIMITS)) {
            return;
        }

        if (!this.treasureMapTweaks$loggedOffMapCandidate) {
            LOGGER.info("Off-map player decoration candidate: player={}, type={}, x={}, y={}",
                id, current.type(), current.x(), current.y());
            this.treasureMapTweaks$loggedOffMapCandidate = true;
        }

        // Without a red X, the vanilla off-map marker is left as it is.
        if (TreasureMapData.findTarget((MapItemSavedData) (Object) this) == null) {
            if (!this.treasureMapTweaks$loggedMissingTarget) {
                LOGGER.info("Off-map player decoration skipped because no RED_X decoration is present");
                this.treasureMapTweaks$loggedMissingTarget = true;
            }
            return;
        }

        // Convert the player's yaw into one of the map's 16 rotation steps, rounded to the nearest step
        float wrappedRotation = Mth.wrapDegrees(player.getYRot());
        // Yaw 100 becomes 108, and 108 * 16 / 360 = 4.8 truncates to step 4; yaw -100 gives -108
        // and step -4, since the byte cast truncates toward zero for both signs.
        wrappedRotation += wrappedRotation < 0 ? -8.0F : 8.0F;
        MapDecoration updated = new MapDecoration(
            MapDecorationTypes.PLAYER,
            current.x(),
            current.y(),
            (byte) (wrappedRotation * 16.0F / 360.0F),
            current.name()
        );

        // Comparing first means the decorations are only marked dirty when the arrow actually
        // changes, not on every tick.
        if (!updated.equals(current)) {
            this.decorations.put(id, updated);
            this.setDecorationsDirty();
            if (!this.treasureMapTweaks$loggedOffMapArrow) {
                LOGGER.info("Off-map player direction arrow applied: player={}, x={}, y={}, playerRotation={}, mapRotation={}",
                    id, current.x(), current.y(), player.getYRot(), updated.rot());
                this.treasureMapTweaks$loggedOffMapArrow = true;
            }
        }
    }
}
