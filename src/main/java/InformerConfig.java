/*
 * Lets the user view and edit a fixed 99-byte configuration file. The constructor opens the file
 * and readConfig splits its six 16-byte slots into six Hashtables, storing the three trailing
 * bytes as cached strings in HelperUtils. Picking a list entry builds a form from that slot's
 * table, or for the seventh entry three popups for the trailing bytes. The color and size buttons
 * save the form into the table and hand over to picker canvases, which write back through setColor
 * and setSize. Save starts a thread whose task depends on selectedSlot; saveSlot and
 * saveGlobalSettings encode into the shared buffer and rewrite the whole file.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Implicit list of seven entries. Nearly all state is static and shared between the UI callbacks
 * and the static save methods, so only the most recently constructed instance is the one they use.
 */
public final class InformerConfig extends List implements CommandListener
{
	private static InformerConfig instance;
	/**
	 * Must be assigned by the caller before construction, because the constructor calls
	 * display.setCurrent in every path.
	 */
	public static Display display;
	private static String configPath;
	private static String formTitle;
	private static StringItem firstColorItem;
	private static StringItem secondColorItem;
	private static StringItem sizeItem;
	private List parentList;
	private static int fileSize;
	/**
	 * List position of the last selected entry: 0..5 pick a slot table and 6 picks the global
	 * settings form. Save and the picker commands rely on it long after the selection.
	 */
	private static int selectedSlot;
	/**
	 * 0 selects the first color's keys "9", "13", "14" and 1 the second's "11", "15", "16".
	 * packColor sets it and setColor reads it. showSlotForm calls packColor(slot, 1) last, so it
	 * stays 1 until a color button calls packColor again.
	 */
	private static int colorIndex;
	/**
	 * Set by packColor and readDimension; setSize writes to the table of this slot.
	 */
	private static int currentSlot;
	private static InputStream input;
	private static DataOutputStream output;
	/**
	 * Maps list position to entry number; entries are appended in order, so each position maps to
	 * itself.
	 */
	private static int[] itemIndexes;
	private static TextField decimalField;
	private static TextField hexField;
	private static TextField firstColorValueField;
	private static TextField secondColorValueField;
	/**
	 * These widgets are shared by both form kinds: firstChoice is MULTIPLE in a slot form but a
	 * popup in the global form, so their meaning depends on which form was built last.
	 */
	private static ChoiceGroup firstChoice;
	private static ChoiceGroup secondChoice;
	private static ChoiceGroup thirdChoice;
	private static ChoiceGroup modeChoice;
	// Six slots of 16 bytes each, followed by three global bytes at 96..98
	private static byte[] buffer = new byte[99];
	private static Form form;
	private static FileConnection configFile;
	private static boolean useDefaultPath = false;
	/**
	 * One table per slot. Flags are written by index 0 and 1, and the other fields are stored
	 * under the names "2" to "16".
	 */
	private static Hashtable firstSlot = new Hashtable();
	private static Hashtable secondSlot = new Hashtable();
	private static Hashtable thirdSlot = new Hashtable();
	private static Hashtable fourthSlot = new Hashtable();
	private static Hashtable fifthSlot = new Hashtable();
	private static Hashtable sixthSlot = new Hashtable();
	
  /**
   * When defaultPath is false, path is appended to the file URL prefix as given, without a leading
   * slash.
   */
  public InformerConfig(List parentList, String path, boolean defaultPath) {
    super("Informer.cfg", List.IMPLICIT);
    this.configPath = path;
    this.parentList = parentList;
    this.useDefaultPath = defaultPath;
    this.instance = this;
    setSelectCommand(Commands.select);
    addCommand(Commands.back);
    addCommand(Commands.select);
    setCommandListener(this.instance);
    try {
      this.configFile = (FileConnection) Connector.open(this.useDefaultPath
          ? "file:///a/Elf/system/Informer.cfg"
          : "file:///" + path,
          Connector.READ);
      this.input = this.configFile.openInputStream();
      // The size is cast to int; a file of any length other than 99 is rejected just below.
      this.fileSize = (int) this.configFile.fileSize();
      // A file whose size is not 99 bytes does not fit the fixed layout; the parent list is shown
      // and the list is not.
      if (this.fileSize != 99) {
        display.setCurrent(this.parentList);
        this.input.close();
        this.configFile.close();
        return;
      }
      readConfig();
      this.itemIndexes = new int[7];
      // append returns the new element's index; the list starts empty, so the seven entries land
      // at positions 0..6.
      this.itemIndexes[append(LocalizedStrings.getString(56), null)] = 0;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(57), null)] = 1;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(58), null)] = 2;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(59), null)] = 3;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(60), null)] = 4;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(61),
          null)] = 5;
      this.itemIndexes[this.instance.append(LocalizedStrings.getString(62),
          null)] = 6;
      this.instance.setSelectedIndex(0, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached after a successful load or an exception; the size check returns before this line.
    display.setCurrent(this.instance);
  }
  
  /**
   * Rebuilds the slot form from the saved title and selectedSlot, so values written by setColor or
   * setSize show up. tableForSlot falls back to the first table for 6.
   */
  public static void showCurrentForm() {
    showSlotForm(formTitle, selectedSlot, tableForSlot(selectedSlot));
  }
  
  public final void commandAction(Command command, Displayable displayable) {
    if (command == Commands.select) {
      // The selection is stored before dispatching so that the later save, color and size commands
      // know the slot.
      switch (this.selectedSlot = this.instance.getSelectedIndex()) {
        case 0:
          showSlotForm(LocalizedStrings.getString(56), 0,
              tableForSlot(0));
          return;
        case 1:
          showSlotForm(LocalizedStrings.getString(57), 1,
              tableForSlot(1));
          return;
        case 2:
          showSlotForm(LocalizedStrings.getString(58), 2,
              tableForSlot(2));
          return;
        case 3:
          showSlotForm(LocalizedStrings.getString(59), 3,
              tableForSlot(3));
          return;
        case 4:
          showSlotForm(LocalizedStrings.getString(60), 4,
              tableForSlot(4));
          return;
        case 5:
          showSlotForm(LocalizedStrings.getString(61), 5,
              tableForSlot(5));
          return;
        case 6:
          this.form = new Form(LocalizedStrings.getString(62));
          String text = LocalizedStrings.getString(93);
          this.firstChoice = new ChoiceGroup(LocalizedStrings.getString(94) + " 1", ChoiceGroup.POPUP);
          // Each popup lists every symbol from HelperUtils. Its initial selection comes from
          // parseCode applied to the cached string that readConfig built from bytes 96..98.
          for (int i = 0; i < HelperUtils.symbolCount; i++) {
            this.firstChoice.append(HelperUtils.digitSymbol(i), null);
          }
          this.firstChoice.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(0)), true);
          this.secondChoice = new ChoiceGroup(LocalizedStrings.getString(94) + " 2", ChoiceGroup.POPUP);
          for (int i = 0; i < HelperUtils.symbolCount; i++) {
            this.secondChoice.append(HelperUtils.digitSymbol(i), null);
          }
          this.secondChoice.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(1)), true);
          this.thirdChoice = new ChoiceGroup(LocalizedStrings.getString(94) + " 3", ChoiceGroup.POPUP);
          for (int i = 0; i < HelperUtils.symbolCount; i++) {
            this.thirdChoice.append(HelperUtils.digitSymbol(i), null);
          }
          this.thirdChoice.setSelectedIndex(HelperUtils.parseCode(HelperUtils.getCachedString(2)), true);
          this.form.append(text);
          this.form.append(this.firstChoice);
          this.form.append(this.secondChoice);
          this.form.append(this.thirdChoice);
          this.form.addCommand(Commands.save);
          this.form.addCommand(Commands.cancel);
          this.form.setCommandListener(this.instance);
          display.setCurrent(this.form);
          break;
      }
    } else if ((command == Commands.save) && (displayable == this.form)) {
      // Cases 0..5 correspond to buffer offsets 0, 16, ..., 80, matching the task names; the file
      // write happens on the new thread, not the UI thread.
      switch (this.selectedSlot) {
        case 0:
          new Thread(new InformerSlotAt0SaveTask(this)).start();
          break;
        case 1:
          new Thread(new InformerSlotAt16SaveTask(this)).start();
          break;
        case 2:
          new Thread(new InformerSlotAt32SaveTask(this)).start();
          break;
        case 3:
          new Thread(new InformerSlotAt48SaveTask(this)).start();
          break;
        case 4:
          new Thread(new InformerSlotAt64SaveTask(this)).start();
          break;
        case 5:
          new Thread(new InformerSlotAt80SaveTask(this)).start();
          break;
        case 6:
          new Thread(new InformerSettingsSaveTask(this)).start();
          break;
      }
    } else if (command == Commands.cancel) {
      display.setCurrent(this.instance);
    } else if (command == Commands.back) {
      display.setCurrent(this.parentList);
    } else if (command == Commands.firstColor) {
      // The form is about to be replaced by a canvas, so its current edits are copied into the
      // table first; otherwise showCurrentForm would rebuild it with the old values.
      storeFormValues(tableForSlot(this.selectedSlot));
      ColorPickerCanvas.display = display;
      // Besides giving the starting color, packColor sets colorIndex to 0 and currentSlot, which
      // setColor then relies on.
      ColorPickerCanvas canvas = new ColorPickerCanvas(packColor(this.selectedSlot, 0), 1);
      display.setCurrent(canvas);
    } else if (command == Commands.secondColor) {
      storeFormValues(tableForSlot(this.selectedSlot));
      ColorPickerCanvas.display = display;
      ColorPickerCanvas canvas = new ColorPickerCanvas(packColor(this.selectedSlot, 1), 1);
      display.setCurrent(canvas);
    } else if (command == Commands.editSize) {
      storeFormValues(tableForSlot(this.selectedSlot));
      Hashtable table = tableForSlot(this.selectedSlot);
      // Width and height come from keys "2" and "3", and column and row are both decoded from the
      // anchor under key "4"; readDimension also records currentSlot for setSize.
      SelectionCanvas canvas = new SelectionCanvas(readDimension(this.selectedSlot, true),
          readDimension(this.selectedSlot, false), -1, -1,
          HelperUtils.anchorToColumn(HelperUtils.readIntByName(table, "4")),
          HelperUtils.anchorToRow(HelperUtils.readIntByName(table, "4")), 1);
      display.setCurrent(canvas);
    }
  }

  
  /**
   * Reads the red, green and blue values for the chosen color, pads each hex string to two digits
   * and parses the joined text as one 24-bit number. Values 1, 2, 3 give "01" + "02" + "03", which
   * is 0x010203 = 66051.
   */
  private static int packColor(int slot, int which)
  {
    colorIndex = which;
    currentSlot = slot;
    String high = Integer.toHexString(HelperUtils.readIntByName(tableForSlot(slot), colorIndex == 0 ? "9" : "11"));
    
    String middle = Integer.toHexString(HelperUtils.readIntByName(tableForSlot(currentSlot), colorIndex == 0 ? "13" : "15"));
    
    String low = Integer.toHexString(HelperUtils.readIntByName(tableForSlot(currentSlot), colorIndex == 0 ? "14" : "16"));
        
    if (high.length() == 1) {
    	high = "0" + high;
    }
        
    if (middle.length() == 1) {
    	middle = "0" + middle;
    }
    
    if (low.length() == 1) {
    	low = "0" + low;
    }
    
    return Integer.parseInt(high + middle + low, 16);
  }
  
  /**
   * Reverses packColor by splitting the color into three components and writing them to the keys
   * chosen by colorIndex. It targets selectedSlot, which matches the slot packColor used when
   * called from a slot form.
   */
  public static void setColor(int color) {
    HelperUtils.writeInt(tableForSlot(selectedSlot), colorIndex == 0 ? "9" : "11", HelperUtils.redComponent(color));
    HelperUtils.writeInt(tableForSlot(selectedSlot), colorIndex == 0 ? "13" : "15", HelperUtils.greenComponent(color));
    HelperUtils.writeInt(tableForSlot(selectedSlot), colorIndex == 0 ? "14" : "16", HelperUtils.blueComponent(color));
  }
  
  /**
   * Stores the title for showCurrentForm and replaces every shared widget. The anchor under "4" is
   * split into a row for secondChoice and a column for thirdChoice, and storeFormValues combines
   * them again with gridToAnchor.
   */
  private static void showSlotForm(String title, int slot, Hashtable table) {
    formTitle = title;
    form = new Form(title);
    firstChoice = new ChoiceGroup(null, Choice.MULTIPLE);
    HelperUtils.appendChoice(firstChoice, getLabel(slot, 0),
        HelperUtils.readBoolean(table, 0), 0);
    HelperUtils.appendChoice(firstChoice, getLabel(slot, 1),
        HelperUtils.readBoolean(table, 1), 1);
    // Shows width "2" and height "3" as, for example, 40x20; the button opens the SelectionCanvas
    // through editSize.
    sizeItem = new StringItem(
        null,
        LocalizedStrings.getString(63)
            + HelperUtils.readIntByName(table, "2") + "x"
            + HelperUtils.readIntByName(table, "3"),
        Item.BUTTON);
    sizeItem.setDefaultCommand(Commands.editSize);
    sizeItem.setItemCommandListener(new InformerItemCommandListener());
    secondChoice = new ChoiceGroup(LocalizedStrings.getString(64),
        Choice.POPUP);
    secondChoice.append(LocalizedStrings.getString(65), null);
    secondChoice.append(LocalizedStrings.getString(66), null);
    secondChoice.append(LocalizedStrings.getString(67), null);
    secondChoice.setSelectedIndex(HelperUtils.anchorToRow(HelperUtils
        .readIntByName(table, "4")), true);
    thirdChoice = new ChoiceGroup(LocalizedStrings.getString(68),
        Choice.POPUP);
    thirdChoice.append(LocalizedStrings.getString(69), null);
    thirdChoice.append(LocalizedStrings.getString(70), null);
    thirdChoice.append(LocalizedStrings.getString(65), null);
    thirdChoice.setSelectedIndex(HelperUtils.anchorToColumn(HelperUtils
        .readIntByName(table, "4")), true);
    // Both fields hold at most 3 characters. The first is numeric because its text is parsed as
    // decimal; the second accepts any text because it holds hex digits.
    decimalField = new TextField(LocalizedStrings.getString(71), HelperUtils
        .readString(table, "6"), 3, TextField.NUMERIC);
    hexField = new TextField(LocalizedStrings.getString(72), HelperUtils
        .readString(table, "7"), 3, TextField.ANY);
    modeChoice = new ChoiceGroup(LocalizedStrings.getString(73),
        Choice.POPUP);
    modeChoice.append(LocalizedStrings.getString(74), null);
    modeChoice.append(LocalizedStrings.getString(75), null);
    modeChoice.append(LocalizedStrings.getString(76), null);
    modeChoice.append(LocalizedStrings.getString(77), null);
    modeChoice.setSelectedIndex(HelperUtils.decodeFlag(HelperUtils.readIntByName(table, "8")), true);
    // These labels print the six hex digits that packColor joins, so 0x0A, 0x03, 0xFF show as
    // 0a03ff.
    firstColorItem = new StringItem(
        null,
        LocalizedStrings.getString(78)
            + Integer.toHexString(0x1000000 | packColor(slot, 0)).substring(1), Item.BUTTON);
    firstColorItem.setDefaultCommand(Commands.firstColor);
    firstColorItem.setItemCommandListener(new InformerItemCommandListener());
    // At most two characters, which is enough for one byte in hex, since saveSlot parses this text
    // in base 16.
    firstColorValueField = new TextField(LocalizedStrings.getString(79), HelperUtils
        .readString(table, "10"), 2, TextField.ANY);
    // OR-ing with 0x1000000 forces seven hex digits, and dropping the first leaves six with
    // leading zeros: 0x000a0f becomes "1000a0f", then "000a0f".
    secondColorItem = new StringItem(null, LocalizedStrings.getString(80)
        + Integer.toHexString(0x1000000 | packColor(slot, 1)).substring(1),
        Item.BUTTON);
    secondColorItem.setDefaultCommand(Commands.secondColor);
    secondColorItem.setItemCommandListener(new InformerItemCommandListener());
    secondColorValueField = new TextField(LocalizedStrings.getString(81), HelperUtils
        .readString(table, "12"), 2, TextField.ANY);
    form.append(firstChoice);
    form.append(sizeItem);
    form.append(secondChoice);
    form.append(thirdChoice);
    form.append(decimalField);
    form.append(hexField);
    form.append(modeChoice);
    form.append(firstColorItem);
    form.append(firstColorValueField);
    form.append(secondColorItem);
    form.append(secondColorValueField);
    form.addCommand(Commands.save);
    form.addCommand(Commands.cancel);
    form.setCommandListener(instance);
    display.setCurrent(form);
  }
  
  /**
   * Two flag labels per slot; slots 1 and 2 share the first label, and a slot outside 0..5 gets an
   * empty string.
   */
  private static String getLabel(int slot, int which) {
    switch (slot) {
      case 0:
        if (which == 0) {
          return LocalizedStrings.getString(82);
        }
        return LocalizedStrings.getString(83);
      case 1:
        if (which == 0) {
          return LocalizedStrings.getString(84);
        }
        return LocalizedStrings.getString(85);
      case 2:
        if (which == 0) {
          return LocalizedStrings.getString(84);
        }
        return LocalizedStrings.getString(86);
      case 3:
        if (which == 0) {
          return LocalizedStrings.getString(87);
        }
        return LocalizedStrings.getString(88);
      case 4:
        if (which == 0) {
          return LocalizedStrings.getString(89);
        }
        return LocalizedStrings.getString(90);
      case 5:
        if (which == 0) {
          return LocalizedStrings.getString(91);
        }
        return LocalizedStrings.getString(92);
    }
    
    return "";
  }
  
  /**
   * Decodes the buffer in a fixed order per slot: two flags, width, height, anchor, decimal field,
   * hex field, mode, the first color's three bytes, its hex value, then the second color's three
   * bytes and hex value. That is 16 bytes, so position advances in step with offset.
   */
  private static void readConfig()
  {
    int position = 0;
    int offset = 0;
    
    try
    {
      // A single read() call may return fewer than 99 bytes; any unread tail keeps its previous
      // buffer contents (zeros on first load).
      input.read(buffer);
      
      for (int slot = 0; slot < 6; slot++)
      {
        // Runs exactly once per slot.
        for (int once = 0; once < 1; once++)
        {
          HelperUtils.writeBoolean(tableForOffset(offset), 0,
              HelperUtils.toBoolean(buffer[(position++)] & 0xFF));
          
          HelperUtils.writeBoolean(tableForOffset(offset), 1,
              HelperUtils.toBoolean(buffer[(position++)] & 0xFF));
          
          HelperUtils.writeInt(tableForOffset(offset), "2", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "3", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "4", buffer[(position++)] & 0xFF);
          
          // Fields "6", "7", "10" and "12" are stored as text (decimal or hex) because they seed
          // TextFields; the rest stay integers.
          HelperUtils.writeString(tableForOffset(offset), "6",
              String.valueOf(buffer[(position++)] & 0xFF));
          
          HelperUtils.writeString(tableForOffset(offset), "7",
              Integer.toHexString(buffer[(position++)] & 0xFF));
          
          HelperUtils.writeInt(tableForOffset(offset), "8", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "9", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "13", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "14", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeString(tableForOffset(offset), "10",
              Integer.toHexString(buffer[(position++)] & 0xFF));
          
          HelperUtils.writeInt(tableForOffset(offset), "11", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "15", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeInt(tableForOffset(offset), "16", buffer[(position++)] & 0xFF);
          
          HelperUtils.writeString(tableForOffset(offset), "12",
              Integer.toHexString(buffer[(position++)] & 0xFF));
        }
        
        // Offset runs 0, 16, ..., 80 and reaches 96 after the sixth slot, where it is no longer
        // used.
        if (offset != 96) {
          offset += 16;
        }
      }
      
      // The three trailing bytes are cached as hex text; the global form turns them back into
      // popup indices with parseCode.
      HelperUtils.putCachedString(0,
          Integer.toHexString(buffer[96] & 0xFF));
      
      HelperUtils.putCachedString(1,
          Integer.toHexString(buffer[97] & 0xFF));
      
      HelperUtils.putCachedString(2,
          Integer.toHexString(buffer[98] & 0xFF));
      
      // Closes the connection and stream opened by the constructor, which keeps only the static
      // references.
      configFile.close();
      input.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Copies the slot form's widgets into the given table. It expects the widgets built by
   * showSlotForm, because it reads firstChoice as a two-item multiple choice.
   */
  private static void storeFormValues(Hashtable table)
  {
    HelperUtils.writeBoolean(table, 0,
        firstChoice.isSelected(0));
    
    HelperUtils.writeBoolean(table, 1,
        firstChoice.isSelected(1));
    
    HelperUtils.writeInt(
        table,
        "4",
        HelperUtils.gridToAnchor(secondChoice.getSelectedIndex(),
            thirdChoice.getSelectedIndex()));
    
    HelperUtils.writeInt(
        table,
        "5",
        HelperUtils.gridToAnchor(secondChoice.getSelectedIndex(),
            thirdChoice.getSelectedIndex()));
    
    // These fields store raw text; saveSlot parses them later, and text that does not parse as a
    // number makes Integer.parseInt throw NumberFormatException, which the IOException handler
    // does not catch; the file is opened only after the parsing.
    HelperUtils.writeString(table, "6", decimalField.getString());
    
    HelperUtils.writeString(table, "7", hexField.getString());
    
    HelperUtils.writeInt(table, "8", modeChoice.getSelectedIndex());
    
    HelperUtils.writeString(table, "10", firstColorValueField.getString());
    
    HelperUtils.writeString(table, "12", secondColorValueField.getString());
  }
  
  /**
   * Maps a byte offset to its slot table. Only multiples of 16 from 0 to 80 are matched, and any
   * other value falls back to the first table.
   */
  private static Hashtable tableForOffset(int offset) {
    switch (offset) {
      case 0:
        return firstSlot;
      
      case 16:
        return secondSlot;
      
      case 32:
        return thirdSlot;
      
      case 48:
        return fourthSlot;
      
      case 64:
        return fifthSlot;
      
      case 80:
        return sixthSlot;
    }
    
    return firstSlot;
  }
  
  /**
   * Same mapping by slot index 0..5, also falling back to the first table.
   */
  private static Hashtable tableForSlot(int slot) {
    switch (slot) {
      case 0:
        return firstSlot;
      case 1:
        return secondSlot;
      case 2:
        return thirdSlot;
      case 3:
        return fourthSlot;
      case 4:
        return fifthSlot;
      case 5:
        return sixthSlot;
    }
    return firstSlot;
  }
  
  /**
   * Records currentSlot so that a later setSize call writes back to the same slot.
   */
  private static int readDimension(int slot, boolean width) {
    currentSlot = slot;
    
    return HelperUtils.readIntByName(tableForSlot(slot), width ? "2" : "3");
  }
  
  public static void setSize(int width, int height) {
    HelperUtils.writeInt(tableForSlot(currentSlot), "2", width);
    HelperUtils.writeInt(tableForSlot(currentSlot), "3", height);
  }
  
  /**
   * The offset is the slot's first byte (slot × 16). Form values are stored first and then
   * encoded; for offset 32 the bytes buffer[32] to buffer[47] are rewritten. Casting to byte keeps
   * the low 8 bits, so "ff" parses to 255 and is stored as -1, which readConfig's & 0xFF turns
   * back into 255.
   */
  static void saveSlot(int offset) {
    int position = offset;
    
    try
    {
      storeFormValues(tableForOffset(position));
      
      int start = position;
      // data aliases the shared buffer, so the other slots and the three global bytes are written
      // back exactly as last loaded or saved.
      byte[] data = buffer;
      
      data[(position++)] = ((byte)HelperUtils.boolToInt(HelperUtils.readBoolean(tableForOffset(start), 0)));
      
      data[(position++)] = ((byte)HelperUtils.boolToInt(HelperUtils.readBoolean(tableForOffset(start), 1)));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "2"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "3"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "4"));
      
      data[(position++)] = ((byte)Integer.parseInt(HelperUtils.readString(tableForOffset(start), "6")));
      
      data[(position++)] = ((byte)Integer.parseInt(HelperUtils.readString(tableForOffset(start), "7"), 16));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "8"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "9"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "13"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "14"));
      
      data[(position++)] = ((byte)Integer.parseInt(HelperUtils.readString(tableForOffset(start), "10"), 16));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "11"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "15"));
      
      data[(position++)] = ((byte)HelperUtils.readIntByName(tableForOffset(start), "16"));
      
      // The sixteenth byte uses position without incrementing, ending at offset + 15.
      data[position] = ((byte)Integer.parseInt(HelperUtils.readString(tableForOffset(start), "12"), 16));
      
      FileConnection connection = ((FileConnection)Connector.open(
        useDefaultPath ? 
        "file://localhost/a/Elf/system/Informer.cfg" : 
        "file://localhost/" + configPath, Connector.WRITE));
      
      // Deleting and recreating replaces the file, so the write below produces exactly 99 bytes.
      connection.delete();
      connection.create();
      
      output = connection.openDataOutputStream();
      
      output.write(data);
      
      connection.close();
      
      output.flush();
      output.close();
      
      // The list is shown again only on success; an IOException leaves the form on screen.
      display.setCurrent(instance);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Converts the three popup indices of the global form to stored codes in bytes 96..98 and writes
   * the whole shared buffer, so slot bytes keep their last loaded or saved values.
   */
  static void saveGlobalSettings()
  {
    try
    {
      FileConnection connection = ((FileConnection)Connector.open(
        useDefaultPath ? "file://localhost/a/Elf/system/Informer.cfg" : "file://localhost/" + configPath, Connector.WRITE));
      
      // The old file is deleted and recreated before the new bytes are computed.
      connection.delete();
      connection.create();
      
      output = connection.openDataOutputStream();
      
      byte[] data = buffer;
      
      data[96] = ((byte)HelperUtils.mapIndexToCode(firstChoice.getSelectedIndex()));
      
      data[97] = ((byte)HelperUtils.mapIndexToCode(secondChoice.getSelectedIndex()));
      
      data[98] = ((byte)HelperUtils.mapIndexToCode(thirdChoice.getSelectedIndex()));
      
      output.write(data);
      
      connection.close();
      
      output.flush();
      output.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // Runs whether or not the write failed, returning to the list either way.
    display.setCurrent(instance);
  }
  
  /**
   * The methods below give package-level access to the selected entry, slot tables and private
   * helpers, with the same side effects on colorIndex and currentSlot.
   */
  static int getSelectedSlot() {
    return selectedSlot;
  }
  
  static Hashtable getSlotTable(int slot) {
    return tableForSlot(slot);
  }
  
  static void collectValues(Hashtable table) {
    storeFormValues(table);
  }
  
  static int getPackedColor(int slot, int which) {
    return packColor(slot, which);
  }
  
  static int readSlotValue(int slot, boolean width) {
    return readDimension(slot, width);
  }
}
