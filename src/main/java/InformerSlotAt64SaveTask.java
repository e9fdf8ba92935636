/**
 * Runs InformerConfig.saveSlot(64); the config argument is not kept.
 */
final class InformerSlotAt64SaveTask implements Runnable {
    InformerSlotAt64SaveTask(InformerConfig config) {}

    public final void run() {
        InformerConfig.saveSlot(64);
    }
}
