/**
 * Saves the global settings at bytes 96 to 98 when run, off the UI thread.
 */
final class Task96 implements Runnable { Task96(InformerConfig config) { } public final void run() { InformerConfig.saveGlobalSettings(); } }
