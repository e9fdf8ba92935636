/**
 * Saves slot 80 when run, typically on a worker thread off the UI.
 */
final class Task80 implements Runnable { Task80(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(80); } }
