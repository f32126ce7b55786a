/*
 * Registers an operator-only /treasure_map_tweaks test_map command that builds a treasure map for
 * the calling player through the vanilla exploration-map loot function and gives it to them. The
 * loot context names the player as the looting entity, which lets the mod's exploration-map hooks
 * treat the map as a per-player search.
 */
package org.hp.treasure_map_tweaks.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.hp.treasure_map_tweaks.Config;

@EventBusSubscriber(modid = "treasure_map_tweaks")
public final class TreasureMapTweaksCommands {
    private TreasureMapTweaksCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("treasure_map_tweaks")
            .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
            .then(Commands.literal("test_map").executes(context -> giveTestMap(context.getSource()))));
    }

    /**
     * Returns 1 on success and 0 when no structure was found; a non-player source makes
     * getPlayerOrException throw, which Brigadier reports as a command error.
     */
    private static int giveTestMap(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // ORIGIN sets where the structure search starts and THIS_ENTITY carries the player; the
        // CHEST parameter set requires ORIGIN, so create throws without it.
        LootParams params = new LootParams.Builder(player.serverLevel())
            .withParameter(LootContextParams.ORIGIN, player.position())
            .withParameter(LootContextParams.THIS_ENTITY, player)
            .create(LootContextParamSets.CHEST);
        LootContext lootContext = new LootContext.Builder(params).create(Optional.empty());

        // Uses the configured ring count and passes true for skipping known structures, so it
        // behaves like a vanilla treasure map apart from the radius.
        ItemStack map = ExplorationMapFunction.makeExplorationMap()
            .setDestination(StructureTags.ON_TREASURE_MAPS)
            .setMapDecoration(MapDecorationTypes.RED_X)
            .setSearchRadius(Config.treasureMapSearchRadius)
            .setSkipKnownStructures(true)
            .build()
            .apply(new ItemStack(Items.MAP), lootContext);

        // When no structure is found, run returns the blank map unchanged. Returning 0 reports the
        // command as failed, and no item is given.
        if (map.is(Items.MAP)) {
            source.sendFailure(Component.translatable("treasure_map_tweaks.command.no_structure"));
            return 0;
        }

        // A stack that does not fit is dropped at the player's feet so it is not lost.
        if (!player.getInventory().add(map)) {
            player.drop(map, false);
        }
        // Sends the changed slots to the client straight away.
        player.containerMenu.broadcastChanges();

        // The true flag also reports the command to other operators.
        source.sendSuccess(() -> Component.translatable("treasure_map_tweaks.command.generated"), true);
        return 1;
    }
}
