/**
 * Runs ClockSettingsForm.saveSettings off the UI thread.
 */
final class ClockSettingsSaver implements Runnable { private final ClockSettingsForm owner; ClockSettingsSaver(ClockSettingsForm owner) { this.owner = owner; } public final void run() { ClockSettingsForm.saveSettings(this.owner); } }
