// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public class PoseStack extends Matrix4fStack {
    public PoseStack() { super(4); }
    public void pushPose() { pushMatrix(); }
    public void popPose() { popMatrix(); }
    /**
     * Each call wraps this whole stack, not a saved top entry as in the game.
     */
    public Pose last() { return new Pose(this); }

    public record Pose(Matrix4f pose) {
    }
}
