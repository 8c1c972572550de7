// Stand-in for the game's server: logs in each client and reads what it sends.
package net.minecraft.server;

import io.netty.buffer.*;

import java.net.*;

import net.minecraft.network.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.minecraftforge.common.*;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.network.*;

public class MinecraftServer {
	private final PlayerList playerList = new PlayerList();

	public PlayerList m_6846_() {
		return playerList;
	}

	// Takes the next client, while another thread waits for the one after
	void join(ServerSocket serverSocket) {
		try {
			Connection connection = new Connection(serverSocket.accept());
			new Thread(() -> join(serverSocket)).start();
			FriendlyByteBuf hello = connection.read();
			ServerPlayer player = new ServerPlayer(hello.m_130277_(), connection);
			connection.send(NetworkRegistry.writeVersions(new FriendlyByteBuf(Unpooled.buffer())));
			if (!NetworkRegistry.acceptsVersions(hello, true)) {
				player.f_8906_.m_9942_(new TextComponent("Incompatible mod channel versions"));
				return;
			}
			NetworkEvent.mainThread.add(() -> {
				playerList.players.put(player.m_142081_(), player);
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
			});
			try {
				while (true) {
					FriendlyByteBuf buf = connection.read();
					NetworkRegistry.channels.get(buf.m_130277_()).handle(buf, player);
				}
			} catch (Exception e) {
				NetworkEvent.mainThread.add(() -> {
					if (playerList.m_11259_(player.m_142081_()) == player) {
						player.f_8906_.m_9942_(new TextComponent("Disconnected"));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
