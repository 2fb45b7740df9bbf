/*
 * Drives the hooks from the command line. It builds a config, sets it reflectively in the config
 * field of a WorkManagerHooks instance, and reports a queued range through onQueueRangeStartBatch.
 * It then signals one finished batch per requested batch.
 */
package github.cosmicdan.temperaturebands.fabric.mixin;

import caeruleusTait.world.preview.WorldPreviewConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Does the host's part around the hooks; args: UNITS BATCHES [preload]
public class BenchmarkExample {

    public static void main(String[] args) throws Exception {
        int units = Integer.parseInt(args[0]);
        int batches = Integer.parseInt(args[1]);
        WorldPreviewConfig config = new WorldPreviewConfig();
        // Any third argument turns preload on, whatever its text.
        config.enablePreload = args.length > 2;
        var workManager = new WorldPreviewFabricHooks.WorkManagerHooks() {};
        var field = WorldPreviewFabricHooks.WorkManagerHooks.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(workManager, config);
        // The callback makes the host's own log call: call[0] is the logger, call[1] the format
        // and call[2] its arguments, matching the values passed just before it.
        workManager.onQueueRangeStartBatch(LoggerFactory.getLogger("WorldPreview"), "Queued {} units in {} batches",
                new Object[] {units, batches}, call -> {
                    ((Logger) call[0]).info((String) call[1], (Object[]) call[2]);
                    return null;
                }, units, batches);
        for (int i = 0; i < batches; i++) {
            new WorldPreviewFabricHooks.WorkBatchHooks() {}.onApplyChunkResultEnd(List.of(), null);
        }
    }
}
