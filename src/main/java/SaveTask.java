/**
 * Runs IlluminationConfig.saveSettings off the UI thread.
 */
final class SaveTask
		implements Runnable {
	SaveTask(IlluminationConfig configInstance) {
		this.configInstance = configInstance;
	}

	public final void run() {
		IlluminationConfig.saveSettings(configInstance);
	}

	private final IlluminationConfig configInstance;
}
