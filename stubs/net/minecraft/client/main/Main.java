// Stand-in for the game client's start: loads mods/, joins the server, handles what it sends until disconnected.
// Options: --username NAME [--server HOST] [--port N] [--width W --height H].
package net.minecraft.client.main;

import com.mojang.blaze3d.pipeline.*;

import io.netty.buffer.*;

import java.net.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraftforge.fml.loading.*;
import net.minecraftforge.network.*;

public class Main {
	public static void main(String[] args) throws Exception {
		Map<String, String> options = new HashMap<>(Map.of("--server", "localhost", "--port", "25565", "--width", "854", "--height", "480"));
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		FMLLoader.loadMods();
		Connection connection = new Connection(new Socket(options.get("--server"), Integer.parseInt(options.get("--port"))));
		Minecraft.instance = new Minecraft(connection, new RenderTarget(Integer.parseInt(options.get("--width")), Integer.parseInt(options.get("--height"))));
		connection.send(NetworkRegistry.writeVersions(new FriendlyByteBuf(Unpooled.buffer()).m_130070_(options.get("--username"))));
		if (!NetworkRegistry.acceptsVersions(connection.read(), false)) {
			disconnected("Incompatible mod channel versions");
		}
		new Thread(() -> {
			try {
				while (true) {
					FriendlyByteBuf buf = connection.read();
					String channel = buf.m_130277_();
					if (channel.equals("disconnect")) {
						disconnected(buf.m_130277_());
					}
					NetworkRegistry.channels.get(channel).handle(buf, null);
				}
			} catch (Exception e) {
				disconnected("Connection lost");
			}
		}).start();
		while (true) {
			NetworkEvent.mainThread.take().run();
		}
	}

	private static void disconnected(String reason) {
		System.out.println("Disconnected: " + reason);
		// Exits the whole process on disconnect, unlike the game client, which shows a disconnect
		// screen and keeps running.
		System.exit(0);
	}
}
