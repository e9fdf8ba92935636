/**
 * Saves slot 48 when run, typically on a worker thread off the UI.
 */
final class Task48 implements Runnable { Task48(InformerConfig config) { } public final void run() { InformerConfig.saveSlot(48); } }
