/*
 * Carries the client's process-scan result to the server as a single boolean. A false flag removes
 * the sender from ModificationWatcher.lastSeen. A true flag leaves them pending, so
 * kickStaleClients kicks them after the timeout.
 */
package com.evnetec.packets.process;

import com.evnetec.common.ModificationWatcher;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ToggleVerificationPacket {
    /**
     * Both constructors assign this field, so the default of true is always replaced.
     */
    private boolean enabled = true;
    public ToggleVerificationPacket(boolean enabled)
    {
        this.enabled = enabled;
    }

    public ToggleVerificationPacket(FriendlyByteBuf buf)
    {
        enabled = buf.readBoolean();
    }

    public static void encode(ToggleVerificationPacket pkt, FriendlyByteBuf buf)
    {
        buf.writeBoolean(pkt.enabled);
    }

    public static void handle(ToggleVerificationPacket pkt, Supplier<NetworkEvent.Context> ctx)
    {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            // Clear the pending check when the client reported no cheat process
            if (!pkt.enabled) {
                ModificationWatcher.lastSeen.remove(ctx.get().getSender().m_142081_());
            }
        });
        c.setPacketHandled(true);
    }

}
