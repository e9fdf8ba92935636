/**
 * Runs InformerConfig.saveSlot(0); the config argument is not kept.
 */
final class InformerSlotAt0SaveTask implements Runnable { InformerSlotAt0SaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(0); } }
