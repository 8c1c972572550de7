// Stand-in for Forge's NetworkEvent: work runs on this side's main thread.
package net.minecraftforge.network;

import java.util.concurrent.*;

import net.minecraft.server.level.*;

public class NetworkEvent {
	public static final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();

	// The sender is null on the client
	public record Context(ServerPlayer getSender) {
		public void enqueueWork(Runnable work) {
			mainThread.add(work);
		}

		/**
		 * Does nothing in this stub, while Forge's Context records the flag.
		 */
		public void setPacketHandled(boolean handled) {
		}
	}
}
