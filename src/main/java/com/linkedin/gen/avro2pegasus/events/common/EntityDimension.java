/*
 * Immutable height-and-width record of two ints, each with a has-flag that records whether it was
 * supplied. EntityDimensionBuilder.read creates instances during parsing. process streams the set
 * fields into a DataProcessor and, when a result is wanted, returns a copy only if both fields are
 * present. Equality and the cached hash use only the two numbers.
 */
package com.linkedin.gen.avro2pegasus.events.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;

public class EntityDimension
    implements RecordTemplate
{

    public final static EntityDimensionBuilder BUILDER = EntityDimensionBuilder.INSTANCE;
    @Nullable
    private final String reserved;
    public final int height;
    public final int width;
    public final boolean hasHeight;
    public final boolean hasWidth;
    /**
     * -1 means not yet computed; hashCode stores its result here and reuses it only when the
     * result is 1 or more.
     */
    private volatile int cachedHashCode = -1;

    /**
     * Package-private; code in this package, such as EntityDimensionBuilder.read, creates
     * instances.
     */
    EntityDimension(int height, int width, boolean hasHeight, boolean hasWidth) {
        this.height = height;
        this.width = width;
        this.hasHeight = hasHeight;
        this.hasWidth = hasWidth;
        this.reserved = null;
    }

    /**
     * Writes height, then width, as ints at indexes 0 and 1, skipping any field whose flag is
     * false, so an unset field is left out of the output instead of being written as 0.
     */
    @Nullable
    public final EntityDimension process(@NonNull DataProcessor dataProcessor)
        throws DataProcessorException
    {
        dataProcessor.startRecord();
        if (hasHeight) {
            dataProcessor.startRecordField("height", 0);
            dataProcessor.processInt(this.height);
        }
        if (hasWidth) {
            dataProcessor.startRecordField("width", 1);
            dataProcessor.processInt(this.width);
        }
        dataProcessor.endRecord();
        EntityDimension _resultType = null;
        // Both fields are required for a returned copy; a missing one surfaces as
        // DataProcessorException through the catch.
        if (dataProcessor.returnsProcessedTemplate()) {
            try {
                if (!hasHeight) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.EntityDimension", "height");
                }
                if (!hasWidth) {
                    throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.common.EntityDimension", "width");
                }
            } catch (BuilderException e) {
                throw new DataProcessorException(e);
            }
            _resultType = new EntityDimension(height, width, hasHeight, hasWidth);
        }
        return _resultType;
    }

    @Nullable
    @Override
    public DataTemplate accept(@NonNull DataProcessor dataProcessor)
        throws DataProcessorException
    {
        return process(dataProcessor);
    }

    @Override
    public boolean equals(@Nullable
        Object other)
    {
        if (this == other) {
            return true;
        }
        if ((other == null)||(getClass()!= other.getClass())) {
            return false;
        }
        EntityDimension otherType = ((EntityDimension) other);
        // Flags are not compared. A dimension read with no height (height 0, hasHeight false)
        // equals one whose height is explicitly 0.
        return ((this.height == otherType.height)&&(this.width == otherType.width));
    }

    @Override
    public int hashCode() {
        int _result = 1;
        if (1 > this.cachedHashCode) {
            // Example: height 2 and width 3 give 527 + 2 = 529, then 31 * 529 + 3 = 16402.
            // Negative sizes can make the result 0 or less, and then it is recomputed on every
            // call.
            _result = (527 + this.height);
            _result = ((31 *_result)+ this.width);
            this.cachedHashCode = _result;
        } else {
            _result = this.cachedHashCode;
        }
        return _result;
    }

    public static class Builder
        implements RecordTemplateBuilder<EntityDimension>
    {

        private int height = 0;
        private int width = 0;
        private boolean hasHeight = false;
        private boolean hasWidth = false;

    }

}
