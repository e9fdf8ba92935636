/**
 * Saves slot 48 when run, typically on a worker thread off the UI.
 */
final class InformerSlotAt48SaveTask implements Runnable { InformerSlotAt48SaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(48); } }
