// Minecraft stand-in: draws nothing, as the renderer is not rebuilt.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.*;

public class MapRenderer {
    public void render(PoseStack poseStack, MultiBufferSource buffer, MapId id, MapItemSavedData data, boolean inFrame, int packedLight) { }
}
