/*
 * Edits a 24-bit RGB color on a full-screen canvas: arrow keys choose a channel and step its byte,
 * paint draws the start and current colors as bars over blue, green and red sliders, and commands
 * return the result to one of three screens picked by targetId. keyPressed changes color,
 * selectedChannel and selectedSlot, and paint only reads them. Apply starts a ColorApplyTask
 * thread, and the step command swaps to a List that sets multiplier and comes back here. The
 * static display must be set before any command is handled.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

public final class ColorPickerCanvas
		extends Canvas
		implements CommandListener {
	public static Display display;

	/**
	 * runAction has cases for 7, 1 and 4; any other value makes it do nothing.
	 */
	private int targetId;

	/**
	 * At 16, formatValue prints a channel value of 10 as "0a".
	 */
	private int radix = 16;

	/**
	 * Added to the selected channel per LEFT or RIGHT press; the step list sets it to 1, 5, 16 or
	 * 32.
	 */
	private int multiplier = 1;

	/**
	 * 0 is blue (bits 0-7), 1 green (8-15), 2 red (16-23); keyPressed uses it times 8 as the bit
	 * shift, and paint outlines that row in black.
	 */
	private int selectedChannel = 0;

	private int color;

	private int startColor;

	private int fontHeight;

	private int labelWidth;

	private int width;

	private int height;

	private static Command stepCommand = new Command(LocalizedStrings.getString(113), Command.ITEM, 1);

	private List stepList;

	/**
	 * Six slots, all starting white; their count also sets paint's swatch width as width / 6.
	 */
	private int[] colors = {
			0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff
	};

	private int selectedSlot;

	private Font font;

	/**
	 * color is overwritten by initialColor at the end, so the white written to slot 0 stays only
	 * until the first channel edit stores color there.
	 */
	public ColorPickerCanvas(int initialColor, int targetId) {
		setFullScreenMode(true);
		selectedChannel = 0;
		selectedSlot = 0;
		color = colors[selectedSlot] & 0xffffff;
		colors[selectedSlot] = color;
		width = getWidth();
		height = getHeight();
		this.targetId = targetId;
		font = Font.getDefaultFont();
		fontHeight = font.getHeight();
		// A default font taller than a sixth of the screen, e.g. 45 px against a 40 px limit on a
		// 240 px screen, is swapped for the small system font.
		if (fontHeight > height / 6) {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			fontHeight = font.getHeight();
		}
		// Labels are right-aligned at this x, so room for three digits is kept.
		labelWidth = font.stringWidth("999");
		addCommand(Commands.apply);
		addCommand(Commands.back);
		addCommand(stepCommand);
		setCommandListener(this);
		color = initialColor;
		startColor = initialColor;
	}

	protected final void showNotify() {
	}

	/**
	 * Example: width 240 and height 320 give swatchWidth 40, barWidth 238, barLeft 1, barHeight 77
	 * and topY 160, so the slider rows start at y 163.
	 */
	protected final void paint(Graphics g) {
		int swatchWidth = width / colors.length;
		int swatchHeight = (height - 9) / 4;
		int totalWidth = swatchWidth * colors.length;
		int barWidth = swatchWidth * colors.length - 2;
		int barHeight = swatchHeight;
		int barLeft = (width - totalWidth + 2) / 2;
		int topY = 2 + (barHeight << 1) + 4;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		g.setColor(startColor);
		g.fillRect(barLeft, 2, barWidth, barHeight);
		g.setColor(selectedChannel < 0 ? 0 : 0x808080);
		g.drawRect(barLeft, 2, barWidth - 1, barHeight - 1);
		g.setFont(font);
		g.drawString(Integer.toHexString(startColor), width / 2, 1 + font.getHeight(), Graphics.HCENTER | Graphics.TOP);
		g.setColor(color);
		g.fillRect(barLeft, 2 + barHeight + 2, barWidth, barHeight);
		g.setColor(selectedChannel < 0 ? 0 : 0x808080);
		g.drawRect(barLeft, 2 + barHeight + 2, barWidth - 1, barHeight - 1);
		g.setFont(font);
		g.drawString(Integer.toHexString(color), width / 2, 1 + font.getHeight() + barHeight + 2, Graphics.HCENTER | Graphics.TOP);
		int y = topY + 3;
		int rowHeight = fontHeight + 3;
		int sliderWidth = totalWidth - labelWidth - 3;
		int sliderStart = labelWidth + 3;
		int blueTop = y;
		int greenTop = blueTop + rowHeight;
		int redTop = greenTop + rowHeight;
		g.setColor(0, 0, 255);
		// Fill length is proportional: with sliderWidth 200, a value of 128 fills 100 px and 255
		// fills all 200.
		g.fillRect(sliderStart, blueTop, (sliderWidth * HelperUtils.blueComponent(color)) / 255, rowHeight - 3);
		g.setColor(selectedChannel == 0 ? 0 : 0xa0a0ff);
		g.drawRect(sliderStart, blueTop, sliderWidth - 1, rowHeight - 3 - 1);
		g.setColor(0, 255, 0);
		g.fillRect(sliderStart, greenTop, (sliderWidth * HelperUtils.greenComponent(color)) / 255, rowHeight - 3);
		g.setColor(selectedChannel == 1 ? 0 : 0xa0ffa0);
		g.drawRect(sliderStart, greenTop, sliderWidth - 1, rowHeight - 3 - 1);
		g.setColor(255, 0, 0);
		g.fillRect(sliderStart, redTop, (sliderWidth * HelperUtils.redComponent(color)) / 255, rowHeight - 3);
		g.setColor(selectedChannel == 2 ? 0 : 0xffa0a0);
		g.drawRect(sliderStart, redTop, sliderWidth - 1, rowHeight - 3 - 1);
		g.setFont(font);
		g.setColor(0, 0, 0);
		g.drawString(formatValue(HelperUtils.blueComponent(color)), labelWidth, blueTop + rowHeight, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString(formatValue(HelperUtils.greenComponent(color)), labelWidth, greenTop + rowHeight, Graphics.RIGHT | Graphics.BOTTOM);
		g.drawString(formatValue(HelperUtils.redComponent(color)), labelWidth, redTop + rowHeight, Graphics.RIGHT | Graphics.BOTTOM);
	}

	private String formatValue(int v) {
		String s = Integer.toString(v, radix);
		if ((radix != 10) && (s.length() < 2)) {
			s = "0" + s;
		}
		return s;
	}

	public final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**
	 * Keys without a game action return before any change or repaint. FIRE applies, then falls
	 * through with step 0, so only a repaint follows.
	 */
	protected final void keyPressed(int keyCode) {
		int key = getGameAction(keyCode);
		int step = 0;
		switch (key) {
			case LEFT:
				step = -1;
				break;
			case RIGHT:
				step = 1;
				break;
			case UP:
				--selectedChannel;
				if (selectedChannel < 0) {
					selectedChannel = 2;
				}
				break;
			case DOWN:
				++selectedChannel;
				break;
			case FIRE:
				commandAction(Commands.apply, this);
				break;
			default:
				return;
		}
		if (selectedChannel < -1) {
			selectedChannel = -1;
		}
		if (selectedChannel > 2) {
			selectedChannel = 0;
		}

		// channel -1 moves between palette slots, 0..2 edits one byte of the color
		if (selectedChannel >= 0) {
			int shift = selectedChannel << 3;
			// Example: color 0x123456, green (shift 8), value 0x34 = 52; RIGHT with multiplier 16
			// gives 68 = 0x44, so color becomes 0x124456; 250 + 16 would clamp to 255.
			int value = (color >> shift) & 0xff;
			value += step * multiplier;
			if (value < 0) {
				value = 0;
			}
			if (value > 255) {
				value = 255;
			}
			int mask = 0xff << shift;
			color = color & ~mask | ((value << shift) & mask);
			colors[selectedSlot] = color;
		} else {
			// The slot index is clamped to 0..5, not wrapped.
			selectedSlot += step;
			if (selectedSlot < 0) {
				selectedSlot = 0;
			}
			if (selectedSlot >= colors.length) {
				selectedSlot = colors.length - 1;
			}
			color = colors[selectedSlot];
		}
		repaint();
	}

	/**
	 * Any command not matched below, Back included, calls runAction in mode 1, which returns to
	 * the target screen without storing color.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (displayable == stepList) {
			if (command == Commands.select) {
				switch (stepList.getSelectedIndex()) {
					case 0:
						multiplier = 1;
						break;
					case 1:
						multiplier = 5;
						break;
					case 2:
						multiplier = 16;
						break;
					case 3:
						multiplier = 32;
				}
			}
			display.setCurrent(this);
		} else if (command == Commands.apply) {
			// Running on a new thread lets this handler return at once.
			new Thread(new ColorApplyTask(this)).start();
		} else if (command == stepCommand) {
			stepList = new List(LocalizedStrings.getString(113), List.EXCLUSIVE);
			stepList.append("1", null);
			stepList.append("5", null);
			stepList.append("10", null);
			stepList.append("20", null);
			stepList.addCommand(Commands.select);
			stepList.addCommand(Commands.back);
			stepList.setCommandListener(this);
			display.setCurrent(stepList);
		} else {
			runAction(targetId, 1);
		}
	}

	/**
	 * Mode 0 stores color in the target; other modes only show it. Target 7 in mode 0 returns
	 * after storing without showing its screen; targets 1 and 4 always show theirs.
	 */
	private void runAction(int targetId, int mode) {
		switch (targetId) {
			case 7:
				if (mode == 0) {
					IlluminationConfig.saveColor(color);
					return;
				}
				IlluminationConfig.showConfig();
				break;
			case 1:
				if (mode == 0) {
					InformerConfig.setColor(color);
				}
				InformerConfig.showCurrentForm();
				break;
			case 4:
				if (mode == 0) {
					RegionEditor.storeRegionHex(color);
				}
				RegionEditor.restoreDisplay();
				break;
		}
	}

	static int getTargetId(ColorPickerCanvas canvas) {
		return canvas.targetId;
	}

	/**
	 * Calls runAction in storing mode 0 for id.
	 */
	static void dispatchAction(ColorPickerCanvas canvas, int id, int mode) {
		canvas.runAction(id, 0);
	}
}
