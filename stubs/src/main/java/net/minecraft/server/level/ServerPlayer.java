// Minecraft stand-in.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    final ServerLevel level;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(profile); this.level = level; }

    public ServerLevel serverLevel() { return level; }
    /**
     * Only records the stack; the game spawns an item entity in the world.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { level.dropped.add(stack); }
}
