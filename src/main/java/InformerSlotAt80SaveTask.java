/**
 * Saves slot 80 when run, typically on a worker thread off the UI.
 */
final class InformerSlotAt80SaveTask implements Runnable { InformerSlotAt80SaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(80); } }
