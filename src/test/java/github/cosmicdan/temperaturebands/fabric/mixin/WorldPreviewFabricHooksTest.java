/*
 * Runs BenchmarkExample with System.err captured and checks the benchmark lines in that log.
 * TbUtils keeps its state in static fields, so a run can finish a benchmark started earlier, which
 * the last test relies on.
 */
package github.cosmicdan.temperaturebands.fabric.mixin;

import static org.junit.Assert.*;

import github.cosmicdan.temperaturebands.TbUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WorldPreviewFabricHooksTest {

    static {
        // This must happen before TemperatureBands loads, because its config reads the property
        // only at that point.
        System.setProperty("temperaturebands.doBenchmark", "true");
    }

    // The example's log, which slf4j-simple writes to System.err.
    private static String run(String... args) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        BenchmarkExample.main(args);
        System.setErr(err);
        return log.toString();
    }

    @Test
    public void benchmarksQueuedBatchesOnce() throws Exception {
        String log = run("64", "4");
        assertTrue(log.contains("Benchmark: 64 units in 4 batches took"));
        // Splitting on " took " gives two pieces only when the phrase occurs once, so a second
        // benchmark line fails this check.
        assertEquals(2, log.split(" took ").length);
    }

    @Test
    public void preloadOnlyWarns() throws Exception {
        String log = run("64", "4", "preload");
        assertTrue(log.contains("the preload option is enabled"));
        assertFalse(log.contains(" took "));
    }

    @Test
    public void nothingQueuedLeavesRunningBenchmark() throws Exception {
        TbUtils.benchmarkStart(2, 8);
        // This run's single batch counts as 1 of the 2 started above, so nothing is logged. The
        // next run makes 2 of 2 and logs the 8 units.
        String log = run("0", "1");
        assertTrue(log.contains("Queued 0 units in 1 batches"));
        assertFalse(log.contains(" took "));
        assertTrue(run("0", "1").contains("Benchmark: 8 units in 2 batches took"));
    }
}
