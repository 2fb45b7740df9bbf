/*
 * Times one benchmark over a known number of batches: benchmarkStart records the start time and
 * batch count, each benchmarkBatchDone counts one batch, and the last one logs the times and
 * disarms the benchmark. Every method locks the class.
 */
package github.cosmicdan.temperaturebands;

public final class TbUtils {
    private static long startNanos;
    private static int units;
    private static int batches; // 0 while no benchmark runs
    private static int batchesDone;

    public static synchronized void benchmarkReset() {
        batches = 0;
    }

    public static synchronized void benchmarkStart(int batches, int units) {
        startNanos = System.nanoTime();
        TbUtils.batches = batches;
        TbUtils.units = units;
        batchesDone = 0;
    }

    public static synchronized void benchmarkBatchDone() {
        // Calls while disarmed are ignored, so after benchmarkStart(4, 64) the fourth call logs
        // and any later calls do nothing.
        if (batches != 0 && ++batchesDone == batches) {
            double millis = (System.nanoTime() - startNanos) / 1e6;
            TemperatureBands.LOGGER.info("Benchmark: {} units in {} batches took {} ms ({} ms per batch)",
                    units, batches, millis, millis / batches);
            batches = 0;
        }
    }
}
