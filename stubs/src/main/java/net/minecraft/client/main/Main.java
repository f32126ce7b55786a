// Stand-in for the game and its mod loader (see README).
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.MapRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

/**
 * Unlike the game's Main, which only launches the client from its arguments, this class is a whole
 * scripted world: one overworld level, one player, a command dispatcher and a mod event bus.
 */
public class Main {
    public final ServerLevel level = new ServerLevel(ServerLevel.OVERWORLD);
    public final ServerPlayer player = new ServerPlayer(level, new GameProfile("Player"));
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final IEventBus modBus = BusBuilder.builder().build();
    final PrintStream out;

    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(""), System.out);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(game::line);
    }

    public Main(Path gameDir, PrintStream out) throws Exception {
        this.out = out;
        String modId = MixinAgent.modsToml().<List<Config>>get("mods").get(0).get("modId");
        Component.LANG.putAll(new Gson().fromJson(new InputStreamReader(ClassLoader.getSystemResourceAsStream("assets/" + modId + "/lang/en_us.json")), Map.class));
        ModContainer container = new ModContainer(modId, new ArrayList<>());
        IEventBus gameBus = BusBuilder.builder().build();
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        for (Path file : (Iterable<Path>) Files.walk(root).filter(f -> f.toString().endsWith(".class"))::iterator) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            // Classes without runtime-visible annotations, mixins among them, are never loaded
            // here, so only @Mod and @EventBusSubscriber classes get set up.
            Class<?> type = node.visibleAnnotations == null ? Object.class : Class.forName(node.name.replace('/', '.')); // skips mixins
            if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId)) {
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            } else if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                gameBus.register(type);
            }
        }
        for (ModConfig config : container.configs()) {
            // A missing config file reads as an empty map, and each config's Loading event is
            // posted right after its spec is loaded.
            config.getSpec().load(new TomlParser().parse(gameDir.resolve("config").resolve(config.getFileName()), FileNotFoundAction.READ_NOTHING).valueMap());
            modBus.post(new ModConfigEvent.Loading(config));
        }
        gameBus.post(new RegisterCommandsEvent(dispatcher));
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().level = level;
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "structure" -> {
                    int x = Integer.parseInt(words[1]), z = Integer.parseInt(words[2]);
                    level.structures.put(new ChunkPos(x >> 4, z >> 4), new BlockPos(x, 0, z));
                }
                case "tp" -> player.moveTo(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Float.parseFloat(words[3]));
                case "chest" -> {
                    ItemStack taken = roll(StructureTags.ON_TREASURE_MAPS, new ItemStack(Items.MAP));
                    player.getInventory().add(taken);
                    out.println("took " + taken);
                }
                case "tick", "render" -> {
                    for (ItemStack stack : player.getInventory().items) {
                        MapId id = stack.get(DataComponents.MAP_ID);
                        if (id == null) continue;
                        MapItemSavedData data = level.maps.get(id);
                        MultiBufferSource buffer = new MultiBufferSource();
                        if (words[0].equals("tick")) data.tickCarriedBy(player, stack);
                        else new MapRenderer().render(new PoseStack(), buffer, id, data, false, 0xF000F0);
                        out.println("map " + id.id() + ": " + (words[0].equals("tick") ? data.getDecorations() : buffer.drawn));
                    }
                }
                case "data" -> out.println(player.getPersistentData());
                // Any other line goes to the dispatcher: with a leading slash it runs as the
                // player at permission level 2, otherwise with no player at level 4.
                default -> dispatcher.execute(line.replaceFirst("^/", ""), new CommandSourceStack(line.startsWith("/") ? player : null, line.startsWith("/") ? 2 : 4, out));
            }
        } catch (CommandSyntaxException e) {
            out.println(e.getMessage());
        }
    }

    // What the game's buried-treasure map chests roll, opened by the player where it stands
    public ItemStack roll(TagKey<Structure> destination, ItemStack stack) {
        LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, player.position())
            .withParameter(LootContextParams.THIS_ENTITY, player).create(LootContextParamSets.CHEST);
        return ExplorationMapFunction.makeExplorationMap().setDestination(destination).setMapDecoration(MapDecorationTypes.RED_X)
            .setZoom((byte) 1).setSkipKnownStructures(false).build().apply(stack, new LootContext.Builder(params).create(Optional.empty()));
    }
}
