// Stand-in for the game's server start: loads mods/, serves on loopback, ticks 20 times a second.
package net.minecraft.server;

import java.net.*;

import net.minecraftforge.common.*;
import net.minecraftforge.event.*;
import net.minecraftforge.fml.loading.*;
import net.minecraftforge.network.*;
import net.minecraftforge.server.*;

public class Main {
	public static void main(String[] args) throws Exception {
		int port = args.length > 1 && args[0].equals("--port") ? Integer.parseInt(args[1]) : 25565;
		FMLLoader.loadMods();
		ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		MinecraftServer server = ServerLifecycleHooks.currentServer = new MinecraftServer();
		new Thread(() -> server.join(serverSocket)).start();
		System.out.println("Listening on port " + serverSocket.getLocalPort());
		while (true) {
			for (Runnable work; (work = NetworkEvent.mainThread.poll()) != null; ) {
				work.run();
			}
			MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent());
			// Sleeps a flat 50 ms, unlike the game, which keeps tick starts 50 ms apart.
			Thread.sleep(50);
		}
	}
}
