/*
 * Checks the crash path end to end: the outer test starts a StandInServer on port 18080 over a
 * temporary data folder, launches a fresh JVM that runs JUnitCore on the nested Child class, waits
 * for that JVM to end, and then reads what the server stored under received/report.txt. Child only
 * kills one thread with an uncaught exception and then waits. If the process is still alive when
 * that wait ends, the app's crash handling did not exit it, and the test fails.
 */
package com.evrator.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StandInServer;

/**
 * Crash report: an uncaught exception reaches the server, then the process exits. The crash runs
 * in a child JVM, so its System.exit ends that process and not the test's.
 */
public class CrashReportTest {

  /** Run in the child JVM: the app starts, then a thread dies of an uncaught exception. */
  @RunWith(RobolectricTestRunner.class)
  public static class Child {
    /**
     * JUnitCore's main exits with status 0 only when every test passes, so a failing Child shows
     * up as a non-zero exit value in the parent.
     */
    @Test
    public void crash() throws Exception {
      // The thread is started and never joined, so the exception escapes run() and reaches
      // whatever default uncaught-exception handler the started app installed. Its non-ASCII
      // message lets the parent check that the report keeps UTF-8 text.
      new Thread(() -> {
        throw new IllegalStateException("崩溃了");
      }).start();
      // Sixty seconds gives the handler time to send the report and end the process. The parent's
      // 180-second wait covers this sleep plus JVM and Robolectric start-up.
      Thread.sleep(60000);
      // Reached only if the process outlived the sleep, which makes JUnitCore exit with status 1.
      fail("the process did not exit");
    }
  }

  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void uncaughtExceptionIsReportedThenProcessExits() throws Exception {
    File data = tmp.newFolder("stub");
    File log = tmp.newFile("child.log");
    StandInServer server = StandInServer.start(18080, data);
    try {
      // Uses the same java binary, classpath and native library path as the test JVM, so the child
      // can load Robolectric and the app classes. Standard error is merged into the log file.
      Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
          "-cp", System.getProperty("java.class.path"),
          "-Djava.library.path=" + System.getProperty("java.library.path"),
          "-Drobolectric.usePreinstrumentedJars=false",
          "org.junit.runner.JUnitCore", Child.class.getName())
          .redirectErrorStream(true).redirectOutput(log).start();
      // waitFor returns false on timeout, which fails here before the exit value is read.
      assertTrue(child.waitFor(180, TimeUnit.SECONDS));
      String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      // Passes the child's log as the failure message, so a wrong exit code shows what the child
      // printed.
      assertEquals(output, 0, child.exitValue());
      String report = new String(Files.readAllBytes(new File(data, "received/report.txt").toPath()),
          StandardCharsets.UTF_8);
      // The report must begin with the version line "1.0", followed by the exception's toString
      // line.
      assertTrue(report, report.startsWith("1.0\njava.lang.IllegalStateException: 崩溃了\n"));
      // The lambda's frame is named after Child, so this prefix matches a stack line from the
      // crashing thread.
      assertTrue(report, report.contains("at " + Child.class.getName()));
    } finally {
      // Stopped in finally so port 18080 is free for the next test even when an assertion fails.
      server.stop();
    }
  }
}
