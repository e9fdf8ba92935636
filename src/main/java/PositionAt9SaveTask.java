/**
 * Calls PositionEditor.savePosition with 9; the editor passed in is not kept.
 */
final class PositionAt9SaveTask implements Runnable { PositionAt9SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(9); } }
