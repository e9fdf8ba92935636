/*
 * Edits a 12-byte light config file in a form. loadLight reads the file once and shows bytes 1, 3,
 * 5 and 7 as decimal text fields and bytes 9 to 11 as popup choices. The other bytes stay in data
 * and are written back unchanged. Save starts a LightSaveTask thread, and saveLight copies the
 * form values into data, rewrites the file and returns to the parent list.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public final class LightConfigForm extends Form implements CommandListener {
   private String fileName;
   private InputStream inputStream;
   private OutputStream outputStream;
   /**
    * Exact file image; loadLight rejects a file of any other size.
    */
   private byte[] data = new byte[12];
   private List parentList;
   private FileConnection fileConnection;
   /**
    * Must be set before construction, since loading may show the parent list and a successful load
    * shows this form.
    */
   public static Display display;
   private ChoiceGroup[] choices;
   private TextField[] fields;

   public LightConfigForm(List parentList, String fileName) {
      super("Light.cfg");
      this.fields = new TextField[4];
      this.choices = new ChoiceGroup[3];
      this.fileName = fileName;
      this.parentList = parentList;
      this.addCommand(Commands.cancel);
      this.addCommand(Commands.save);
      this.setCommandListener(this);
      this.loadLight(this.fileName);
      // Shown only when loading built the fields.
      if (this.fields[0] != null) {
         display.setCurrent(this);
      }
   }

   private void loadLight(String path) {
      try {
         this.fileConnection = (FileConnection)Connector.open("file:///" + path, Connector.READ);
         this.inputStream = this.fileConnection.openInputStream();
         int size;
         // A wrong size shows the parent list and stops loading, so the file is not edited.
         if ((size = (int)this.fileConnection.fileSize()) != 12) {
            display.setCurrent(this.parentList);
            this.inputStream.close();
            this.fileConnection.close();
            return;
         }

         this.inputStream.read(this.data);
         // & 255 turns the signed byte into 0 to 255, so byte -56 shows as 200; each field accepts
         // at most three characters.
         this.fields[0] = new TextField(LocalizedStrings.getString(166), String.valueOf(this.data[1] & 255), 3, TextField.ANY);
         this.fields[1] = new TextField(LocalizedStrings.getString(167), String.valueOf(this.data[3] & 255), 3, TextField.ANY);
         this.fields[2] = new TextField(LocalizedStrings.getString(168), String.valueOf(this.data[5] & 255), 3, TextField.ANY);
         this.fields[3] = new TextField(LocalizedStrings.getString(169), String.valueOf(this.data[7] & 255), 3, TextField.ANY);
         this.choices[0] = new ChoiceGroup(LocalizedStrings.getString(94) + " 1", ChoiceGroup.POPUP);

         for(int i = 0; i < HelperUtils.symbolCount; ++i) {
            this.choices[0].append(HelperUtils.digitSymbol(i), null);
         }

         // The code byte is turned into unpadded hex before parseCode maps it to a popup index.
         this.choices[0].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(this.data[9] & 255)), true);
         this.choices[1] = new ChoiceGroup(LocalizedStrings.getString(94) + " 2", ChoiceGroup.POPUP);

         for(int i = 0; i < HelperUtils.symbolCount; ++i) {
            this.choices[1].append(HelperUtils.digitSymbol(i), null);
         }

         this.choices[1].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(this.data[10] & 255)), true);
         this.choices[2] = new ChoiceGroup(LocalizedStrings.getString(94) + " 3", ChoiceGroup.POPUP);

         for(int i = 0; i < HelperUtils.symbolCount; ++i) {
            this.choices[2].append(HelperUtils.digitSymbol(i), null);
         }

         this.choices[2].setSelectedIndex(HelperUtils.parseCode(Integer.toHexString(this.data[11] & 255)), true);
         // The header line shows the file size.
         this.append(LocalizedStrings.getString(54) + size + LocalizedStrings.getString(41));
         this.append(this.fields[0]);
         this.append(this.fields[1]);
         this.append(this.fields[2]);
         this.append(this.fields[3]);
         this.append(LocalizedStrings.getString(62) + ":");
         this.append(this.choices[0]);
         this.append(this.choices[1]);
         this.append(this.choices[2]);
         this.inputStream.close();
         this.fileConnection.close();
      } catch (IOException e) {
         // The trace is printed; if the failure came before fields[0] was built, the constructor
         // does not show the form.
         e.printStackTrace();
      }
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == Commands.cancel) {
         display.setCurrent(this.parentList);
      } else if(command == Commands.save) {
         // The file write runs on its own thread, so the handler returns without waiting for it.
         new Thread(new LightSaveTask(this)).start();
	}
   }

   /**
    * Works on the given form's fields and data, so that form's loadLight must have built them.
    */
   static void saveLight(LightConfigForm config) {
      LightConfigForm screen = config;

      try {
         // the fields show decimal values, so read them back as decimal
         screen.data[1] = (byte)Integer.parseInt(screen.fields[0].getString(), 10);
         // The cast keeps the low 8 bits, so 200 is stored as byte -56 and loads back as 200.
         screen.data[3] = (byte)Integer.parseInt(screen.fields[1].getString(), 10);
         screen.data[5] = (byte)Integer.parseInt(screen.fields[2].getString(), 10);
         screen.data[7] = (byte)Integer.parseInt(screen.fields[3].getString(), 10);
         // Popup indexes are mapped back to byte codes for bytes 9 to 11.
         screen.data[9] = (byte)HelperUtils.mapIndexToCode(screen.choices[0].getSelectedIndex());
         screen.data[10] = (byte)HelperUtils.mapIndexToCode(screen.choices[1].getSelectedIndex());
         screen.data[11] = (byte)HelperUtils.mapIndexToCode(screen.choices[2].getSelectedIndex());
         // Only once the values parsed is the file deleted and then recreated before writing.
         screen.fileConnection = (FileConnection)Connector.open("file://localhost/" + screen.fileName, Connector.WRITE);
         screen.fileConnection.delete();
         screen.fileConnection.create();
         screen.outputStream = screen.fileConnection.openOutputStream();
         screen.outputStream.write(screen.data);
         screen.fileConnection.close();
         screen.outputStream.flush();
         screen.outputStream.close();
         // The parent list is shown only after a successful write; on an IOException the form
         // stays on screen.
         display.setCurrent(screen.parentList);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }
}
