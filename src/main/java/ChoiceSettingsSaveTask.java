/**
 * Runs ChoiceSettingsForm.save off the UI thread.
 */
final class ChoiceSettingsSaveTask implements Runnable { private final ChoiceSettingsForm owner; ChoiceSettingsSaveTask(ChoiceSettingsForm owner) { this.owner = owner; } public final void run() { ChoiceSettingsForm.save(this.owner); } }
