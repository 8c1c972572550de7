/*
 * Owns the single mod network channel and the order in which every packet type is registered on
 * it. registerPackets must run on both client and server before any send helper is used. After
 * that, the helpers route a packet to one player, to every connected player, or to the server.
 * Client replies in the other files go through sendToServer.
 */
package com.evnetec.common;

import com.evnetec.packets.process.ProcessScanPacket;
import com.evnetec.packets.process.ToggleVerificationPacket;
import com.evnetec.packets.version.JarSizeReportPacket;
import com.evnetec.packets.version.JarSizeRequestPacket;
import com.evnetec.packets.mods.ModHashCheckPacket;
import com.evnetec.packets.mods.ModHashReportPacket;
import com.evnetec.packets.screen.ScreenDataPacket;
import com.evnetec.packets.screen.Screenshot;
import com.evnetec.packets.screen.ScreenshotChunk;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler
{
    /**
     * Incremented once per registration, so ids are assigned by position: ScreenshotChunk gets 0
     * and JarSizeReportPacket gets 8. Inserting or reordering a line shifts every later id, and
     * both sides must register in the same order or a packet is decoded as the wrong type.
     */
    public static int nextPacketId = 0;

    /**
     * Client and server each accept only an exact match of this string, so a peer using a
     * different number is refused.
     */
    private static final String protocolVersion = Integer.toString(1);

    private static final SimpleChannel channel = NetworkRegistry.ChannelBuilder
        .named(new ResourceLocation("evnetec", "main"))
        .clientAcceptedVersions(protocolVersion::equals)
        .serverAcceptedVersions(protocolVersion::equals)
        .networkProtocolVersion(() -> protocolVersion)
        .simpleChannel();

    public static void registerPackets() {
        channel.registerMessage(nextPacketId++, ScreenshotChunk.class, ScreenshotChunk::encode, ScreenshotChunk::new, ScreenshotChunk::handle);
        channel.registerMessage(nextPacketId++, Screenshot.class, Screenshot::encode, Screenshot::new, Screenshot::handle);
        channel.registerMessage(nextPacketId++, ScreenDataPacket.class, ScreenDataPacket::encode, ScreenDataPacket::new, ScreenDataPacket::handle);
        channel.registerMessage(nextPacketId++, ModHashReportPacket.class, ModHashReportPacket::encode, ModHashReportPacket::new, ModHashReportPacket::handle);
        channel.registerMessage(nextPacketId++, ModHashCheckPacket.class, ModHashCheckPacket::encode, ModHashCheckPacket::new, ModHashCheckPacket::handle);
        channel.registerMessage(nextPacketId++, ProcessScanPacket.class, ProcessScanPacket::encode, ProcessScanPacket::new, ProcessScanPacket::handle);
        channel.registerMessage(nextPacketId++, ToggleVerificationPacket.class, ToggleVerificationPacket::encode, ToggleVerificationPacket::new, ToggleVerificationPacket::handle);
        channel.registerMessage(nextPacketId++, JarSizeRequestPacket.class, JarSizeRequestPacket::encode, JarSizeRequestPacket::new, JarSizeRequestPacket::handle);
        channel.registerMessage(nextPacketId++, JarSizeReportPacket.class, JarSizeReportPacket::encode, JarSizeReportPacket::new, JarSizeReportPacket::handle);
    }

    /**
     * PLAY_TO_CLIENT marks the direction, so this is for server-to-client requests only.
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        channel.sendTo(packet, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToAll(Object packet) {
        channel.send(PacketDistributor.ALL.noArg(), packet);
    }

    public static void sendToServer(Object packet) {
        channel.sendToServer(packet);
    }
}
