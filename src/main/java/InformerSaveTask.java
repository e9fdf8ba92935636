/**
 * Saves InformerConfig slot 0; the config passed in is not kept.
 */
final class InformerSaveTask implements Runnable { InformerSaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(0); } }
