// Minecraft stand-in.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    final GameProfile gameProfile;
    final Inventory inventory = new Inventory();
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();

    public Player(GameProfile gameProfile) { this.gameProfile = gameProfile; }

    public GameProfile getGameProfile() { return gameProfile; }
    public Component getName() { return new Component(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    /**
     * Always empty here, whatever is held, unlike the game's offhand slot.
     */
    public ItemStack getOffhandItem() { return ItemStack.EMPTY; }
}
