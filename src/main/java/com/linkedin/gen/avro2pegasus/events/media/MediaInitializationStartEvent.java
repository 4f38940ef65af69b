/*
 * Holds one immutable tracking event for the start of a media initialization: event and request
 * headers, an optional mobile header, a tracking object, a start time and an optional media
 * header. The nested Builder collects values and checks the four required fields in build().
 * readRecord walks the set fields through a DataProcessor and, when that processor returns
 * templates, assembles a fresh instance from what it produced. Has flags travel with each value;
 * they control which fields are visited and which checks pass, while equals and hashCode compare
 * values only.
 */
package com.linkedin.gen.avro2pegasus.events.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.linkedin.android.tracking.v2.event.TrackingEventBuilder;
import com.linkedin.data.lite.BuilderException;
import com.linkedin.data.lite.DataProcessor;
import com.linkedin.data.lite.DataProcessorException;
import com.linkedin.data.lite.DataTemplate;
import com.linkedin.data.lite.MissingRecordFieldException;
import com.linkedin.data.lite.RecordTemplate;
import com.linkedin.data.lite.RecordTemplateBuilder;
import com.linkedin.gen.avro2pegasus.events.EventHeader;
import com.linkedin.gen.avro2pegasus.events.MobileHeader;
import com.linkedin.gen.avro2pegasus.events.UserRequestHeader;
import com.linkedin.gen.avro2pegasus.events.common.TrackingObject;

/**
 * Tracking event recording the start of media initialization.
 */
public class MediaInitializationStartEvent implements RecordTemplate
{
	public static final MediaInitializationStartEventBuilder builder = MediaInitializationStartEventBuilder.INSTANCE;
	@NonNull
	public final EventHeader header;
	@NonNull
	public final UserRequestHeader requestHeader;
	@Nullable
	public final MobileHeader mobileHeader;
	@NonNull
	public final TrackingObject mediaTrackingObject;
	public final long initializationStartTime;
	@Nullable
	public final MediaHeader mediaHeader;
	/**
	 * A has flag is true only when its field was supplied. For initializationStartTime it
	 * separates an unset value from an explicit 0, since both are stored as 0L.
	 */
	public final boolean hasHeader;
	public final boolean hasRequestHeader;
	public final boolean hasMobileHeader;
	public final boolean hasMediaTrackingObject;
	public final boolean hasInitializationStartTime;
	public final boolean hasMediaHeader;
	/**
	 * Caches the hash. Any value not above zero, including the initial -1, tells hashCode() to
	 * compute it again.
	 */
	private volatile int cachedHashCode = -1;
	private final String cachedString;

	/**
	 * Stores values and flags as given, with no checks. Required fields are enforced by
	 * Builder.build() and readRecord.
	 */
	MediaInitializationStartEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader, @Nullable MobileHeader mobileHeader, @NonNull TrackingObject mediaTrackingObject, long initializationStartTime, @Nullable MediaHeader mediaHeader, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasMediaTrackingObject, boolean hasInitializationStartTime, boolean hasMediaHeader)
	{
		this.header = header;
		this.requestHeader = requestHeader;
		this.mobileHeader = mobileHeader;
		this.mediaTrackingObject = mediaTrackingObject;
		this.initializationStartTime = initializationStartTime;
		this.mediaHeader = mediaHeader;
		this.hasHeader = hasHeader;
		this.hasRequestHeader = hasRequestHeader;
		this.hasMobileHeader = hasMobileHeader;
		this.hasMediaTrackingObject = hasMediaTrackingObject;
		this.hasInitializationStartTime = hasInitializationStartTime;
		this.hasMediaHeader = hasMediaHeader;
		this.cachedString = null;
	}

	/**
	 * Passes straight to readRecord; no other traversal exists for this record.
	 */
	@Override
	@Nullable
	public DataTemplate accept(@NonNull DataProcessor __dataProcessor) throws DataProcessorException
	{
		return readRecord(__dataProcessor);
	}

	/**
	 * Visits set fields in declaration order with positions 0 to 5, so mediaHeader is at 5 here.
	 * Returns null when dataProcessor.returnsProcessedTemplate() is false.
	 */
	@Nullable
	private MediaInitializationStartEvent readRecord(@NonNull DataProcessor dataProcessor)
			throws DataProcessorException
	{
		dataProcessor.startRecord();
		EventHeader header;
		boolean __hasHeader = false;
		if (hasHeader) {
			dataProcessor.startRecordField("header", 0);
			// A transitive processor has the nested template walk itself with its own method.
			// Otherwise the processor handles it whole. A null result keeps the local flag false,
			// so the field counts as absent in any rebuilt instance.
			if (dataProcessor.shouldAcceptTransitively()) {
				header = this.header.process(dataProcessor);
			} else {
				header = dataProcessor.processDataTemplate(this.header);
			}
			__hasHeader = (header != null);
		} else {
			header = null;
		}
		UserRequestHeader UserRequestHeader;
		boolean __hasRequestHeader = false;
		if (hasRequestHeader) {
			dataProcessor.startRecordField("requestHeader", 1);
			if (dataProcessor.shouldAcceptTransitively()) {
				UserRequestHeader = this.requestHeader.write(dataProcessor);
			} else {
				UserRequestHeader = dataProcessor.processDataTemplate(this.requestHeader);
			}
			__hasRequestHeader = (UserRequestHeader != null);
		} else {
			UserRequestHeader = null;
		}
		MobileHeader MobileHeader;
		boolean __hasMobileHeader = false;
		if (hasMobileHeader) {
			dataProcessor.startRecordField("mobileHeader", 2);
			if (dataProcessor.shouldAcceptTransitively()) {
				MobileHeader = this.mobileHeader.process(dataProcessor);
			} else {
				MobileHeader = dataProcessor.processDataTemplate(this.mobileHeader);
			}
			__hasMobileHeader = (MobileHeader != null);
		} else {
			MobileHeader = null;
		}
		TrackingObject mediaTrackingObject;
		boolean __hasMediaTrackingObject = false;
		if (hasMediaTrackingObject) {
			dataProcessor.startRecordField("mediaTrackingObject", 3);
			if (dataProcessor.shouldAcceptTransitively()) {
				mediaTrackingObject = this.mediaTrackingObject.process(dataProcessor);
			} else {
				mediaTrackingObject = dataProcessor.processDataTemplate(this.mediaTrackingObject);
			}
			__hasMediaTrackingObject = (mediaTrackingObject != null);
		} else {
			mediaTrackingObject = null;
		}
		// The start time goes to processLong as is. When unset it stays 0L and is not announced to
		// the processor.
		long initializationStartTime;
		if (hasInitializationStartTime) {
			dataProcessor.startRecordField("initializationStartTime", 4);
			initializationStartTime = this.initializationStartTime;
			dataProcessor.processLong(initializationStartTime);
		} else {
			initializationStartTime = 0L;
		}
		MediaHeader mediaHeader;
		boolean __hasMediaHeader = false;
		if (hasMediaHeader) {
			dataProcessor.startRecordField("mediaHeader", 5);
			if (dataProcessor.shouldAcceptTransitively()) {
				mediaHeader = this.mediaHeader.writeTo(dataProcessor);
			} else {
				mediaHeader = dataProcessor.processDataTemplate(this.mediaHeader);
			}
			__hasMediaHeader = (mediaHeader != null);
		} else {
			mediaHeader = null;
		}
		// The record is closed before any rebuild, so the processor has seen the whole record even
		// if a required check then throws.
		dataProcessor.endRecord();
		boolean shouldReturn = dataProcessor.returnsProcessedTemplate();
		MediaInitializationStartEvent entityValid = null;
		if (shouldReturn) {
			// Checks run against this instance's flags in the order header, requestHeader,
			// mediaTrackingObject, initializationStartTime, and the first failure is reported. A
			// BuilderException is rethrown as a DataProcessorException to match this method's
			// throws clause.
			try {
				if (!hasHeader) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "header");
				}
				if (!hasRequestHeader) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "requestHeader");
				}
				if (!hasMediaTrackingObject) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "mediaTrackingObject");
				}
				if (!hasInitializationStartTime) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "initializationStartTime");
				}
			} catch (BuilderException be) {
				throw new DataProcessorException(be);
			}
			// Nested fields get flags from whether processing returned a value.
			// initializationStartTime keeps the original flag, since it is copied, not processed.
			entityValid = new MediaInitializationStartEvent(header, UserRequestHeader, MobileHeader, mediaTrackingObject, initializationStartTime, mediaHeader, __hasHeader, __hasRequestHeader, __hasMobileHeader, __hasMediaTrackingObject, hasInitializationStartTime, __hasMediaHeader);
		}
		return entityValid;
	}

	/**
	 * Walks the six values in declaration order and stops at the first mismatch, testing nested
	 * fields with null-aware equals. Has flags are ignored, so an unset start time equals one set
	 * to 0. A subclass instance never matches.
	 */
	@Override
	public boolean equals(@Nullable Object _other)
	{
		boolean returnStatus = false;
		if (this != _other) {
			if (_other != null && this.getClass() == _other.getClass()) {
				MediaInitializationStartEvent temp = (MediaInitializationStartEvent) _other;
				returnStatus = (this.header == null? temp.header == null : this.header.equals(temp.header));
				if (returnStatus) {
					returnStatus = (this.requestHeader == null? temp.requestHeader == null : this.requestHeader.equals(temp.requestHeader));
					if (returnStatus) {
						returnStatus = (this.mobileHeader == null? temp.mobileHeader == null : this.mobileHeader.equals(temp.mobileHeader));
						if (returnStatus) {
							returnStatus = (this.mediaTrackingObject == null? temp.mediaTrackingObject == null : this.mediaTrackingObject.equals(temp.mediaTrackingObject));
							if (returnStatus) {
								returnStatus = (this.initializationStartTime == temp.initializationStartTime);
								if (returnStatus) {
									returnStatus = (this.mediaHeader == null? temp.mediaHeader == null : this.mediaHeader.equals(temp.mediaHeader));
								}
							}
						}
					}
				}
			}
		} else {
			returnStatus = true;
		}
		return returnStatus;
	}

	/**
	 * Starts from the header's hash plus 527, then for each following field multiplies by 31 and
	 * adds its hash, with null as 0. For example, a header hash of 2 and a null requestHeader give
	 * 529 and then 31 * 529 = 16399.
	 */
	@Override
	public int hashCode()
	{
		int cachedHashCode = this.cachedHashCode;
		int hashCode;
		if (cachedHashCode > 0) {
			hashCode = cachedHashCode;
		} else {
			hashCode = (this.header == null? 0 : this.header.hashCode());
			hashCode += 527;
			hashCode = (31 * hashCode + (this.requestHeader == null? 0 : this.requestHeader.hashCode()));
			hashCode = (31 * hashCode + (this.mobileHeader == null? 0 : this.mobileHeader.hashCode()));
			hashCode = (31 * hashCode + (this.mediaTrackingObject == null? 0 : this.mediaTrackingObject.hashCode()));
			// XOR of the long's high and low halves, cast to int. -1L has both halves all ones, so
			// it folds to 0.
			hashCode = (31 * hashCode + ((int)(this.initializationStartTime ^ (this.initializationStartTime >>> 32))));
			hashCode = (31 * hashCode + (this.mediaHeader == null? 0 : this.mediaHeader.hashCode()));
			// A hash of zero or below is stored but never passes the > 0 test, so it is recomputed
			// on each call.
			this.cachedHashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Collects values for one event before build(). Headers are set through setters that update
	 * the matching flag; the remaining fields and flags are public and are assigned directly by
	 * the caller.
	 */
	public static class Builder
			implements TrackingEventBuilder, RecordTemplateBuilder<MediaInitializationStartEvent>
	{
		private EventHeader header = null;
		private UserRequestHeader requestHeader = null;
		private MobileHeader mobileHeader = null;
		/**
		 * Setting these public fields leaves their has flags false until the caller sets them too.
		 * Otherwise build() rejects a missing required field and readRecord skips mediaHeader.
		 */
		public TrackingObject mediaTrackingObject = null;
		public long initializationStartTime = 0L;
		public MediaHeader mediaHeader = null;
		private boolean hasHeader = false;
		private boolean hasRequestHeader = false;
		private boolean hasMobileHeader = false;
		public boolean hasMediaTrackingObject = false;
		public boolean hasInitializationStartTime = false;
		public boolean hasMediaHeader = false;

		/**
		 * A non-null header sets the flag. Null clears both value and flag, and build() then
		 * throws for header.
		 */
		@Override
		@NonNull
		public final TrackingEventBuilder setHeader(EventHeader value)
		{
			if (value == null) {
				hasHeader = false;
				this.header = null;
			} else {
				hasHeader = true;
				this.header = value;
			}
			return this;
		}

		/**
		 * Null unsets requestHeader and its flag, which build() then rejects.
		 */
		@Override
		@NonNull
		public final TrackingEventBuilder setRequestHeader(UserRequestHeader value)
		{
			if (value == null) {
				hasRequestHeader = false;
				this.requestHeader = null;
			} else {
				hasRequestHeader = true;
				this.requestHeader = value;
			}
			return this;
		}

		/**
		 * mobileHeader is optional. Clearing it with null just drops it from the built event and
		 * from readRecord's walk.
		 */
		@Override
		@NonNull
		public final TrackingEventBuilder setMobileHeader(MobileHeader value)
		{
			if (value == null) {
				hasMobileHeader = false;
				this.mobileHeader = null;
			} else {
				hasMobileHeader = true;
				this.mobileHeader = value;
			}
			return this;
		}

		/**
		 * Flavor is always RECORD here, so the four required checks always run, in readRecord's
		 * order. mobileHeader and mediaHeader may stay unset.
		 */
		@Override
		@NonNull
		public final RecordTemplate build()
				throws MissingRecordFieldException
		{
			Flavor flavor = Flavor.RECORD;
			switch (flavor) {
				case RECORD:
					if (!hasHeader) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "header");
					}
					if (!hasRequestHeader) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "requestHeader");
					}
					if (!hasMediaTrackingObject) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "mediaTrackingObject");
					}
					if (!hasInitializationStartTime) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationStartEvent", "initializationStartTime");
					}
					break;
				default:
					break;
			}
			// Passes the builder's current references and flags into the new instance. Nested
			// objects are shared with the builder, not copied.
			return new MediaInitializationStartEvent(this.header, this.requestHeader, this.mobileHeader, this.mediaTrackingObject, this.initializationStartTime, this.mediaHeader, hasHeader, hasRequestHeader, hasMobileHeader, this.hasMediaTrackingObject, this.hasInitializationStartTime, this.hasMediaHeader);
		}
	}
}
