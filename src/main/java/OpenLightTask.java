/**
 * Opens a LightConfigForm on the menu's list, for the file at the current folder path joined with
 * the segment.
 */
final class OpenLightTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    OpenLightTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    public final void run() {
        new LightConfigForm(Commands.getParentList(parent), Commands.getBasePath(parent) + this.suffix);
    }
}
