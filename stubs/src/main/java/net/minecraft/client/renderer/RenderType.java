// Minecraft stand-in.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    public static RenderType textBackground() { return new RenderType("text_background"); }
}
