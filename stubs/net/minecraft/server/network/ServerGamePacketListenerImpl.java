// Stand-in for the game's ServerGamePacketListenerImpl: a player's connection.
package net.minecraft.server.network;

import io.netty.buffer.*;

import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraftforge.server.*;

public class ServerGamePacketListenerImpl {
	public final Connection f_9742_;
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
		f_9742_ = connection;
		this.player = player;
	}

	// Disconnects the player, telling its client why
	public void m_9942_(TextComponent reason) {
		// Removes the player without posting a logout event, unlike Forge, which posts
		// PlayerLoggedOutEvent.
		ServerLifecycleHooks.getCurrentServer().m_6846_().players.remove(player.m_142081_());
		f_9742_.send(new FriendlyByteBuf(Unpooled.buffer()).m_130070_("disconnect").m_130070_(reason.getString()));
		f_9742_.close();
		System.out.println(player.name + " lost connection: " + reason.getString());
	}
}
