/**
 * Runs LightConfigForm.saveLight off the UI thread.
 */
final class LightSaveTask implements Runnable { private final LightConfigForm owner; LightSaveTask(LightConfigForm owner) { this.owner = owner; } public final void run() { LightConfigForm.saveLight(this.owner); } }
