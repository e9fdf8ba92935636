/**
 * Calls FileEditor.reset; the editor passed in is not kept.
 */
final class FileEditorResetTask implements Runnable { FileEditorResetTask(FileEditor editor) { } public final void run() { FileEditor.reset(); } }
