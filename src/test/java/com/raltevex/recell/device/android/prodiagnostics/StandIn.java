package com.raltevex.recell.device.android.prodiagnostics;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The server stand-in (stubs/stubserver/StandInServer) in a process of its own, on ports 443 and
 * 123 of the loopback address the build's hosts file (target/stand-in/hosts) gives the app's host
 * names; the JVM reaches it through the client flags the build passes (-Djdk.net.hosts.file and
 * the trust store). As a @ClassRule it starts before a test class and stops after it. Its out
 * folder is published in the system property "standin.out", which test code in Robolectric's
 * sandbox (another copy of this class) reads through {@link #received}.
 */
public class StandIn extends ExternalResource {

    public static final String OUT_PROPERTY = "standin.out";

    private final List<String> options = new ArrayList<>();
    private Process process;

    /** Sessions as id[:pairingCode[:status]]; configs: a folder of test_definitions/test_suite. */
    public StandIn(String configs, String... sessions) {
        // With null configs the --configs flag is left out altogether.
        if (configs != null) {
            options.addAll(Arrays.asList("--configs", configs));
        }
        for (String session : sessions) {
            options.addAll(Arrays.asList("--session", session));
        }
    }

    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws IOException, InterruptedException {
        File dir = new File("target/stand-in");
        String bind = "127.0.0.1";
        for (String line : Files.readAllLines(new File(dir, "hosts").toPath(), StandardCharsets.UTF_8)) {
            if (line.contains("aftersales")) {
                bind = line.trim().split("\\s+")[0];
            }
        }
        // Each start gets a new out folder named by the millisecond clock, so received() sees only
        // this start's bodies.
        File out = new File("target/stand-in-out/" + System.currentTimeMillis());
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", "target/classes", "stubserver.StandInServer",
                "--keystore", new File(dir, "server.p12").getPath(), "--storepass", "stand-in",
                "--bind", bind, "--out", out.getPath()));
        command.addAll(options);
        // A stand-in of another run in this checkout may still hold the ports: try again a while.
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            // Stderr is merged into stdout so a BindException shows up in the same log this loop
            // scans.
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder log = new StringBuilder();
            // Reads until the ready line. If the stream ends first, the process has exited.
            for (String line; (line = reader.readLine()) != null; ) {
                log.append(line).append('\n');
                if (line.startsWith("stand-in ready")) {
                    if (Boolean.getBoolean("standin.log")) {
                        System.out.print(log.toString().replaceAll("(?m)^", "[stand-in] "));
                    }
                    System.setProperty(OUT_PROPERTY, out.getAbsolutePath());
                    drain(reader);
                    return;
                }
            }
            // Gives the failed process time to exit before the next attempt takes the ports.
            process.waitFor(5, TimeUnit.SECONDS);
            // Only a BindException is retried, and only until the 60 s deadline. Any other failure
            // ends the start at once with the whole log.
            if (!log.toString().contains("BindException") || System.currentTimeMillis() > deadline) {
                throw new IOException("the stand-in did not start:\n" + log);
            }
            Thread.sleep(500);
        }
    }

    public void stop() {
        if (process != null) {
            try {
                process.getOutputStream().close(); // the stand-in stops when its stdin closes
                // Allows 5 s for a clean exit, then destroys the process and waits up to 5 s more.
                if (!process.waitFor(5, TimeUnit.SECONDS)) {
                    process.destroy();
                    process.waitFor(5, TimeUnit.SECONDS);
                }
            } catch (IOException | InterruptedException e) {
                process.destroy();
            }
            // Cleared so that a second stop does nothing and start can run again.
            process = null;
        }
    }

    /** Echoes the stand-in's log with the -Dstandin.log=true flag, else reads it away. */
    private static void drain(final BufferedReader reader) {
        final boolean echo = Boolean.getBoolean("standin.log");
        Thread thread = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (echo) {
                        System.out.println("[stand-in] " + line);
                    }
                }
            } catch (IOException ignored) {
                // the process ended
            }
        }, "stand-in-log");
        // Daemon, so the log reader never keeps the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    /** The bodies the stand-in stored so far whose file names contain the given part, oldest first. */
    public static List<String> received(String namePart) throws IOException {
        List<String> bodies = new ArrayList<>();
        // listFiles returns null when the folder is missing, which gives an empty list.
        File[] files = new File(System.getProperty(OUT_PROPERTY)).listFiles((d, name) -> name.contains(namePart));
        if (files != null) {
            // Arrays.sort on File orders by path name.
            Arrays.sort(files);
            for (File file : files) {
                bodies.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return bodies;
    }
}
