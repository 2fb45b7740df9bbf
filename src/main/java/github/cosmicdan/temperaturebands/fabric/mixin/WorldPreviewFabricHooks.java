/*
 * Hooks World Preview's work manager and work batches to drive an optional benchmark. When a range
 * is queued, the wrapped log call may reset and start a benchmark with the retained batch count
 * and unit count. Each time a batch finishes applying chunk results, a batch completion is
 * reported. Both hooks are gated on the global doBenchmark setting.
 */
package github.cosmicdan.temperaturebands.fabric.mixin;

import caeruleusTait.world.preview.WorldPreviewConfig;
import caeruleusTait.world.preview.backend.WorkManager;
import caeruleusTait.world.preview.backend.worker.WorkBatch;
import caeruleusTait.world.preview.backend.worker.WorkResult;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import github.cosmicdan.temperaturebands.TbUtils;
import github.cosmicdan.temperaturebands.TemperatureBands;

import java.util.List;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

abstract class WorldPreviewFabricHooks {

    /**
     * WorldPreview mixins
     */

    @Mixin (WorkManager.class)
    abstract static class WorkManagerHooks {

        // Shadows WorkManager's own config field, so enablePreload reflects the preview's current
        // setting.
        @Shadow
        @Final
        private WorldPreviewConfig config;

        /**
         * Start a benchmark if applicable
         */
        @WrapOperation (
                method = "queueRangeReal(Lnet/minecraft/class_2338;Lnet/minecraft/class_2338;J)V",
                at = @At (value = "INVOKE",
                        target = "Lorg/slf4j/Logger;info(Ljava/lang/String;[Ljava/lang/Object;)V"),
                remap = false
        )
        public void onQueueRangeStartBatch(Logger instance, String s, Object[] objects, Operation<Void> original,
                @Local(name = "units") int units, @Local (name = "retainedBatches") int retainedBatches) {
            // Zero units or zero retained batches skip the benchmark, but the wrapped log call
            // below still runs.
            if (TemperatureBands.CONFIG_GLOBAL.doBenchmark() && units != 0 && retainedBatches != 0) {
                // With preload enabled, only a warning is logged and no benchmark is reset or
                // started.
                if (config.enablePreload) {
                    TemperatureBands.LOGGER.warn("World Preview benchmark is requested, but the preload option is " +
                            "enabled which doesn't work properly with benchmarking. Please disable it via 'Settings > " +
                            "Other > Enable drag preloading' then re-open the world (re)creation screen.");
                } else {
                    // Reset is called before each start on every qualifying queue.
                    TbUtils.benchmarkReset();
                    TbUtils.benchmarkStart(retainedBatches, units);
                }
            }
            // Forwards the wrapped Logger.info call with its original arguments, so World
            // Preview's own log line is kept in every branch.
            original.call(instance, s, objects);
        }
    }

    @Mixin (WorkBatch.class)
    abstract static class WorkBatchHooks {

        /**
         * Measure how long it takes to process a part of a batch (or a whole batch, depending on batch size)
         */
        @Inject (
                method = "applyChunkResult",
                at = @At("RETURN"),
                remap = false
        )
        public void onApplyChunkResultEnd(List<WorkResult> workResultList, CallbackInfo ci) {
            if (TemperatureBands.CONFIG_GLOBAL.doBenchmark()) {
                // Runs on every return of applyChunkResult whenever doBenchmark is set, including
                // when the start was skipped for preload or zero counts.
                TbUtils.benchmarkBatchDone();
            }
        }
    }
}
