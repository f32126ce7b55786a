// Minecraft stand-in.
package net.minecraft.nbt;

import it.unimi.dsi.fastutil.longs.LongArrayList;
import java.util.*;

public class CompoundTag implements Tag {
    final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key, int type) { return tags.containsKey(key) && (tags.get(key) instanceof CompoundTag ? TAG_COMPOUND : TAG_LONG_ARRAY) == type; }
    /**
     * Returns null for a missing key, where the game gives a new empty compound.
     */
    public CompoundTag getCompound(String key) { return (CompoundTag) tags.get(key); }
    public long[] getLongArray(String key) { return ((LongArrayList) tags.get(key)).toLongArray(); }
    public void put(String key, CompoundTag tag) { tags.put(key, tag); }
    public void putLongArray(String key, long[] value) { tags.put(key, LongArrayList.wrap(value)); }
    public String toString() { return tags.toString(); }
}
