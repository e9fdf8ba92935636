/**
 * Opens a FileEditor on the base path plus path, with the flag set to true.
 */
final class OpenFileTask implements Runnable { private final String path; private final Commands menu; OpenFileTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new FileEditor(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, true); } }
