package com.dorrevo.veinminer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.io.TempDir;

import standin.Console;

abstract class ServerScript {
    @TempDir
    Path folder;

    // Starts the stand-in server with the plug-in as the console does, with config.yml holding the given settings
    // (null: none), feeds it the script's lines (a Runnable in it runs between two lines) and returns what it printed
    String run(String config, Object... script) throws Exception {
        if (config != null) {
            config(config).run();
        }
        Iterator<Object> lines = List.of(script).iterator();
        BufferedReader in = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() {
                while (lines.hasNext()) {
                    Object next = lines.next();
                    if (next instanceof String line) {
                        return line;
                    }
                    ((Runnable) next).run();
                }
                return null;
            }
        };
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Console.start(folder.toFile(), getClass().getClassLoader(), in);
        } finally {
            System.setOut(stdout);
        }
        return out.toString();
    }

    Runnable config(String yaml) {
        return () -> {
            try {
                Path file = folder.resolve("plugins/VeinMiner/config.yml");
                Files.createDirectories(file.getParent());
                Files.writeString(file, yaml);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }
}
