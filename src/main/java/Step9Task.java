/**
 * Calls FileEditor.step with 9; the editor passed in is not kept.
 */
final class Step9Task implements Runnable { Step9Task(FileEditor editor) { } public final void run() { FileEditor.step(9); } }
