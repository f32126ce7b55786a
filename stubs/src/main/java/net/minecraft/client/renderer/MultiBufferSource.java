// Minecraft stand-in.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public class MultiBufferSource {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Each buffer appends to one shared text list rather than to real vertex buffers.
     */
    public VertexConsumer getBuffer(RenderType type) { return new VertexConsumer(drawn, type.name()); }
}
