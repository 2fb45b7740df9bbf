/*
 * Holds the shared logger and the global config, whose doBenchmark reads the
 * temperaturebands.doBenchmark system property once, when this class loads.
 */
package github.cosmicdan.temperaturebands;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TemperatureBands {
    public static final Logger LOGGER = LoggerFactory.getLogger("TemperatureBands");
    public static final Config CONFIG_GLOBAL = new Config(Boolean.getBoolean("temperaturebands.doBenchmark"));

    public record Config(boolean doBenchmark) {}
}
