// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    final Item item;
    final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) { this.item = item; }

    public boolean is(Item item) { return this.item == item; }
    public <T> T get(DataComponentType<T> type) { return getOrDefault(type, null); }
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) { return (T) components.getOrDefault(type, defaultValue); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    /**
     * Prints the item name and component values, not the game's count and item form.
     */
    public String toString() { return item.name() + " " + components.values(); }
}
