/**
 * Calls FileEditor.step with 12; the editor passed in is not kept.
 */
final class Step12Task implements Runnable { Step12Task(FileEditor editor) { } public final void run() { FileEditor.step(12); } }
