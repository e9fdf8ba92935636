/**
 * Runs SyncTimeForm.save off the UI thread.
 */
final class SyncTimeSaveTask implements Runnable { private final SyncTimeForm owner; SyncTimeSaveTask(SyncTimeForm owner) { this.owner = owner; } public final void run() { SyncTimeForm.save(this.owner); } }
