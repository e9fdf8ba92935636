/**
 * Calls SelectionCanvas.runPanel with the current panel id and 0.
 */
final class SelectionSaveTask implements Runnable { SelectionSaveTask(SelectionCanvas canvas) { } public final void run() { SelectionCanvas.runPanel(SelectionCanvas.getPanelId(), 0); } }
