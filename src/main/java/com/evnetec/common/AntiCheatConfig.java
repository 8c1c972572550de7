/*
 * Declares the server's anti-cheat settings and builds the Forge config spec that holds them. The
 * static block runs the builder once, so values and spec are both ready as soon as the class is
 * loaded, and the other classes read their settings through values.
 */
package com.evnetec.common;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class AntiCheatConfig {

    public static final ConfigValues values;
    public static final ForgeConfigSpec spec;

    public static class ConfigValues {
        private static final String[] EMPTY_LIST = new String[0];

        public final ForgeConfigSpec.ConfigValue<List<?>> allowedMods;
        public final ForgeConfigSpec.ConfigValue<Boolean> modListCheckEnabled;
        public final ForgeConfigSpec.ConfigValue<Boolean> activeAntiCheatEnabled;
        public final ForgeConfigSpec.ConfigValue<Integer> packetTimeSeconds;

        public ConfigValues(ForgeConfigSpec.Builder builder) {
            builder.push("allowedmods");
            // Each element only has to be non-null, and the default is an empty list. Entries are
            // compared as exact strings with the hex hashes clients send.
            allowedMods = builder.comment("Make sure you have pasted all of the mods into here.")
                    .defineList("allowedMods", Arrays.asList(EMPTY_LIST), o -> o != null);
            modListCheckEnabled = builder.comment("Enable the verification of the client's mods.").define("enableModListCheck", true);
            activeAntiCheatEnabled = builder.comment("Enable the verification of the client's processes.").define("enableActiveAntiCheat", true);
            // The default is 5 seconds, and the value is limited to 1 through 1800.
            packetTimeSeconds = builder.comment("The amount of time allotted for the client to send back data. If this is too small, some users may be kicked. Units in seconds.").defineInRange("packetTime", 5, 1, 1800);
            builder.pop();
        }
    }

    static {
        // configure calls the ConfigValues constructor with the builder and returns the filled
        // values together with the finished spec.
        final Pair<ConfigValues, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(ConfigValues::new);
        values = specPair.getLeft();
        spec = specPair.getRight();
    }
}
