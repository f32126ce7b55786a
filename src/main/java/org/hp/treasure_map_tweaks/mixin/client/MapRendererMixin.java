/*
 * Draws the horizontal distance from the player to a treasure map's target onto the map, after
 * vanilla map rendering has finished. The target is looked up first through the player and map id,
 * and then through the map's saved data. The label is drawn at half scale and centred horizontally
 * on the 128-unit map. It sits on a translucent dark quad. A static flag shared by all renderer
 * instances limits the debug message to one per run.
 */
package org.hp.treasure_map_tweaks.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.hp.treasure_map_tweaks.Config;
import org.hp.treasure_map_tweaks.common.TreasureMapData;
import org.hp.treasure_map_tweaks.common.TreasureMapTarget;
import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MapRenderer.class, remap = false)
public abstract class MapRendererMixin {

    private static final Logger LOGGER = LogUtils.getLogger();
    @Unique
    private static boolean treasureMapTweaks$loggedDistanceRenderer;

    @Inject(method = "render", at = @At("TAIL"), remap = false)
    private void treasureMapTweaks$renderDistance(
        final PoseStack poseStack,
        final MultiBufferSource bufferSource,
        final MapId mapId,
        final MapItemSavedData data,
        final boolean renderOnFrame,
        final int packedLight,
        final CallbackInfo ci
    ) {
        if (!Config.enableDistanceDisplay) {
            return;
        }

        final Minecraft minecraft = Minecraft.getInstance();
        // Skips maps from another dimension, since their target coordinates would be measured
        // against the player's position in a different world.
        if (minecraft.player == null || minecraft.level == null || data.dimension != minecraft.level.dimension()) {
            return;
        }

        // The player-and-id lookup comes first; the saved-data lookup runs only when this returns
        // null.
        TreasureMapTarget target = TreasureMapData.findTarget(minecraft.player, mapId.id());
        if (target == null) {
            target = TreasureMapData.findTarget(data);
        }
        if (target == null) {
            return;
        }
        if (!treasureMapTweaks$loggedDistanceRenderer && LOGGER.isDebugEnabled()) {
            LOGGER.debug("Treasure map distance renderer active for map {} with target ({}, {})", mapId, target.x(), target.z());
            treasureMapTweaks$loggedDistanceRenderer = true;
        }

        // Y is ignored. For example, a target 30 blocks east and 40 blocks south gives hypot(30,
        // 40) = 50.
        final long distance = Math.round(Math.hypot(target.x() - minecraft.player.getX(), target.z() - minecraft.player.getZ()));
        final Component text = Component.translatable("treasure_map_tweaks.distance", distance);
        final Font font = minecraft.font;
        final float textWidth = font.width(text);

        // Center the half-scaled text horizontally on the map and place it slightly in front of it
        poseStack.pushPose();
        // The 0.25 factor is half of the width after the 0.5 scale. For example, a 40-wide label
        // shifts by 10, so it spans 54 to 74 around the centre at 64.
        poseStack.translate(64.0F - textWidth * 0.25F, 64.0F, -0.03F);
        poseStack.scale(0.5F, 0.5F, 1.0F);

        // Translucent background quad behind the text
        final Matrix4f textPose = poseStack.last().pose();
        final VertexConsumer background = bufferSource.getBuffer(RenderType.textBackground());
        // ARGB black with alpha 0xC0, so it is partly transparent.
        final int backgroundColor = 0xC0000000;
        // The four corners pad the text by 2 units on the left, top and right, and by 1 unit below
        // the line height.
        background.addVertex(textPose, -2.0F, -2.0F, 0.0F).setColor(backgroundColor).setLight(packedLight);
        background.addVertex(textPose, -2.0F, font.lineHeight + 1.0F, 0.0F).setColor(backgroundColor).setLight(packedLight);
        background.addVertex(textPose, textWidth + 2.0F, font.lineHeight + 1.0F, 0.0F).setColor(backgroundColor).setLight(packedLight);
        background.addVertex(textPose, textWidth + 2.0F, -2.0F, 0.0F).setColor(backgroundColor).setLight(packedLight);

        // The text uses the same pose as the quad, so the glyphs fall inside the background. The
        // shadow is off.
        font.drawInBatch(text, 0.0F, 0.0F, 0xFFFFFFFF, false, poseStack.last().pose(), bufferSource, Font.DisplayMode.NORMAL, Integer.MIN_VALUE, packedLight);
        // Pairs with the pushPose above, so later map rendering is not affected by this translate
        // and scale.
        poseStack.popPose();
    }
}
