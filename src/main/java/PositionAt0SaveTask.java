/**
 * Calls PositionEditor.savePosition with 0; the editor passed in is not kept.
 */
final class PositionAt0SaveTask implements Runnable { PositionAt0SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(0); } }
