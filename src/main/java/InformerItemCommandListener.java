/*
 * Opens a picker screen for the Informer slot that InformerConfig has selected, one picker per
 * item command. Each branch first calls collectValues on that slot's table. It then shows either a
 * ColorPickerCanvas on the slot's first or second packed color, or a SelectionCanvas built from
 * the slot's two values and the anchor stored under key "4".
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

final class InformerItemCommandListener implements ItemCommandListener {
    public InformerItemCommandListener() {}

    public final void commandAction(final Command command, final Item item) {
        if (command == Commands.firstColor) {
            InformerConfig.collectValues(InformerConfig.getSlotTable(InformerConfig.getSelectedSlot()));
            // The canvas's static display is set from InformerConfig's before the canvas is built.
            ColorPickerCanvas.display = InformerConfig.display;
            final ColorPickerCanvas current = new ColorPickerCanvas(InformerConfig.getPackedColor(InformerConfig.getSelectedSlot(), 0), 1);
            InformerConfig.display.setCurrent(current);
        }
        else if (command == Commands.secondColor) {
            InformerConfig.collectValues(InformerConfig.getSlotTable(InformerConfig.getSelectedSlot()));
            ColorPickerCanvas.display = InformerConfig.display;
            final ColorPickerCanvas current2 = new ColorPickerCanvas(InformerConfig.getPackedColor(InformerConfig.getSelectedSlot(), 1), 1);
            InformerConfig.display.setCurrent(current2);
        }
        else if (command == Commands.editSize) {
            InformerConfig.collectValues(InformerConfig.getSlotTable(InformerConfig.getSelectedSlot()));
            // The anchor is split into column and row as in PositionEditor; the last argument is 1
            // here and 3 there.
            final SelectionCanvas selectionCanvas = new SelectionCanvas(InformerConfig.readSlotValue(InformerConfig.getSelectedSlot(), true), InformerConfig.readSlotValue(InformerConfig.getSelectedSlot(), false), -1, -1, HelperUtils.anchorToColumn(HelperUtils.readIntByName(InformerConfig.getSlotTable(InformerConfig.getSelectedSlot()), "4")), HelperUtils.anchorToRow(HelperUtils.readIntByName(InformerConfig.getSlotTable(InformerConfig.getSelectedSlot()), "4")), 1);
            InformerConfig.display.setCurrent(selectionCanvas);
        }
    }
}
