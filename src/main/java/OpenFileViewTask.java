/**
 * Runnable that opens a FileViewForm over the menu's parent list, for the menu's base path plus
 * the stored path.
 */
final class OpenFileViewTask implements Runnable { private final String path; private final Commands menu; OpenFileViewTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new FileViewForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path); } }
