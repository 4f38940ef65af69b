/*
 * Draws three line segments whose ends slide along measured paths as a progress value moves from 0
 * to 1, optionally mirrored top to bottom. Each BridgingLine pairs two JoinedPaths, one tracing
 * the segment's start point and one its end point. Each JoinedPath is split into a piece used for
 * progress up to 0.5 and a piece used above it. Through the line's arrow reference, draw() reads
 * progress, gap, the bridged flag and paint, and writes into the shared point arrays and scratch
 * fields. Each segment is therefore computed and drawn fully before the next one reuses those
 * buffers.
 */
package com.obsalia.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawerArrowDrawable extends Drawable {

    Paint paint;
    /**
     * Distance cut from each end of a segment when bridged is set.
     */
    float gap;
    /**
     * Animation position. Values up to 0.5 select the first piece of each JoinedPath, and larger
     * values select the second.
     */
    float progress;
    float startRatio;
    /**
     * Two-element x,y buffer that getPosTan fills and drawLine reads. It is reused for every
     * segment, as is endPoint.
     */
    float[] startPoint;
    float[] endPoint;
    /**
     * This field and the ratio and delta fields below are scratch values, recomputed for each
     * segment during bridging.
     */
    float lineLength;
    float endRatio;
    float deltaX;
    float deltaY;
    private BridgingLine topLine;
    private BridgingLine bottomLine;
    private Rect bounds;
    private BridgingLine middleLine;
    /**
     * When true, every segment is shortened by gap at both ends before it is drawn.
     */
    boolean bridged;
    /**
     * When true, draw() mirrors the whole drawing about its horizontal centre line.
     */
    private boolean flipped;

    @Override
    public int getIntrinsicHeight() {
            // Both intrinsic sizes come from the stored bounds rect. draw() also halves them to
            // find the centre for flipping.
            return this.bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
            return this.bounds.width();
    }

    @Override
    public int getOpacity() {
            return -3;
    }

    @Override
    public void setAlpha(int alpha) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
            this.paint.setColorFilter(colorFilter);
            invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
            // The restore at the end depends on the same flag, so save and restore stay paired.
            if (this.flipped) {
                    canvas.save();
                    canvas.scale(1.0F, -1.0F, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
            }
            // Each half of progress is stretched over a full path piece. Progress 0.25 gives
            // distance 0.25 × 2 × firstLength, which is half the first piece. Progress 0.75 gives
            // (0.75 − 0.5) × 2 × secondLength, which is half the second piece.
            if (this.topLine.arrow.progress <= 0.5F)
                    this.topLine.startPath.firstMeasure.getPosTan(this.topLine.arrow.progress * 2.0F * this.topLine.startPath.firstLength, this.topLine.arrow.startPoint, null);

            else
                    this.topLine.startPath.secondMeasure.getPosTan((this.topLine.arrow.progress - 0.5F) * 2.0F * this.topLine.startPath.secondLength, this.topLine.arrow.startPoint, null);

            // The end point uses the same mapping on the end path, so both ends of the segment
            // move in step.
            if (this.topLine.arrow.progress <= 0.5F)
                    this.topLine.endPath.firstMeasure.getPosTan(this.topLine.arrow.progress * 2.0F * this.topLine.endPath.firstLength, this.topLine.arrow.endPoint, null);

            else
                    this.topLine.endPath.secondMeasure.getPosTan((this.topLine.arrow.progress - 0.5F) * 2.0F * this.topLine.endPath.secondLength, this.topLine.arrow.endPoint, null);

            // Pulls both ends inward by gap along the segment. With start (0,0), end (10,0) and
            // gap 2, the length is 10, startRatio is 0.8 and endRatio is 0.2. The new start is 10
            // − 10 × 0.8 = 2 and the new end is 10 − 10 × 0.2 = 8, leaving a segment from 2 to 8.
            if (this.topLine.arrow.bridged) {
                this.topLine.arrow.deltaX = (this.topLine.arrow.endPoint[0] - this.topLine.arrow.startPoint[0]);
                this.topLine.arrow.deltaY = (this.topLine.arrow.endPoint[1] - this.topLine.arrow.startPoint[1]);

                this.topLine.arrow.lineLength = ((float)Math.sqrt(this.topLine.arrow.deltaX * this.topLine.arrow.deltaX + this.topLine.arrow.deltaY * this.topLine.arrow.deltaY));

                this.topLine.arrow.startRatio = ((this.topLine.arrow.lineLength - this.topLine.arrow.gap) / this.topLine.arrow.lineLength);
                this.topLine.arrow.endRatio = (this.topLine.arrow.gap / this.topLine.arrow.lineLength);

                // The start is derived from endPoint before endPoint is overwritten in the two
                // lines below. Reversing that order would measure the start from an already-moved
                // end.
                this.topLine.arrow.startPoint[0] = (this.topLine.arrow.endPoint[0] - this.topLine.arrow.deltaX * this.topLine.arrow.startRatio);
                this.topLine.arrow.startPoint[1] = (this.topLine.arrow.endPoint[1] - this.topLine.arrow.deltaY * this.topLine.arrow.startRatio);
                this.topLine.arrow.endPoint[0] = (this.topLine.arrow.endPoint[0] - this.topLine.arrow.deltaX * this.topLine.arrow.endRatio);
                this.topLine.arrow.endPoint[1] = (this.topLine.arrow.endPoint[1] - this.topLine.arrow.deltaY * this.topLine.arrow.endRatio);
            }

            canvas.drawLine(this.topLine.arrow.startPoint[0], this.topLine.arrow.startPoint[1], this.topLine.arrow.endPoint[0], this.topLine.arrow.endPoint[1], this.topLine.arrow.paint);
            // The middle segment repeats the top segment's steps with its own paths, reusing the
            // same point buffers that were just drawn from.
            if (this.middleLine.arrow.progress <= 0.5F)
                    this.middleLine.startPath.firstMeasure.getPosTan(this.middleLine.arrow.progress * 2.0F * this.middleLine.startPath.firstLength, this.middleLine.arrow.startPoint, null);
            else
                    this.middleLine.startPath.secondMeasure.getPosTan((this.middleLine.arrow.progress - 0.5F) * 2.0F * this.middleLine.startPath.secondLength, this.middleLine.arrow.startPoint, null);

            if (this.middleLine.arrow.progress <= 0.5F)
                    this.middleLine.endPath.firstMeasure.getPosTan(this.middleLine.arrow.progress * 2.0F * this.middleLine.endPath.firstLength, this.middleLine.arrow.endPoint, null);

            else
                    this.middleLine.endPath.secondMeasure.getPosTan((this.middleLine.arrow.progress - 0.5F) * 2.0F * this.middleLine.endPath.secondLength, this.middleLine.arrow.endPoint, null);

            if (this.middleLine.arrow.bridged) {
                this.middleLine.arrow.deltaX = (this.middleLine.arrow.endPoint[0] - this.middleLine.arrow.startPoint[0]);
                this.middleLine.arrow.deltaY = (this.middleLine.arrow.endPoint[1] - this.middleLine.arrow.startPoint[1]);

                this.middleLine.arrow.lineLength = ((float)Math.sqrt(this.middleLine.arrow.deltaX * this.middleLine.arrow.deltaX + this.middleLine.arrow.deltaY * this.middleLine.arrow.deltaY));

                this.middleLine.arrow.startRatio = ((this.middleLine.arrow.lineLength - this.middleLine.arrow.gap) / this.middleLine.arrow.lineLength);
                this.middleLine.arrow.endRatio = (this.middleLine.arrow.gap / this.middleLine.arrow.lineLength);

                this.middleLine.arrow.startPoint[0] = (this.middleLine.arrow.endPoint[0] - this.middleLine.arrow.deltaX * this.middleLine.arrow.startRatio);
                this.middleLine.arrow.startPoint[1] = (this.middleLine.arrow.endPoint[1] - this.middleLine.arrow.deltaY * this.middleLine.arrow.startRatio);
                this.middleLine.arrow.endPoint[0] = (this.middleLine.arrow.endPoint[0] - this.middleLine.arrow.deltaX * this.middleLine.arrow.endRatio);
                this.middleLine.arrow.endPoint[1] = (this.middleLine.arrow.endPoint[1] - this.middleLine.arrow.deltaY * this.middleLine.arrow.endRatio);
            }

            canvas.drawLine(this.middleLine.arrow.startPoint[0], this.middleLine.arrow.startPoint[1], this.middleLine.arrow.endPoint[0], this.middleLine.arrow.endPoint[1], this.middleLine.arrow.paint);
            // The bottom segment repeats the same steps once more, after the middle line has
            // already been drawn.
            if (this.bottomLine.arrow.progress <= 0.5F)
                    this.bottomLine.startPath.firstMeasure.getPosTan(this.bottomLine.arrow.progress * 2.0F * this.bottomLine.startPath.firstLength, this.bottomLine.arrow.startPoint, null);

            else
                    this.bottomLine.startPath.secondMeasure.getPosTan((this.bottomLine.arrow.progress - 0.5F) * 2.0F * this.bottomLine.startPath.secondLength, this.bottomLine.arrow.startPoint, null);

            if (this.bottomLine.arrow.progress <= 0.5F)
                    this.bottomLine.endPath.firstMeasure.getPosTan(this.bottomLine.arrow.progress * 2.0F * this.bottomLine.endPath.firstLength, this.bottomLine.arrow.endPoint, null);

            else
                    this.bottomLine.endPath.secondMeasure.getPosTan((this.bottomLine.arrow.progress - 0.5F) * 2.0F * this.bottomLine.endPath.secondLength, this.bottomLine.arrow.endPoint, null);

            if (this.bottomLine.arrow.bridged) {
                this.bottomLine.arrow.deltaX = (this.bottomLine.arrow.endPoint[0] - this.bottomLine.arrow.startPoint[0]);
                this.bottomLine.arrow.deltaY = (this.bottomLine.arrow.endPoint[1] - this.bottomLine.arrow.startPoint[1]);

                this.bottomLine.arrow.lineLength = ((float)Math.sqrt(this.bottomLine.arrow.deltaX * this.bottomLine.arrow.deltaX + this.bottomLine.arrow.deltaY * this.bottomLine.arrow.deltaY));

                this.bottomLine.arrow.startRatio = ((this.bottomLine.arrow.lineLength - this.bottomLine.arrow.gap) / this.bottomLine.arrow.lineLength);
                this.bottomLine.arrow.endRatio = (this.bottomLine.arrow.gap / this.bottomLine.arrow.lineLength);

                this.bottomLine.arrow.startPoint[0] = (this.bottomLine.arrow.endPoint[0] - this.bottomLine.arrow.deltaX * this.bottomLine.arrow.startRatio);
                this.bottomLine.arrow.startPoint[1] = (this.bottomLine.arrow.endPoint[1] - this.bottomLine.arrow.deltaY * this.bottomLine.arrow.startRatio);
                this.bottomLine.arrow.endPoint[0] = (this.bottomLine.arrow.endPoint[0] - this.bottomLine.arrow.deltaX * this.bottomLine.arrow.endRatio);
                this.bottomLine.arrow.endPoint[1] = (this.bottomLine.arrow.endPoint[1] - this.bottomLine.arrow.deltaY * this.bottomLine.arrow.endRatio);
            }

            canvas.drawLine(this.bottomLine.arrow.startPoint[0], this.bottomLine.arrow.startPoint[1], this.bottomLine.arrow.endPoint[0], this.bottomLine.arrow.endPoint[1], this.bottomLine.arrow.paint);
            if (this.flipped)
                    canvas.restore();
    }

    /**
     * Links one segment's start and end paths to the drawable whose progress, gap, buffers and
     * paint it draws with.
     */
    static class BridgingLine {
        DrawerArrowDrawable arrow;
        JoinedPath startPath;
        JoinedPath endPath;
    }

    /**
     * Two measured path pieces with their cached lengths. The lengths turn progress into distances
     * for getPosTan.
     */
    static class JoinedPath {
        PathMeasure firstMeasure;
        PathMeasure secondMeasure;
        float firstLength;
        float secondLength;
    }
}
