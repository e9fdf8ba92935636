/**
 * Calls PositionEditor.savePosition with 12; the editor passed in is not kept.
 */
final class PositionAt12SaveTask implements Runnable { PositionAt12SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(12); } }
