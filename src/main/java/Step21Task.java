/**
 * Calls FileEditor.step with 21; the editor passed in is not kept.
 */
final class Step21Task implements Runnable { Step21Task(FileEditor editor) { } public final void run() { FileEditor.step(21); } }
