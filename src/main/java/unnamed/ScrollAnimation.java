// Scrolling of a list area: drag and fling by touch, easing to a target offset, and the row under a tap.
package unnamed;

import main.AppCanvas;

public class ScrollAnimation
{
    public int x;
    public int y;
    public int width;
    public int height;
    public int count;
    public int rowHeight;
    public int columns;
    public boolean touchable;
    // Pixels scrolled, 0 to maxOffset.
    public int offset;
    public int maxOffset;
    public int target;
    // True while dragged, flung or easing to the target.
    public boolean running;
    // The item last tapped, or -1 (while pressed, or after a tap on no item).
    public int touchedRow = -1;

    private boolean dragging;
    private int pressY;
    private int lastY;
    private int speed;

    // count items in rows of rowHeight, columns to a row, shown in x, y, width, height; with
    // touchable, taps select items.
    public void start(int count, int rowHeight, int x, int y, int width, int height, boolean touchable, int columns)
    {
        this.count = count;
        this.rowHeight = rowHeight;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.touchable = touchable;
        this.columns = columns;
        maxOffset = (count + columns - 1) / columns * rowHeight - height;
        if (maxOffset < 0)
            maxOffset = 0;
        offset = 0;
        target = 0;
        running = false;
        touchedRow = -1;
    }

    public void scrollTo(int value)
    {
        target = clamp(value);
        running = true;
    }

    // Called once a frame.
    public void update()
    {
        if (AppCanvas.pointerPressed && AppCanvas.isPointerIn(x, y, width, height))
        {
            dragging = true;
            running = true;
            pressY = AppCanvas.pointerY;
            lastY = pressY;
            speed = 0;
            touchedRow = -1;
        }
        if (dragging)
        {
            int dy = lastY - AppCanvas.pointerY;
            lastY = AppCanvas.pointerY;
            offset = clamp(offset + dy);
            if (dy != 0)
                speed = dy;
            if (AppCanvas.pointerReleased)
            {
                dragging = false;
                if (MathUtil.abs(AppCanvas.pointerY - pressY) < 5)
                {
                    speed = 0;
                    if (touchable)
                        touchedRow = itemAt(AppCanvas.pointerX, AppCanvas.pointerY);
                }
                // A fling goes on eight times the last step.
                target = clamp(offset + speed * 8);
            }
            return;
        }
        if (running)
        {
            offset += (target - offset) / 2;
            if (MathUtil.abs(target - offset) < 2)
            {
                offset = target;
                running = false;
            }
        }
    }

    private int itemAt(int px, int py)
    {
        int index = (py - y + offset) / rowHeight * columns + (px - x) * columns / width;
        return index < count ? index : -1;
    }

    private int clamp(int value)
    {
        return value < 0 ? 0 : value > maxOffset ? maxOffset : value;
    }
}
