/**
 * Opens a GainTableEditor with the flag false, on the file named by the menu's folder path plus
 * the stored segment.
 */
final class OpenGainTableTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    OpenGainTableTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    public final void run() {
        new GainTableEditor(Commands.getParentList(parent), Commands.getBasePath(parent) + this.suffix, false);
    }
}
