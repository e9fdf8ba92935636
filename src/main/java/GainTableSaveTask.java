/**
 * Runs GainTableEditor.save off the UI thread.
 */
final class GainTableSaveTask implements Runnable { private final GainTableEditor owner; GainTableSaveTask(GainTableEditor owner) { this.owner = owner; } public final void run() { GainTableEditor.save(this.owner); } }
