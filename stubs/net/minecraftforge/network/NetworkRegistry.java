// Stand-in for Forge's NetworkRegistry: channel versions are checked when a client joins.
package net.minecraftforge.network;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.*;
import net.minecraft.resources.*;
import net.minecraftforge.network.simple.*;

public class NetworkRegistry {
	public static final Map<String, SimpleChannel> channels = new HashMap<>();
	private static final List<ChannelBuilder> builders = new ArrayList<>();

	public static FriendlyByteBuf writeVersions(FriendlyByteBuf buf) {
		buf.writeInt(builders.size());
		for (ChannelBuilder builder : builders) {
			buf.m_130070_(builder.name).m_130070_(builder.version.get());
		}
		return buf;
	}

	// Whether each channel here accepts the version the other side has of it, ABSENT where it has none
	public static boolean acceptsVersions(FriendlyByteBuf buf, boolean onServer) {
		Map<String, String> versions = new HashMap<>();
		for (int i = buf.readInt(); i > 0; i--) {
			versions.put(buf.m_130277_(), buf.m_130277_());
		}
		return builders.stream().allMatch(builder -> (onServer ? builder.serverAccepted : builder.clientAccepted)
				.test(versions.getOrDefault(builder.name, "ABSENT")));
	}

	public record ChannelBuilder(String name, Predicate<String> clientAccepted, Predicate<String> serverAccepted, Supplier<String> version) {
		public static ChannelBuilder named(ResourceLocation name) {
			return new ChannelBuilder(name.namespace() + ":" + name.path(), null, null, null);
		}

		public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) {
			return new ChannelBuilder(name, accepted, serverAccepted, version);
		}

		public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) {
			return new ChannelBuilder(name, clientAccepted, accepted, version);
		}

		public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
			return new ChannelBuilder(name, clientAccepted, serverAccepted, version);
		}

		public SimpleChannel simpleChannel() {
			// A name registered twice replaces the earlier channel and has its version checked
			// twice, unlike Forge, which throws IllegalArgumentException for a channel name
			// already registered.
			builders.add(this);
			channels.put(name, new SimpleChannel(name));
			return channels.get(name);
		}
	}
}
