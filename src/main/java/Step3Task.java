/**
 * Calls FileEditor.step with 3; the editor passed in is not kept.
 */
final class Step3Task implements Runnable { Step3Task(FileEditor editor) { } public final void run() { FileEditor.step(3); } }
