/**
 * Runnable that opens a SyncTimeForm over the menu's parent list, for the menu's base path plus
 * the stored path.
 */
final class OpenSyncTimeTask implements Runnable { private final String path; private final Commands menu; OpenSyncTimeTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new SyncTimeForm(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path); } }
