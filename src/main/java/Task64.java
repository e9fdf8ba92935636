/**
 * Saves slot 64 when run, typically on a worker thread off the UI.
 */
final class Task64 implements Runnable {
    Task64(InformerConfig config) {}

    public final void run() {
        InformerConfig.saveSlot(64);
    }
}
