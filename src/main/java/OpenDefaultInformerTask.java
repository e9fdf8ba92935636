/**
 * Opens an InformerConfig on the joined path with the flag true, the counterpart of
 * OpenInformerTask.
 */
final class OpenDefaultInformerTask implements Runnable { private final String path; private final Commands menu; OpenDefaultInformerTask(Commands menu, String path) { this.menu = menu; this.path = path; } public final void run() { new InformerConfig(Commands.getParentList(this.menu), Commands.getBasePath(this.menu) + this.path, true); } }
