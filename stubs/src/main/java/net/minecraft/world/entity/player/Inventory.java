// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public boolean add(ItemStack stack) {
        // Fills only the first EMPTY slot and never merges stacks, unlike the game's inventory.
        int slot = items.indexOf(ItemStack.EMPTY);
        if (slot >= 0) items.set(slot, stack);
        return slot >= 0;
    }
}
