/**
 * Saves slot 32 when run, typically on a worker thread off the UI.
 */
final class InformerSlotAt32SaveTask implements Runnable { InformerSlotAt32SaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(32); } }
