/**
 * Calls PositionEditor.savePosition with 18; the editor passed in is not kept.
 */
final class PositionAt18SaveTask implements Runnable { PositionAt18SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(18); } }
