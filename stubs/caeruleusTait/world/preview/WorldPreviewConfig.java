// Stand-in for World Preview's class.
package caeruleusTait.world.preview;

public class WorldPreviewConfig {
    public boolean enablePreload;
}
