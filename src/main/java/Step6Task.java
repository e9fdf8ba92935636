/**
 * Calls FileEditor.step with 6; the editor passed in is not kept.
 */
final class Step6Task implements Runnable { Step6Task(FileEditor editor) { } public final void run() { FileEditor.step(6); } }
