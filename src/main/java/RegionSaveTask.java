/**
 * Writes the selected region's table to that region's offset through RegionEditor's static
 * methods; the editor argument is not kept.
 */
final class RegionSaveTask implements Runnable {
    RegionSaveTask(RegionEditor editor) {
    }

    public final void run() {
        RegionEditor.writeRegionTo(RegionEditor.getRegionOffset(RegionEditor.getSelection()), RegionEditor
                .regionTable(RegionEditor.getSelection()));
    }
}
