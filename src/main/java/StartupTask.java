/*
 * Timer task that builds the Commands menu, stores it in the MiniEdit instance, gives it the
 * display for that MIDlet and then starts it.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Display;

final class StartupTask extends java.util.TimerTask {
  private final MiniEdit editor;

  StartupTask(MiniEdit editor) {
    this.editor = editor;
  }

  public final void run() {
    MiniEdit.setMainForm(this.editor, new Commands());
    MiniEdit.getMainForm(this.editor).display = Display.getDisplay(this.editor);
    MiniEdit.getMainForm(this.editor).start();
  }
}
