// Stand-in for the Bukkit API (not served here): a plug-in that the stand-in server loads from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

import standin.Server;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    // Called by the server that loads the plug-in
    public final void init(Server server, String name, Iterable<String> commandNames) {
        this.server = server;
        this.dataFolder = new File(server.getFolder(), "plugins/" + name);
        for (String command : commandNames) {
            commands.put(command, new Command(command));
        }
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration();
        try (InputStream embedded = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (embedded != null) {
                config.loadDefaults(embedded);
            }
            if (configFile().exists()) {
                try (InputStream in = new FileInputStream(configFile())) {
                    // A malformed file throws here; Bukkit logs the error and keeps going with
                    // what it could load.
                    config.load(in);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            dataFolder.mkdirs();
            Files.writeString(configFile().toPath(), getConfig().saveToString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Bukkit logs a failed save and goes on; here it is thrown.
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (configFile().exists()) {
            return;
        }
        try (InputStream embedded = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (embedded == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            dataFolder.mkdirs();
            Files.copy(embedded, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
