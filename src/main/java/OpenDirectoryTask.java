/**
 * Calls openDirectory on the menu with the stored name; Commands passes "" or a folder ending in
 * "/".
 */
final class OpenDirectoryTask implements Runnable {
    private final String suffix;
    private final Commands parent;

    OpenDirectoryTask(Commands owner, String segment) {
        this.parent = owner;
        this.suffix = segment;
    }

    public final void run() {
        parent.openDirectory(this.suffix);
    }
}
