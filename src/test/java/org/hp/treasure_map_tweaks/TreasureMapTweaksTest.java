/*
 * Runs the mod inside the scripted game in Main: each test builds a fresh game over a temporary
 * folder, feeds it console-style lines and checks the printed text, the player's inventory and the
 * level's maps and drops. Lines with a leading slash run as the player at permission level 2,
 * other lines run with no player at level 4.
 */
package org.hp.treasure_map_tweaks;

import static org.junit.Assert.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.MapDecorations;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import org.hp.treasure_map_tweaks.common.*;
import org.junit.*;

public class TreasureMapTweaksTest {
    /**
     * Collects everything the game prints, including command feedback and map dumps.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Main game;

    @Before
    public void start() throws Exception {
        // A new temporary folder has no config file, so each config spec loads from an empty map.
        game = new Main(Files.createTempDirectory("game"), new PrintStream(output, true));
    }

    private String type(String... lines) {
        // Cleared first so each call returns only the text printed by its own lines.
        output.reset();
        Arrays.stream(lines).forEach(game::line);
        return output.toString();
    }

    /**
     * The 36 main slots as a live list, so tests can fill or read slots directly.
     */
    private List<ItemStack> items() {
        return game.player.getInventory().items;
    }

    @Test
    public void loadsTheCommonConfigKeepingTheRadiusInRange() throws Exception {
        // The file sets the radius to 500, and the assertion below expects 128, so an out-of-range
        // value must not be kept as written.
        Path dir = Files.createTempDirectory("game");
        Files.writeString(Files.createDirectory(dir.resolve("config")).resolve("treasure_map_tweaks-common.toml"),
            "enableOffMapDirection = false\ntreasureMapSearchRadius = 500\n");
        // Constructing the game reads every registered config from this folder's config directory
        // and posts one Loading event per config, which fills Config.
        new Main(dir, System.out);
        assertFalse(Config.enableOffMapDirection);
        assertEquals(128, Config.treasureMapSearchRadius);
    }

    @Test
    public void configEventsOfOtherTypesChangeNothing() {
        // The spec now holds false for the distance label, but the event below is for a CLIENT
        // config, so Config must ignore it and keep its earlier true value.
        Config.SPEC.load(Map.of("enableDistanceDisplay", false));
        game.modBus.post(new ModConfigEvent.Loading(new ModConfig(ModConfig.Type.CLIENT, Config.SPEC, "")));
        assertTrue(Config.enableDistanceDisplay);
    }

    @Test
    public void testMapGivesOneTreasureMapEachRun() {
        // The player stands at the origin, so (100, 50) is nearer (about 112 blocks) than (300,
        // -200) (about 361); the second run skips the first target because it was remembered for
        // this player.
        assertEquals("Treasure map generated\nTreasure map generated\n",
            type("structure 300 -200", "structure 100 50", "/treasure_map_tweaks test_map", "/treasure_map_tweaks test_map"));
        assertEquals(new TreasureMapTarget(100, 50), TreasureMapData.findTarget(items().get(0)));
        assertEquals(new TreasureMapTarget(300, -200), TreasureMapData.findTarget(items().get(1)));
    }

    @Test
    public void testMapFailsWithoutAStructureOrAPlayerAndRefusesBelowLevelTwo() throws Exception {
        // With no structure registered the command reports failure and hands out nothing, so slot
        // 0 stays empty.
        assertEquals("No treasure structure found nearby\n", type("/treasure_map_tweaks test_map"));
        assertEquals(ItemStack.EMPTY, items().get(0));
        // Without a slash the line runs with no player, so getPlayerOrException fails and its
        // message is printed.
        assertEquals("A player is required to run this command here\n", type("treasure_map_tweaks test_map"));
        // At permission level 1 the command's requirement fails, so the dispatcher treats it as
        // unknown and throws instead of printing.
        assertThrows(CommandSyntaxException.class,
            () -> game.dispatcher.execute("treasure_map_tweaks test_map", new CommandSourceStack(game.player, 1, System.out)));
    }

    @Test
    public void testMapIsDroppedWhenTheInventoryIsFull() {
        // Every slot holds a plain map, so no slot is EMPTY, Inventory.add returns false and the
        // filled map must go to the level's drop list.
        Collections.fill(items(), new ItemStack(Items.MAP));
        type("structure 1 1", "/treasure_map_tweaks test_map");
        assertTrue(game.level.dropped.get(0).is(Items.FILLED_MAP));
    }

    @Test
    public void chestMapsSkipTheTargetsThatPlayerWasGiven() throws Exception {
        // Chest maps follow the same per-player rule: the second chest skips (100, 50) and points
        // at (300, -200).
        String[] world = {"structure 300 -200", "structure 100 50", "chest"};
        assertTrue(type(world).contains("x=100.0, z=50.0"));
        assertTrue(type("chest").contains("x=300.0, z=-200.0"));
        // A new game brings a new player with no used targets, so the nearer target comes back.
        start();
        assertTrue(type(world).contains("x=100.0, z=50.0"));
    }

    @Test
    public void searchStopsAtTheConfiguredRingCount() {
        // Structures are keyed by chunk, and X 100 lies in chunk 6 (100 >> 4); with five rings the
        // search does not reach it, so the chest returns a plain map with no components.
        Config.treasureMapSearchRadius = 5;
        assertEquals("took map []\n", type("structure 100 0", "chest"));
    }

    @Test
    public void usedTargetsDropDuplicatesAndOtherDestinationsAreLeftAlone() {
        // These two positions differ only in Y, and the set holds one packed X and Z key, so a
        // repeat target is stored once.
        TreasureMapPlayerData.rememberTarget(game.player, new BlockPos(100, 0, 50));
        TreasureMapPlayerData.rememberTarget(game.player, new BlockPos(100, 64, 50));
        assertEquals(Set.of(TreasureMapData.pack(100, 50)), TreasureMapPlayerData.loadUsedTargets(game.player));
        // A destination tag other than ON_TREASURE_MAPS must still find (100, 50) although it is a
        // used target for this player.
        TagKey<Structure> other = new TagKey<>("other");
        game.level.structureTags.put(other, Set.of(Structure.BURIED_TREASURE));
        type("structure 100 50");
        // The map was filled from a plain MAP here, so the lookup reads the target the other
        // destination gave.
        assertEquals(new TreasureMapTarget(100, 50), TreasureMapData.findTarget(game.roll(other, new ItemStack(Items.MAP))));
        game.roll(StructureTags.ON_TREASURE_MAPS, new ItemStack(Items.FILLED_MAP));
        // Whatever path the roll takes, it must leave no search state behind on this thread.
        assertNull(TreasureMapSearchContext.current());
    }

    @Test
    public void offMapMarkerTurnsToThePlayersFacingOnlyOnMapsWithARedX() {
        // Two chests give map 0 toward (100, 50) and map 1 toward (300, -200); map 0 then loses
        // its decorations, so it has no red X.
        type("structure 300 -200", "structure 100 50", "chest", "chest");
        items().get(0).set(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        // Moves to X 0, Z 0 facing yaw 100; 100 × 16 / 360 is about 4.4, so the off-map player
        // marker on map 1 shows rotation 4.
        assertTrue(type("tp 0 0 100", "tick").contains("map 1: [PLAYER x=-128 y=127 rot=4"));
        // Facing yaw -100 gives -4, which wraps to 12 of 16 steps on map 1, while map 0, without a
        // red X, keeps the off-limits marker at rotation 0.
        assertEquals("map 0: [PLAYER_OFF_LIMITS x=127 y=-63 rot=0]\nmap 1: [PLAYER x=127 y=127 rot=12, RED_X x=-19 y=-7 rot=8]\n",
            type("tp 5000 0 -100", "tick"));
        // Map 0 has no red X, so nothing is drawn for it.
        assertTrue(type("render").startsWith("map 0: []"));
    }

    @Test
    public void distanceLabelShowsTheBlocksToTheTarget() {
        type("structure 300 -200", "chest");
        // From the origin to (300, -200) is the square root of 300² + 200², about 360.6 blocks,
        // shown rounded as 361.
        assertTrue(type("render").contains("text \"Distance: 361 blocks\" at 34.0 64.0"));
    }

    @Test
    public void distanceLabelFallsBackToSavedDataAndKeepsToTheMapsDimension() {
        // The tick stores the decorations in the map's saved data before the stack's own
        // decorations are cleared, so the label must fall back to that data.
        type("structure 300 -200", "chest", "tick", "tp 300 -200 0");
        items().get(0).set(DataComponents.MAP_DECORATIONS, MapDecorations.EMPTY);
        assertTrue(type("render").contains("Distance: 1 blocks"));
        // A client level in another dimension than the map's overworld must hide the label
        // entirely.
        Minecraft.getInstance().level = new ServerLevel(new ResourceKey<>("the_nether"));
        assertEquals("map 0: []\n", type("render"));
    }
}
