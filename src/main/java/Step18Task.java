/**
 * Calls FileEditor.step with 18; the editor passed in is not kept.
 */
final class Step18Task implements Runnable { Step18Task(FileEditor editor) { } public final void run() { FileEditor.step(18); } }
