/*
 * Tracks players whose process scan is still outstanding and kicks any who are not cleared within
 * the configured time. ToggleVerificationPacket removes a player from lastSeen only when their
 * scan found nothing, so a flagged or silent client stays in the map until it is kicked.
 */
package com.evnetec.common;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.network.chat.TextComponent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ModificationWatcher {
    /**
     * Captured once at class initialization, so a later config change is not seen by this field.
     */
    static int timeoutSeconds = AntiCheatConfig.values.packetTimeSeconds.get();
    public static HashMap<UUID, Date> lastSeen = new HashMap<>();

    public static void kickStaleClients() {
        // Check the last seen time of every player still awaiting a reply
        for (UUID playerUuid : lastSeen.keySet()) {
            // The comparison is strictly greater than, so at a limit of 5 a player is kicked only
            // once 6 full seconds have elapsed since the stored time.
            if ((new Date().getTime() - (lastSeen.get(playerUuid).getTime())) / 1000 > timeoutSeconds) {
                // Kick the player who hasn't sent data in too long
                if (ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(playerUuid) != null) {
                    ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(playerUuid).f_8906_.m_9942_(new TextComponent("Illegal Modification Detected"));
                }
            }
        }
    }
}
