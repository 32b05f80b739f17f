/*
 * Scatters non-overlapping circular dead spots over a screen-sized grid. getDeadSpotArray resets
 * the shared state (radius, count, margin, paint, size) and builds freeGrid with a border of
 * blocked cells. It then alternates findFreeSpot, which picks a free cell, with markExclusionZone,
 * which blocks the area around each accepted spot. Because freeGrid and the size fields are
 * instance state written by getDeadSpotArray, findFreeSpot and markExclusionZone only work after
 * it has set them up.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.graphics.Paint;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DeadSpotGenerator {

    public Logger logger;
    /**
     * Radius in pixels of each spot; it is also half of the minimum centre spacing used by
     * markExclusionZone.
     */
    public int spotRadius;
    public int spotCount;
    /**
     * 1 marks a free cell, 0 a blocked one and 2 a cell covered by a spot.
     */
    public int[][] freeGrid;
    public Paint spotPaint;
    public int width;
    public int height;
    /**
     * Extra gap in pixels kept between the edges of neighbouring spots.
     */
    public int margin;


    public DeadSpotGenerator() {
        logger = new Logger(DeadSpotGenerator.class);
    }

    /**
     * Mark the space around the given coordinates including the circle considering the margin
     *
     * @param x The x coordinate of the new spot
     * @param y The y coordinate of the new spot
     */
    public final void markExclusionZone(int x, int y) {
        int minX, maxX, minY, maxY;
        // Centres closer than two radii plus the margin would let spots overlap or crowd each
        // other. For example, radius 10 and margin 5 give 25, so no cell within 25 of this centre
        // can hold a later spot centre.
        int minFree = (spotRadius * 2) + margin;
        minX = x - minFree;

        // The square bounds are clamped to the grid so the loop below never indexes outside
        // freeGrid; for example, x=3 with minFree 25 starts at column 0.
        if (minX < 0) {
            minX = 0;
        }

        minY = y - minFree;
        if (minY < 0) {
            minY = 0;
        }

        maxX = x + minFree;
        if (maxX >= this.width) {
            maxX = this.width - 1;
        }

        maxY = y + minFree;
        if (maxY >= this.height) {
            maxY = this.height - 1;
        }

        for (int i = minX; i <= maxX; i++) {
            for (int j = minY; j <= maxY; j++) {
                if (distance(x, y, i, j) <= minFree) {
                    freeGrid[i][j] = 0;
                }
                // This check runs after the blocking one, so cells inside the spot end as 2 rather
                // than 0; neither value is 1, so both keep later spots away.
                if (distance(x, y, i, j) <= spotRadius) {
                    freeGrid[i][j] = 2;
                }
            }
        }

    }

    /**
     * Calculate the distance between two points
     *
     * @param x1 The first point x coordinate
     * @param y1 The first point y coordinate
     * @param x2 The second point x coordinate
     * @param y2 The second point y coordinate
     * @return the distance between the two points.
     */
    public final double distance(int x1, int y1, int x2, int y2) {
        int deltaX = x2 - x1;
        int deltaY = y2 - y1;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    public final DeadSpot findFreeSpot() {
        logger.log(Logger.Level.INFO, "Randomly trying to find a free dead spot...");
        Random rand = new Random();
        // Makes up to 100 random probes; width and height must be positive or Random.nextInt
        // throws.
        for (int i = 0; i < 100; i++) {
            int x = rand.nextInt(width);
            int y = rand.nextInt(height);
            if (freeGrid[x][y] == 1) {
                return new DeadSpot(x, y, spotRadius, spotPaint);
            }

        }
        logger.log(Logger.Level.INFO, "No random free dead spot was found. Will go through all the solutions. Review the configuration parameters for better performances.");
        // The fallback scan starts at a random cell rather than always returning the first free
        // cell from the top-left. It checks the rest of row y from column x, then every row below
        // y, then wraps to rows 0 to y from column 0, so every cell is visited and row y is
        // checked twice.
        int x = rand.nextInt(width);
        int y = rand.nextInt(height);
        for (int i = x; i < width; i++) {
            if (freeGrid[i][y] == 1) {
                return new DeadSpot(i, y, spotRadius, spotPaint);
            }
        }

        for (int i = y + 1; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (freeGrid[j][i] == 1) {
                    return new DeadSpot(j, i, spotRadius, spotPaint);
                }
            }
        }

        for (int i = 0; i <= y; i++) {
            for (int j = 0; j < width; j++) {
                if (freeGrid[j][i] == 1) {
                    return new DeadSpot(j, i, spotRadius, spotPaint);
                }
            }
        }

        logger.log(Logger.Level.WARN, "No free space for dead spots. Review the configuration parameters for better results.");
        // A null return tells getDeadSpotArray that no free cell is left.
        return null;
    }

    public List<DeadSpot> getDeadSpotArray(int spotRadius, int spotCount, int border, int margin, int spotColor) {
        // Uses the full display size in pixels from the application context as the grid size.
        return getDeadSpotArray(spotRadius, spotCount, border, margin, spotColor, ProDiagnostics.getInstance().getContext().getResources().getDisplayMetrics().widthPixels, ProDiagnostics.getInstance().getContext().getResources().getDisplayMetrics().heightPixels);
    }

    public List<DeadSpot> getDeadSpotArray(int spotRadius, int spotCount, int border, int margin, int spotColor, int widthInPixels, int heightInPixels) {
        this.spotRadius = spotRadius;
        this.spotCount = spotCount;
        this.margin = margin;
        // One Paint instance is shared by every spot in the returned list.
        this.spotPaint = new Paint();
        this.spotPaint.setColor(spotColor);

        this.width = widthInPixels;
        this.height = heightInPixels;

        List<DeadSpot> deadSpotList = new ArrayList<>();

        freeGrid = new int[this.width][this.height];
        for (int i = 0; i < this.width; i++) {
            for (int j = 0; j < this.height; j++) {
                // Cells within border pixels of any edge start blocked; for example, width 100 and
                // border 10 leave columns 10 to 89 free.
                if (i >= border && j >= border && i < this.width - border && j < this.height - border)
                    freeGrid[i][j] = 1;
                else
                    freeGrid[i][j] = 0;
            }
        }

        logger.log(Logger.Level.INFO, "Creating dead pixel list");


        for (int i = 0; i < spotCount; i++) {

            DeadSpot d = this.findFreeSpot();

            // The loop stops early once the grid is full, so the list may hold fewer than
            // spotCount spots.
            if (d == null) {
                break;
            }
            deadSpotList.add(d);

            // Blocking the area right after each pick is what keeps the next findFreeSpot call
            // from choosing an overlapping position.
            markExclusionZone(d.getX(), d.getY());
        }

        return deadSpotList;
    }


    /**
     * A placed spot: its centre in grid pixels, its radius as a float, and the paint it is drawn
     * with.
     */
    public static class DeadSpot {
        public int x;
        public int y;
        public float radius;
        public Paint paint;

        public DeadSpot(int x, int y, float radius, Paint paint) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public float getRadius() {
            return radius;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

}
