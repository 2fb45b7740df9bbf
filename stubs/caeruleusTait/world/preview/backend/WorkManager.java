// Stand-in for World Preview's class.
package caeruleusTait.world.preview.backend;

import caeruleusTait.world.preview.WorldPreviewConfig;

public class WorkManager {
    private final WorldPreviewConfig config = new WorldPreviewConfig();
}
