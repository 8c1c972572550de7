/*
 * Runs on the client and answers the server's jar-size request: it measures the mod's jar file and
 * sends the length back as a JarSizeReportPacket.
 */
package com.evnetec.packets.version;

import com.evnetec.common.NetworkHandler;

import java.io.File;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class JarSizeRequestPacket {
    public JarSizeRequestPacket()
    {

    }

    public JarSizeRequestPacket(FriendlyByteBuf buf)
    {

    }

    public static void encode(JarSizeRequestPacket pkt, FriendlyByteBuf buf)
    {

    }

    public static void handle(JarSizeRequestPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // The relative path resolves against the process's working directory. If no file is
            // found there, no reply is sent and the player stays pending in VersionWatcher until
            // the timeout.
            File jar = new File("./mods/EvneTec.jar");
            if (jar.getAbsoluteFile().exists()) {
                NetworkHandler.sendToServer(new JarSizeReportPacket((int) jar.getAbsoluteFile().length()));
            }
        });
        c.setPacketHandled(true);
    }
}
