final class Step24Task implements Runnable { Step24Task(FileEditor editor) { } public final void run() { FileEditor.step(24); } }
