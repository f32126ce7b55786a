// Minecraft stand-in, with buried treasure only.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

public class Structure {
    public static final Holder<Structure> BURIED_TREASURE = new Holder<>(new Structure());
}
