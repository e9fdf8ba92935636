/**
 * Calls PositionEditor.savePosition with 6; the editor passed in is not kept.
 */
final class PositionAt6SaveTask implements Runnable { PositionAt6SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(6); } }
