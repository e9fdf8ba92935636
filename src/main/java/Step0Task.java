/**
 * Calls FileEditor.step with 0; the editor passed in is not kept.
 */
final class Step0Task implements Runnable { Step0Task(FileEditor editor) { } public final void run() { FileEditor.step(0); } }
