/**
 * Saves the global settings at bytes 96 to 98 when run, off the UI thread.
 */
final class InformerSettingsSaveTask implements Runnable { InformerSettingsSaveTask(InformerConfig config) { } public final void run() { InformerConfig.saveGlobalSettings(); } }
