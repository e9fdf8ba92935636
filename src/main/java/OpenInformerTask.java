/**
 * Runnable that opens an InformerConfig for the menu's base path plus the stored path, passing
 * false as its last argument.
 */
final class OpenInformerTask implements Runnable { private final String path; private final Commands menu; OpenInformerTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new InformerConfig(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, false); } }
