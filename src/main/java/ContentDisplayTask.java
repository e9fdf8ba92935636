import java.util.TimerTask;

/**
 * Shows the text that FileViewForm read on that form; the zero chars left unread are cut off.
 */
final class ContentDisplayTask extends TimerTask { private final FileViewForm form; ContentDisplayTask(FileViewForm form) { this.form = form; } public final void run() { this.form.append(new String(this.form.content).trim()); } }
