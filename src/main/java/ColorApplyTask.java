/**
 * Calls ColorPickerCanvas.dispatchAction with the editor, the editor's target id and 0.
 */
final class ColorApplyTask implements Runnable {
  private final ColorPickerCanvas editor;

  ColorApplyTask(ColorPickerCanvas editor) {
    this.editor = editor;
  }

  public final void run() {
    ColorPickerCanvas.dispatchAction(this.editor, ColorPickerCanvas.getTargetId(this.editor), 0);
  }
}
