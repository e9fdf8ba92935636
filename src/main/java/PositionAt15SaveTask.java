/**
 * Calls PositionEditor.savePosition with 15; the editor passed in is not kept.
 */
final class PositionAt15SaveTask implements Runnable { PositionAt15SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(15); } }
