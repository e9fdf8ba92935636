/*
 * Edits single gain bytes of gain_table.bin, read from a fixed internal path or from fileName. The
 * constructor reads the whole file into data, loadValues copies 31 bytes at fixed offsets into the
 * static values table under names, and the list offers six groups. Selecting a group builds a Form
 * of numeric fields prefilled from values and records the group in selectedIndex and fields. Save
 * starts a GainTableSaveTask thread; save writes those fields back into data at the same offsets,
 * rewrites the file and builds a fresh editor that reads it again. Offsets in loadValues, the
 * forms and save must stay in step.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class GainTableEditor
		extends List
		implements CommandListener {
	/**
	 * Must be set before construction, because the constructor ends with display.setCurrent(this).
	 */
	public static Display display;

	/**
	 * Fields of the open group, in the order save reads them; replaced on each group selection.
	 */
	private TextField[] fields;

	/**
	 * Save requests are acted on only when they come from this form.
	 */
	private Form form;

	/**
	 * Whole file contents, sized to fileSize; save patches some bytes and writes all of it back.
	 */
	private byte[] data;

	/**
	 * Shared by every instance; each load overwrites the same names, so the latest file read wins.
	 */
	private static Hashtable values = new Hashtable();

	private FileConnection fileConnection;

	/**
	 * File length cast from long to int and used as the buffer size.
	 */
	private int fileSize;

	private InputStream inputStream;

	private OutputStream outputStream;

	/**
	 * Row chosen last (0..5); save uses it to pick offsets, so it must name the group whose form
	 * is open.
	 */
	private int selectedIndex;

	private String fileName;

	/**
	 * Back returns here; save passes it on to the new editor.
	 */
	private List previousList;

	/**
	 * Maps each row position returned by append to its group; with the six appends in order,
	 * position i holds i.
	 */
	private int[] itemIndex;

	/**
	 * True picks a/gain_table.bin; false uses fileName.
	 */
	private boolean internal;

	/**
	 * On IOException the trace is printed and the list is still shown, holding only the rows
	 * appended before the failure.
	 */
	public GainTableEditor(List previousList, String fileName, boolean internal) {
		super("gain_table.bin", List.IMPLICIT);
		this.fileName = fileName;
		this.previousList = previousList;
		this.internal = internal;
		setSelectCommand(Commands.select);
		addCommand(Commands.back);
		addCommand(Commands.select);
		setCommandListener(this);
		try {
			// The file is read once into data, which save later rewrites whole.
			fileConnection = (FileConnection) Connector.open(internal ? "file:///a/gain_table.bin" : "file:///" + fileName, Connector.READ);
			inputStream = fileConnection.openInputStream();
			fileSize = (int) fileConnection.fileSize();
			data = new byte[fileSize];
			// Must run before any row can be chosen, since the forms take their initial text from
			// values.
			loadValues();
			itemIndex = new int[6];
			itemIndex[append(LocalizedStrings.getString(144), null)] = 0;
			itemIndex[append(LocalizedStrings.getString(145), null)] = 1;
			itemIndex[append(LocalizedStrings.getString(146), null)] = 2;
			itemIndex[append(LocalizedStrings.getString(147), null)] = 3;
			itemIndex[append(LocalizedStrings.getString(148), null)] = 4;
			itemIndex[append(LocalizedStrings.getString(149), null)] = 5;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		display.setCurrent(this);
	}

	/**
	 * Back leaves to previousList, Select opens the chosen group's form, Save from that form
	 * starts the save thread, and Cancel returns to this list without writing.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == Commands.back) {
			display.setCurrent(previousList);
		} else if (command == Commands.select) {
			// Kept so save can tell which group the current fields belong to.
			selectedIndex = getSelectedIndex();
			switch (selectedIndex) {
				// The eight fields map in order to offsets 937 to 951, every second byte.
				case 0:
					form = new Form(LocalizedStrings.getString(144));
					fields = new TextField[8];
					for (int i = 0; i < 8; ++i) {
						// Each field is numeric-only with room for two characters, so input runs
						// from 0 to 99 and cannot be negative.
						fields[i] = new TextField(LocalizedStrings.getString(150) + i, String.valueOf(HelperUtils.readIntByName(values, "level" + i)), 2, TextField.NUMERIC);
						form.append(fields[i]);
					}
					break;
				// Fields map to offsets 13, 25, 37 and 313, the order save uses.
				case 1:
					form = new Form(LocalizedStrings.getString(145));
					fields = new TextField[4];
					fields[0] = new TextField(LocalizedStrings.getString(151), String.valueOf(HelperUtils.readIntByName(values, "td_talk")), 2, TextField.NUMERIC);
					fields[1] = new TextField(LocalizedStrings.getString(152), String.valueOf(HelperUtils.readIntByName(values, "td_keys")), 2, TextField.NUMERIC);
					fields[2] = new TextField(LocalizedStrings.getString(153), String.valueOf(HelperUtils.readIntByName(values, "td_system")), 2, TextField.NUMERIC);
					fields[3] = new TextField(LocalizedStrings.getString(154), String.valueOf(HelperUtils.readIntByName(values, "td_rec")), 2, TextField.NUMERIC);
					form.append(fields[0]);
					form.append(fields[1]);
					form.append(fields[2]);
					form.append(fields[3]);
					break;
				// Fields map to offsets 61, 73, 78, 49, 246 and 349.
				case 2:
					form = new Form(LocalizedStrings.getString(146));
					fields = new TextField[6];
					fields[0] = new TextField(LocalizedStrings.getString(152), String.valueOf(HelperUtils.readIntByName(values, "pd_keys")), 2, TextField.NUMERIC);
					fields[1] = new TextField(LocalizedStrings.getString(155), String.valueOf(HelperUtils.readIntByName(values, "pd_sound")), 2, TextField.NUMERIC);
					fields[2] = new TextField(LocalizedStrings.getString(153), String.valueOf(HelperUtils.readIntByName(values, "pd_system")), 2, TextField.NUMERIC);
					fields[3] = new TextField(LocalizedStrings.getString(156), String.valueOf(HelperUtils.readIntByName(values, "pd_loud")), 2, TextField.NUMERIC);
					fields[4] = new TextField(LocalizedStrings.getString(157), String.valueOf(HelperUtils.readIntByName(values, "pd_sys_bt")), 2, TextField.NUMERIC);
					fields[5] = new TextField(LocalizedStrings.getString(158), String.valueOf(HelperUtils.readIntByName(values, "pd_talk_loud")), 2, TextField.NUMERIC);
					form.append(fields[0]);
					form.append(fields[1]);
					form.append(fields[2]);
					form.append(fields[3]);
					form.append(fields[4]);
					form.append(fields[5]);
					break;
				// Fields map to offsets 325, 328, 445, 448, 97 and 109; the third and fourth reuse
				// labels 155 and 159 with a suffix.
				case 3:
					form = new Form(LocalizedStrings.getString(147));
					fields = new TextField[6];
					fields[0] = new TextField(LocalizedStrings.getString(155), String.valueOf(HelperUtils.readIntByName(values, "pg_sound")), 2, TextField.NUMERIC);
					fields[1] = new TextField(LocalizedStrings.getString(159), String.valueOf(HelperUtils.readIntByName(values, "pg_bass")), 2, TextField.NUMERIC);
					fields[2] = new TextField(LocalizedStrings.getString(155) + " L7, V3i, V360", String.valueOf(HelperUtils.readIntByName(values, "pg_sound_l7")), 2, TextField.NUMERIC);
					fields[3] = new TextField(LocalizedStrings.getString(159) + " L7, V3i, V360", String.valueOf(HelperUtils.readIntByName(values, "pg_bass_l7")), 2, TextField.NUMERIC);
					fields[4] = new TextField(LocalizedStrings.getString(151), String.valueOf(HelperUtils.readIntByName(values, "pg_talk")), 2, TextField.NUMERIC);
					fields[5] = new TextField(LocalizedStrings.getString(152), String.valueOf(HelperUtils.readIntByName(values, "pg_keys")), 2, TextField.NUMERIC);
					form.append(fields[0]);
					form.append(fields[1]);
					form.append(fields[2]);
					form.append(fields[3]);
					form.append(fields[4]);
					form.append(fields[5]);
					break;
				// Fields map to offsets 220, 224 and 376.
				case 4:
					form = new Form(LocalizedStrings.getString(148));
					fields = new TextField[3];
					fields[0] = new TextField(LocalizedStrings.getString(151), String.valueOf(HelperUtils.readIntByName(values, "bt_talk")), 2, TextField.NUMERIC);
					fields[1] = new TextField(LocalizedStrings.getString(152), String.valueOf(HelperUtils.readIntByName(values, "bt_keys")), 2, TextField.NUMERIC);
					fields[2] = new TextField(LocalizedStrings.getString(160), String.valueOf(HelperUtils.readIntByName(values, "bt_rec")), 2, TextField.NUMERIC);
					form.append(fields[0]);
					form.append(fields[1]);
					form.append(fields[2]);
					break;
				// Fields map to offsets 481, 505, 541 and 568.
				case 5:
					form = new Form(LocalizedStrings.getString(149));
					fields = new TextField[4];
					fields[0] = new TextField(LocalizedStrings.getString(161), String.valueOf(HelperUtils.readIntByName(values, "mic_main")), 2, TextField.NUMERIC);
					fields[1] = new TextField(LocalizedStrings.getString(162), String.valueOf(HelperUtils.readIntByName(values, "mic_pg")), 2, TextField.NUMERIC);
					fields[2] = new TextField(LocalizedStrings.getString(163), String.valueOf(HelperUtils.readIntByName(values, "mic_main_loud")), 2, TextField.NUMERIC);
					fields[3] = new TextField(LocalizedStrings.getString(164), String.valueOf(HelperUtils.readIntByName(values, "mic_bt")), 2, TextField.NUMERIC);
					form.append(fields[0]);
					form.append(fields[1]);
					form.append(fields[2]);
					form.append(fields[3]);
					break;
				default:
					// An empty list has no row selected, so there is no group to show.
					return;
			}
			// Both commands come back to this same listener.
			form.addCommand(Commands.save);
			form.addCommand(Commands.cancel);
			form.setCommandListener(this);
			display.setCurrent(form);
		} else if ((command == Commands.save) &&
				(displayable == form)) {
			// Handing the work to a new thread lets this handler return at once.
			new Thread(new GainTableSaveTask(this)).start();
		} else if (command == Commands.cancel) {
			display.setCurrent(this);
		}
	}

	// gain values sit at fixed byte offsets in gain_table.bin
	private void loadValues() {
		try {
			// readFully fills all of data or throws EOFException, an IOException, if the stream
			// ends early.
			new DataInputStream(inputStream).readFully(data);
			// & 255 turns the signed byte into 0..255, e.g. byte -56 becomes 200. The highest
			// offset read is 951, so the file must be at least 952 bytes long.
			HelperUtils.writeInt(values, "level0", data[937] & 255);
			HelperUtils.writeInt(values, "level1", data[939] & 255);
			HelperUtils.writeInt(values, "level2", data[941] & 255);
			HelperUtils.writeInt(values, "level3", data[943] & 255);
			HelperUtils.writeInt(values, "level4", data[945] & 255);
			HelperUtils.writeInt(values, "level5", data[947] & 255);
			HelperUtils.writeInt(values, "level6", data[949] & 255);
			HelperUtils.writeInt(values, "level7", data[951] & 255);
			HelperUtils.writeInt(values, "td_talk", data[13] & 255);
			HelperUtils.writeInt(values, "td_keys", data[25] & 255);
			HelperUtils.writeInt(values, "td_system", data[37] & 255);
			HelperUtils.writeInt(values, "td_rec", data[313] & 255);
			HelperUtils.writeInt(values, "pd_keys", data[61] & 255);
			HelperUtils.writeInt(values, "pd_sound", data[73] & 255);
			HelperUtils.writeInt(values, "pd_system", data[78] & 255);
			HelperUtils.writeInt(values, "pd_loud", data[49] & 255);
			HelperUtils.writeInt(values, "pd_sys_bt", data[246] & 255);
			HelperUtils.writeInt(values, "pd_talk_loud", data[349] & 255);
			HelperUtils.writeInt(values, "pg_sound", data[325] & 255);
			HelperUtils.writeInt(values, "pg_bass", data[328] & 255);
			HelperUtils.writeInt(values, "pg_sound_l7", data[445] & 255);
			HelperUtils.writeInt(values, "pg_bass_l7", data[448] & 255);
			HelperUtils.writeInt(values, "pg_talk", data[97] & 255);
			HelperUtils.writeInt(values, "pg_keys", data[109] & 255);
			HelperUtils.writeInt(values, "bt_talk", data[220] & 255);
			HelperUtils.writeInt(values, "bt_keys", data[224] & 255);
			HelperUtils.writeInt(values, "bt_rec", data[376] & 255);
			HelperUtils.writeInt(values, "mic_main", data[481] & 255);
			HelperUtils.writeInt(values, "mic_pg", data[505] & 255);
			HelperUtils.writeInt(values, "mic_main_loud", data[541] & 255);
			HelperUtils.writeInt(values, "mic_bt", data[568] & 255);
			// Connection and stream are closed here, so later saves open their own connection.
			fileConnection.close();
			inputStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rebuilds the whole file from data with only the current group's bytes replaced. The fields
	 * are parsed before the existing file is deleted and recreated.
	 */
	static void save(GainTableEditor editor) {
		try {
			// The same array as editor.data, so each patch also changes the editor's buffer.
			byte[] all = editor.data;
			switch (editor.selectedIndex) {
				case 0:
					// An empty field makes parseInt throw NumberFormatException. That is not an
					// IOException, so it escapes this handler and ends the save thread before the
					// file is touched. The cast keeps only the low byte; field limits keep values in
					// 0..99.
					all[937] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[939] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[941] = (byte) Integer.parseInt(editor.fields[2].getString());
					all[943] = (byte) Integer.parseInt(editor.fields[3].getString());
					all[945] = (byte) Integer.parseInt(editor.fields[4].getString());
					all[947] = (byte) Integer.parseInt(editor.fields[5].getString());
					all[949] = (byte) Integer.parseInt(editor.fields[6].getString());
					all[951] = (byte) Integer.parseInt(editor.fields[7].getString());
					break;
				case 1:
					all[13] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[25] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[37] = (byte) Integer.parseInt(editor.fields[2].getString());
					all[313] = (byte) Integer.parseInt(editor.fields[3].getString());
					break;
				case 2:
					all[61] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[73] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[78] = (byte) Integer.parseInt(editor.fields[2].getString());
					all[49] = (byte) Integer.parseInt(editor.fields[3].getString());
					all[246] = (byte) Integer.parseInt(editor.fields[4].getString());
					all[349] = (byte) Integer.parseInt(editor.fields[5].getString());
					break;
				case 3:
					all[325] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[328] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[445] = (byte) Integer.parseInt(editor.fields[2].getString());
					all[448] = (byte) Integer.parseInt(editor.fields[3].getString());
					all[97] = (byte) Integer.parseInt(editor.fields[4].getString());
					all[109] = (byte) Integer.parseInt(editor.fields[5].getString());
					break;
				case 4:
					all[220] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[224] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[376] = (byte) Integer.parseInt(editor.fields[2].getString());
					break;
				case 5:
					all[481] = (byte) Integer.parseInt(editor.fields[0].getString());
					all[505] = (byte) Integer.parseInt(editor.fields[1].getString());
					all[541] = (byte) Integer.parseInt(editor.fields[2].getString());
					all[568] = (byte) Integer.parseInt(editor.fields[3].getString());
			}
			// The URL uses the localhost form, while the constructor uses the bare form for the
			// same file.
			FileConnection fc = (FileConnection) Connector.open(editor.internal ? "file://localhost/a/gain_table.bin" : "file://localhost/" + editor.fileName, Connector.WRITE);
			fc.delete();
			fc.create();
			editor.outputStream = fc.openOutputStream();
			// Writes all fileSize bytes, not only the changed ones.
			editor.outputStream.write(all);
			fc.close();
			editor.outputStream.flush();
			editor.outputStream.close();
			// The new editor reads the rewritten file and makes itself current, so the list
			// reflects the saved values.
			new GainTableEditor(editor.previousList, editor.fileName, editor.internal);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
