// Stand-in for the QuickBlox sample-core library: reads a bundled config file (a class-path
// resource) as text.
package com.quickblox.sample.core.utils.configs;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ConfigParser {
    public String getConfigsAsJsonString(String fileName) throws IOException {
        try (InputStream in = ConfigParser.class.getClassLoader().getResourceAsStream(fileName)) {
            if (in == null) throw new FileNotFoundException(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
