// Minecraft stand-in.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item("air"), MAP = new Item("map"), FILLED_MAP = new Item("filled_map");
}
