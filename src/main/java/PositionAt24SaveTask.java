/**
 * Runs PositionEditor.savePosition(24), which saves the ninth entry; the editor argument is not
 * kept.
 */
final class PositionAt24SaveTask implements Runnable { PositionAt24SaveTask(PositionEditor editor) { } public final void run() { PositionEditor.savePosition(24); } }
