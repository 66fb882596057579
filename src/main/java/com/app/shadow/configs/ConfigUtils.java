/*
 * Reads a named configuration file as a JSON string through the QuickBlox core ConfigParser and
 * maps it onto a SampleConfigs object with Gson.
 */
package com.app.shadow.configs;

import com.app.shadow.model.SampleConfigs;
import com.google.gson.Gson;
import com.quickblox.sample.core.utils.configs.ConfigParser;
import com.quickblox.sample.core.utils.configs.CoreConfigUtils;

import java.io.IOException;

public class ConfigUtils extends CoreConfigUtils {
    /**
     * Read errors from the parser reach the caller as IOException.
     */
    public static SampleConfigs getSampleConfigs(String configName) throws IOException {
        ConfigParser configParser = new ConfigParser();
        String jsonConfigs = configParser.getConfigsAsJsonString(configName);
        return new Gson().fromJson(jsonConfigs, SampleConfigs.class);
    }
}
