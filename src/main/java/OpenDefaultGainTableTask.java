/**
 * Opens a GainTableEditor on the menu's list and the joined folder path, passing the flag true.
 */
final class OpenDefaultGainTableTask implements Runnable { private final String path; private final Commands menu; OpenDefaultGainTableTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new GainTableEditor(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, true); } }
