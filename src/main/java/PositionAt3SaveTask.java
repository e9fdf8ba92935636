/**
 * Calls PositionEditor.savePosition with 3; the editor passed in is not kept.
 */
final class PositionAt3SaveTask implements Runnable { PositionAt3SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(3); } }
