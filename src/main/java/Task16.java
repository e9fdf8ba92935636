/**
 * Saves slot 16 when run, typically on a worker thread off the UI.
 */
final class Task16 implements Runnable {
    Task16(InformerConfig config) {}

    public final void run() {
        InformerConfig.saveSlot(16);
    }
}
