// Stand-in for Forge's SimpleChannel: a frame holds the channel's name, the message's index and the message.
package net.minecraftforge.network.simple;

import io.netty.buffer.*;

import java.util.*;
import java.util.function.*;

import net.minecraft.client.*;
import net.minecraft.network.*;
import net.minecraft.server.level.*;
import net.minecraftforge.network.*;
import net.minecraftforge.server.*;

@SuppressWarnings("unchecked")
public class SimpleChannel {
	private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final String name;
	private final Map<Integer, Message<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Message<?>> byType = new HashMap<>();

	public SimpleChannel(String name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		byIndex.put(index, new Message<>(index, encoder, decoder, handler));
		byType.put(type, byIndex.get(index));
	}

	private <M> FriendlyByteBuf encode(M msg) {
		Message<M> message = (Message<M>) byType.get(msg.getClass());
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer()).m_130070_(name);
		buf.writeInt(message.index);
		message.encoder.accept(msg, buf);
		return buf;
	}

	// Reads the message after the channel's name in a frame, for its handler
	public <M> void handle(FriendlyByteBuf buf, ServerPlayer sender) {
		Message<M> message = (Message<M>) byIndex.get(buf.readInt());
		NetworkEvent.Context context = new NetworkEvent.Context(sender);
		message.handler.accept(message.decoder.apply(buf), () -> context);
	}

	/**
	 * The direction is ignored here; Forge uses it to build the packet for the client or server
	 * side.
	 */
	public <M> void sendTo(M msg, Connection connection, NetworkDirection direction) {
		connection.send(encode(msg));
	}

	/**
	 * The target is ignored: every player gets the message, unlike Forge, which sends only to the
	 * target's players.
	 */
	public <M> void send(PacketDistributor target, M msg) {
		for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().players.values()) {
			player.f_8906_.f_9742_.send(encode(msg));
		}
	}

	public <M> void sendToServer(M msg) {
		Minecraft.m_91087_().connection().send(encode(msg));
	}
}
