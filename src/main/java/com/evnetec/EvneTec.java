/*
 * Registers the mod's config, then its network packets, then itself on the event bus, all in the
 * constructor. On each login it stamps the current time into the lastSeen maps of the watchers
 * whose checks apply, keyed by the player's UUID. It then sends the matching requests: a mod-hash
 * report only when the mod-list check is on, a process scan only when the active check is on, and
 * a jar-size request and a screenshot request always. Every server tick calls kickStaleClients on
 * all three watchers.
 */
package com.evnetec;

import com.evnetec.common.AntiCheatConfig;
import com.evnetec.common.ModWatcher;
import com.evnetec.common.ModificationWatcher;
import com.evnetec.common.NetworkHandler;
import com.evnetec.common.VersionWatcher;
import com.evnetec.packets.mods.ModHashReportPacket;
import com.evnetec.packets.process.ProcessScanPacket;
import com.evnetec.packets.screen.Screenshot;
import com.evnetec.packets.version.JarSizeRequestPacket;

import java.io.File;
import java.util.Date;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("evnetec")
public class EvneTec {
    /**
     * Size in bytes of ./mods/EvneTec.jar, resolved against the working directory and read once
     * when the class loads; File.length() gives 0 when no file has that exact name, as happens
     * when the jar is renamed.
     */
    public static int jarSize = (int) new File("./mods/EvneTec.jar").getAbsoluteFile().length();

    public EvneTec() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AntiCheatConfig.spec);
        NetworkHandler.registerPackets();
        // Registration comes after the config and packets are set up, so no login or tick handler
        // can run before they exist.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayer player = (ServerPlayer) event.getPlayer();
        if (AntiCheatConfig.values.modListCheckEnabled.get()) {
            // The time is stored before the request is sent, so this player already has an entry
            // when a reply or a tick check comes.
            ModWatcher.lastSeen.put(player.m_142081_(), new Date());
            NetworkHandler.sendToPlayer(new ModHashReportPacket(), player);
        }
        if (AntiCheatConfig.values.activeAntiCheatEnabled.get()) {
            ModificationWatcher.lastSeen.put(player.m_142081_(), new Date());
            NetworkHandler.sendToPlayer(new ProcessScanPacket(), player);
        }
        // The version check and the screenshot do not depend on any config option.
        VersionWatcher.lastSeen.put(player.m_142081_(), new Date());
        NetworkHandler.sendToPlayer(new JarSizeRequestPacket(), player);
        NetworkHandler.sendToPlayer(new Screenshot(), player);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        ModWatcher.kickStaleClients();
        ModificationWatcher.kickStaleClients();
        VersionWatcher.kickStaleClients();
    }
}
