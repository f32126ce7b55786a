// Minecraft stand-in.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Player player;
    /**
     * Holds a ServerLevel here, where the game's client keeps a ClientLevel.
     */
    public ServerLevel level;

    public static Minecraft getInstance() { return INSTANCE; }
}
