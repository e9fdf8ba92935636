/**
 * Calls PositionEditor.saveKeyCodes; the editor passed in is not kept.
 */
final class PositionKeysSaveTask implements Runnable { PositionKeysSaveTask(PositionEditor editor) { } public final void run() { PositionEditor.saveKeyCodes(); } }
