/**
 * Runs InformerConfig.saveSlot(16); the config argument is not kept.
 */
final class InformerSlotAt16SaveTask implements Runnable {
    InformerSlotAt16SaveTask(InformerConfig config) {}

    public final void run() {
        InformerConfig.saveSlot(16);
    }
}
