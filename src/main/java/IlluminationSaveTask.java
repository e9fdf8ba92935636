/**
 * Holds an IlluminationConfig and passes it to IlluminationConfig.saveSettings when run.
 */
final class IlluminationSaveTask
		implements Runnable {
	IlluminationSaveTask(IlluminationConfig configInstance) {
		this.configInstance = configInstance;
	}

	public final void run() {
		IlluminationConfig.saveSettings(configInstance);
	}

	private final IlluminationConfig configInstance;
}
