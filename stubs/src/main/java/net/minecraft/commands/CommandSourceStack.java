// Minecraft stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.PrintStream;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player, int permissionLevel, PrintStream output) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * Prints to the given stream and ignores informAdmins, unlike the game, which also tells
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean informAdmins) { output.println(message.get().getString()); }
    public void sendFailure(Component message) { output.println(message.getString()); }
}
