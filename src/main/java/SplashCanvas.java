import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas
{
    private Font  font;
    private int   width;
    private int   height;
    private int   lineHeight;
    private Image logo;

    public SplashCanvas()
    {
        // Full screen so the gradients reach the top and bottom edges.
        setFullScreenMode(true);
        font = Font.getDefaultFont();
        lineHeight = font.getHeight();
        try
        {
            // If loading fails, logo stays null and paint will throw when it draws the image.
            logo = Image.createImage("/images/evil.png");
        }
        catch (IOException e) {}
    }

    public final void paint(Graphics g)
    {
        // Cache width and height
        width  = getWidth();
        height = getHeight();

        // Clear the drawing window
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);

        // Draw the top
        HelperUtils.fillGradient(
                g,
                HelperUtils.redShade(0x990000,  48), HelperUtils.redShade(0x990000, -48),
                0, 0,
                width, lineHeight + 2);
        g.setColor(0xFFFFFF);
        // Draw text at the top of the screen
        g.drawString("MiniEdit 1.4 By Quill", width / 2, 1, Graphics.HCENTER | Graphics.TOP);
        // Draw image at the center of the screen
        g.drawImage(logo, width / 2 , height / 2 - logo.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

       // Draw the bottom
        HelperUtils.fillGradient(
                g,
                HelperUtils.redShade(0x990000, -48), HelperUtils.redShade(0x990000,  48),
                0, height - lineHeight - 2,
                width, height);
        g.setColor(0xFFFFFF);
        // Draw text at the bottom of the screen
        g.drawString("http://miniedit.example/", width / 2, height - lineHeight, Graphics.HCENTER | Graphics.TOP);
    }
}
