/**
 * Calls FileEditor.step with 15; the editor passed in is not kept.
 */
final class Step15Task implements Runnable { Step15Task(FileEditor editor) { } public final void run() { FileEditor.step(15); } }
