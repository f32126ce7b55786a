// Minecraft stand-in.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import org.joml.*;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character counts as six pixels here; the game measures each glyph.
     */
    public int width(Component text) { return text.getString().length() * 6; }

    public int drawInBatch(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose,
                           MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
        buffer.drawn.add("text \"" + text.getString() + "\" at " + at.x + " " + at.y);
        return (int) x + width(text);
    }

    public enum DisplayMode { NORMAL }
}
