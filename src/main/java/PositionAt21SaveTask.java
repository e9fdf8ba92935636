/**
 * Calls PositionEditor.savePosition with 21; the editor passed in is not kept.
 */
final class PositionAt21SaveTask implements Runnable { PositionAt21SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(21); } }
