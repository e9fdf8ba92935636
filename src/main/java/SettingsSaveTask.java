/**
 * Runs ChoiceSettingsForm.save off the UI thread.
 */
final class SettingsSaveTask implements Runnable { private final ChoiceSettingsForm owner; SettingsSaveTask(ChoiceSettingsForm owner) { this.owner = owner; } public final void run() { ChoiceSettingsForm.save(this.owner); } }
