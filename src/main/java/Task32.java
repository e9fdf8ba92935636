/**
 * Saves slot 32 when run, typically on a worker thread off the UI.
 */
final class Task32 implements Runnable { Task32(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(32); } }
