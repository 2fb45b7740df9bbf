// Stand-in for World Preview's class.
package caeruleusTait.world.preview.backend.worker;

public class WorkBatch {
}
