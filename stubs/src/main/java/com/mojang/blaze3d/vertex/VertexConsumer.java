// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

import java.util.List;
import org.joml.*;

public record VertexConsumer(List<String> drawn, String type) {
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f at = pose.transformPosition(x, y, z, new Vector3f());
        drawn.add(type + " vertex at " + at.x + " " + at.y);
        return this;
    }

    /**
     * Colour and light are ignored here; only vertex positions are recorded.
     */
    public VertexConsumer setColor(int color) { return this; }
    public VertexConsumer setLight(int light) { return this; }
}
