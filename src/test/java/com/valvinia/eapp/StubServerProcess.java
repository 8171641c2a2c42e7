/*
 * Starts the server as a child JVM on the test classpath, copies its merged output line by line
 * into LOG from a daemon thread, and returns once a line containing "listening" appears. Callers
 * start it before the tests and stop it after. lastOtpFor reads the same log that the drain thread
 * keeps writing.
 */
package com.valvinia.eapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in API server (stubs/server) as its own JVM: HTTPS on 127.0.0.1:443 with
 * target/stub-certs/server.p12, state seeded from stubs/seed.json. Its output goes to
 * target/stub-server.log, where the e-mail OTP it makes can be read ({@link #lastOtpFor}).
 */
public class StubServerProcess {

    static final File LOG = new File("target/stub-server.log");

    private final Process process;

    private StubServerProcess(Process process) {
        this.process = process;
    }

    public static StubServerProcess start() throws Exception {
        // Surefire's own classpath property is preferred, since under Surefire java.class.path may
        // hold only its booter jar.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-Djava.awt.headless=true",
                "-Dstub.keystore=target/stub-certs/server.p12", "-cp", cp,
                "stubserver.StubServer", "stubs/seed.json")
                .redirectErrorStream(true).start();
        // The latch also opens when output ends, so a server that dies before listening does not
        // hold the wait for the full 30 seconds; isAlive then tells the two cases apart.
        CountDownLatch ready = new CountDownLatch(1);
        Thread drain = new Thread(() -> {
            // Autoflush on the log writer puts each line in the file at once, so lastOtpFor sees
            // codes as soon as the server prints them.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
                 PrintWriter log = new PrintWriter(new FileWriter(LOG, StandardCharsets.UTF_8), true)) {
                for (String line; (line = in.readLine()) != null; ) {
                    log.println(line);
                    if (line.contains("listening")) ready.countDown();
                }
            } catch (Exception ignored) {
            }
            ready.countDown();
        }, "stub-server-log");
        // A daemon thread does not keep the test JVM alive after the tests end.
        drain.setDaemon(true);
        drain.start();
        if (!ready.await(30, TimeUnit.SECONDS) || !p.isAlive()) {
            p.destroyForcibly();
            throw new IllegalStateException("stand-in server did not start, see " + LOG);
        }
        return new StubServerProcess(p);
    }

    /** The last OTP the server wrote for this e-mail (its stand-in for the mail), or null. */
    public static String lastOtpFor(String email) throws Exception {
        String otp = null;
        List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            // The last matching line wins, and the code is the text after that line's final space.
            if (line.startsWith("OTP for " + email + ": ")) otp = line.substring(line.lastIndexOf(' ') + 1);
        }
        return otp;
    }

    public void stop() throws Exception {
        // destroy asks the process to end; if it has not ended after 10 seconds, it is killed.
        process.destroy();
        if (!process.waitFor(10, TimeUnit.SECONDS)) process.destroyForcibly();
    }
}
