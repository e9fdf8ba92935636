/*
 * Full-screen editor that lets the user move either a single anchor point or a rectangle with the
 * keypad, then passes the chosen values back to the form that opened it. Every field is static, so
 * all instances share one state, and each constructor overwrites it. When right and bottom are
 * both -1, paint shows point mode with a sample text box. Otherwise right and bottom hold a width
 * and height, and paint draws the rectangle over the stored ones. keyPressed moves coordinates and
 * calls commandAction; dispatchAction then stores values and returns to InformerConfig,
 * PositionEditor or RegionEditor, depending on panelRole.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SelectionCanvas extends Canvas implements CommandListener {
    /**
     * False while the top-left corner is being edited; true once OK has switched editing to width
     * and height.
     */
    private static boolean altLabel = false;
    private static int canvasWidth;
    private static int canvasHeight;
    private static boolean isEditMode = false;
    /**
     * Ten stored rectangles as absolute corners, drawn in gray behind the one being edited.
     */
    public static int[] rectLeft;
    public static int[] rectTop;
    public static int[] rectRight;
    public static int[] rectBottom;
    public static int selectedIndex = 0;
    static {
        rectLeft = new int[10];
        rectTop = new int[10];
        rectRight = new int[10];
        rectBottom = new int[10];
    }

    /**
     * right and bottom arrive as absolute coordinates and are kept as width and height. For
     * example, 10,20,110,70 gives a 100x50 rectangle at 10,20.
     */
    public SelectionCanvas(int left, int top, int right, int bottom, int textAlign, int verticalAlign, int panelRole) {
        this.setFullScreenMode(true);
        this.altLabel = false;
        this.left = left;
        this.top = top;
        // A -1 in both stays as the point-mode marker. If only one is -1, both are kept raw and
        // the canvas paints in rectangle mode.
        if (right != -1 && bottom != -1) {
            this.right = right - left;
            this.bottom = bottom - top;
        } else {
            this.right = right;
            this.bottom = bottom;
        }
        this.textAlign = textAlign;
        this.verticalAlign = verticalAlign;
        this.panelRole = panelRole;
        this.fontMetrics = Font.getDefaultFont();
        this.fontHeight = this.fontMetrics.getHeight();
        // Sample box width is the sample string's width plus 4 px.
        this.alignWidth = this.fontMetrics.stringWidth(LocalizedStrings.getString(114)) + 4;
        this.addCommand(Commands.okCommand);
        this.addCommand(Commands.back);
        this.setCommandListener(this);
    }

    private static int left;
    private static int top;
    private static int right;
    private static int bottom;
    private static int textAlign;
    private static int verticalAlign;
    private static int panelRole;
    private static Font fontMetrics;
    private static int fontHeight;
    private static int alignWidth;

    public final void paint(Graphics g) {
        this.canvasWidth = this.getWidth();
        this.canvasHeight = this.getHeight();
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
        // Point mode: this clears altLabel on every repaint.
        if (this.right == -1 && this.bottom == -1) {
            this.altLabel = false;
            if (this.isEditMode) {
                this.isEditMode = false;
            }
            HelperUtils.fillGradient(g, HelperUtils.redShade(0x990000, 48), HelperUtils.redShade(0x990000, -48), 0, 0, this.canvasWidth, 15);
            g.setColor(0xFFFFFF);
            g.drawString(LocalizedStrings.getString(115), this.canvasWidth / 2, 1, Graphics.HCENTER | Graphics.TOP);
            HelperUtils.fillGradient(g, HelperUtils.redShade(0x990000, -64), HelperUtils.redShade(0x990000, 64), 0, this.canvasHeight - 22, this.canvasWidth, this.canvasHeight);
            g.setColor(0xFFFFFF);
            // Integer division nudges the text down a little; with a 16 px font, 22/16 adds 1.
            g.drawString(LocalizedStrings.getString(116) + ": " + this.left + "x" + this.top, this.canvasWidth / 2, this.canvasHeight - 21 + 22 / this.fontHeight, Graphics.HCENTER | Graphics.TOP);
            // textAlign 0 anchors RIGHT, 1 or -1 anchors LEFT, and any other value anchors
            // HCENTER.
            int renderAnchor = this.textAlign == 0 ? Graphics.RIGHT : (this.textAlign != 1 && this.textAlign != -1) ? Graphics.HCENTER : Graphics.LEFT;
            int vertAnchor = this.verticalAlign == 0 ? Graphics.BASELINE : this.verticalAlign == 1 ? Graphics.BOTTOM : Graphics.TOP;
            g.setColor(0x0000CC);
            // The box is shifted so the sample text sits inside it. With left=100, alignWidth=40
            // and HCENTER, x is 80. For baseline with top=50 and fontHeight=16, y is 50-16+4=38.
            g.drawRect(renderAnchor == Graphics.RIGHT ? this.left - this.alignWidth : renderAnchor == Graphics.HCENTER ? this.left - this.alignWidth / 2 : this.left, vertAnchor == Graphics.BOTTOM ? this.top - this.fontHeight : vertAnchor == Graphics.TOP ? this.top : this.top - this.fontHeight + (this.fontHeight / 4), this.alignWidth, this.fontHeight);
            g.setColor(0x00CC00);
            // small cross marking the anchor point
            int crossX = renderAnchor == Graphics.RIGHT ? this.left - this.alignWidth : renderAnchor == Graphics.HCENTER ? this.left - this.alignWidth / 2 : this.left;
            int crossY = vertAnchor == Graphics.BOTTOM ? this.top - this.fontHeight : vertAnchor == Graphics.TOP ? this.top : this.top - this.fontHeight + (this.fontHeight / 4);
            g.drawLine(crossX - 2, crossY, crossX + 2, crossY);
            g.drawLine(crossX, crossY - 2, crossX, crossY + 2);
            g.setColor(0x555555);
            // The sample is drawn one pixel right of the anchor, using the combined anchors.
            g.drawString(LocalizedStrings.getString(114), this.left + 1, this.top, renderAnchor | vertAnchor);
        } else {
            if (!this.isEditMode) {
                this.isEditMode = true;
            }
            // The stored rectangle at selectedIndex is skipped, since the green one drawn next
            // replaces it.
            for (int ii = 0; ii < rectLeft.length; ii++) {
                if (ii != selectedIndex) {
                    g.setColor(0x555555);
                    g.drawRect(rectLeft[ii], rectTop[ii], rectRight[ii] - rectLeft[ii], rectBottom[ii] - rectTop[ii]);
                }
            }
            g.setColor(0x00CC00);
            g.drawRect(this.left, this.top, this.right, this.bottom);
            // The status line names the corner being edited: string 116 with the position, or
            // string 118 with the width and height.
            String currentMsg = LocalizedStrings.getString(117) + LocalizedStrings.getString(116) + " (" + this.left + "x" + this.top + ")";
            String altMsg = LocalizedStrings.getString(117) + LocalizedStrings.getString(118) + " (" + this.right + "x" + this.bottom + ")";
            HelperUtils.fillGradient(g, HelperUtils.redShade(0x990000, -64), HelperUtils.redShade(0x990000, 64), 0, this.canvasHeight - 22, this.canvasWidth, this.canvasHeight);
            g.setColor(0xFFFFFF);
            g.drawString(!this.altLabel ? currentMsg : altMsg, this.canvasWidth / 2, this.canvasHeight - 21 + 22 / this.fontHeight, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Holding a key repeats the same single step as one press; Fire is not repeated, so a held
     * Fire saves once.
     */
    public final void keyRepeated(int keyCode) {
        if (this.getGameAction(keyCode) != FIRE) {
            this.keyPressed(keyCode);
        }
    }

    /**
     * Each move changes one step: left/top in point mode, left/top before the first OK in
     * rectangle mode, and right/bottom (width/height) after it.
     */
    protected final void keyPressed(int keyCode) {
        int gameAction = this.getGameAction(keyCode);
        switch (gameAction) {
            case UP:
            case KEY_NUM2:
                if (!this.isEditMode) {
                    this.top--;
                } else if (!this.altLabel) {
                    this.top--;
                } else {
                    this.bottom--;
                }
                break;
            case LEFT:
            case KEY_NUM4:
                if (!this.isEditMode) {
                    // In point mode left stops at 0 here; the clamp below also catches top and the
                    // rectangle mode.
                    if (this.left != 0) this.left--;
                } else if (!this.altLabel) {
                    this.left--;
                } else {
                    this.right--;
                }
                break;
            case RIGHT:
            case KEY_NUM6:
                if (!this.isEditMode) {
                    this.left++;
                } else if (!this.altLabel) {
                    this.left++;
                } else {
                    this.right++;
                }
                break;
            case DOWN:
            case KEY_NUM8:
                if (!this.isEditMode) {
                    this.top++;
                } else if (!this.altLabel) {
                    this.top++;
                } else {
                    this.bottom++;
                }
                break;
            case FIRE:
            case KEY_NUM5:
                // In point mode this returns early, so no repaint follows. The first Fire sets
                // altLabel and the second starts saving.
                if (!this.isEditMode) {
                    commandAction(Commands.okCommand, this);
                    return;
                } else if (!this.altLabel) {
                    this.altLabel = true;
                } else {
                    commandAction(Commands.okCommand, this);
                }
                break;
            // Keys with no mapped action leave the state alone and skip the repaint.
            default:
                return;
        }

        // left and top are clamped to 0 after every move, so going from 0 to -1 comes back to 0.
        // Width and height are not clamped.
        if (this.left <= -1) {
            this.left = 0;
        }
        if (this.top <= -1) {
            this.top = 0;
        }
        this.repaint();
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if (cmd == Commands.okCommand) {
            // The first OK only switches to the opposite corner; the second starts
            // SelectionSaveTask on a new thread so the key handler does not block.
            if (!this.altLabel) {
                this.altLabel = true;
            } else {
                new Thread(new SelectionSaveTask(this)).start();
            }
        } else {
            // Any other command, Back included, returns with result 1, so nothing is stored.
            dispatchAction(panelRole, 1);
        }
    }

    /**
     * Result 0 stores the edited values before the owning form is shown again; any other result
     * only shows it.
     */
    private static void dispatchAction(int panelId, int actionResult) {
        switch (panelId) {
            case 1:
                if (actionResult == 0) {
                    InformerConfig.setSize(left, top);
                }
                InformerConfig.showCurrentForm();
                break;
            case 3:
                if (actionResult == 0) {
                    PositionEditor.setPosition(left, top);
                }
                PositionEditor.showEditor();
                break;
            case 4:
                if (actionResult == 0) {
                    // Width and height are turned back into absolute right and bottom coordinates.
                    RegionEditor.storeRegionValues(left, top, right + left, bottom + top);
                }
                RegionEditor.restoreDisplay();
                break;
            default:
                break;
        }
    }

    /**
     * Lets other code find which form opened the canvas.
     */
    static int getPanelId() {
        return panelRole;
    }

    /**
     * Dispatches with result 0, so values are always stored before the panel's form is shown.
     */
    static void runPanel(int panelId, int action) {
        dispatchAction(panelId, 0);
    }
}
