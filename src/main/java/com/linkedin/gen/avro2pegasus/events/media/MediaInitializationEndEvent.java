/*
 * Holds one immutable tracking event for the end of a media initialization: event and request
 * headers, an optional mobile header, a tracking object, a start time, a duration and an optional
 * media header. Instances come from the nested Builder, whose build() checks the five required
 * fields, or from readRecord, which walks the set fields through a DataProcessor and, when that
 * processor returns templates, makes a new instance from the results. Each value field has a
 * matching has flag. The flags decide which fields are visited and which required checks pass,
 * while equals and hashCode look only at the values.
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
 * Tracking event recording the end of media initialization.
 */
public class MediaInitializationEndEvent implements RecordTemplate
{
	public static final MediaInitializationEndEventBuilder builder = MediaInitializationEndEventBuilder.INSTANCE;
	@NonNull
	public final EventHeader header;
	@NonNull
	public final UserRequestHeader requestHeader;
	@Nullable
	public final MobileHeader mobileHeader;
	@NonNull
	public final TrackingObject mediaTrackingObject;
	public final long initializationStartTime;
	public final long duration;
	@Nullable
	public final MediaHeader mediaHeader;
	/**
	 * Each has flag records whether its field was supplied. For the two longs the flag is the only
	 * way to tell an unset value from a real 0, since both hold 0L.
	 */
	public final boolean hasHeader;
	public final boolean hasRequestHeader;
	public final boolean hasMobileHeader;
	public final boolean hasMediaTrackingObject;
	public final boolean hasInitializationStartTime;
	public final boolean hasDuration;
	public final boolean hasMediaHeader;
	/**
	 * Stores the computed hash. The starting -1, like any value not above zero, makes hashCode()
	 * compute it again.
	 */
	private volatile int cachedHashCode = -1;
	private final String cachedString;

	/**
	 * Stores values and flags exactly as given. The required-field checks run in Builder.build() and
	 * readRecord, not here.
	 */
	MediaInitializationEndEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader, @Nullable MobileHeader MobileHeader, @NonNull TrackingObject mediaTrackingObject, long initializationStartTime, long duration, @Nullable MediaHeader MediaHeader, boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasMediaTrackingObject, boolean hasInitializationStartTime, boolean hasDuration, boolean hasMediaHeader)
	{
		this.header = header;
		this.requestHeader = requestHeader;
		this.mobileHeader = MobileHeader;
		this.mediaTrackingObject = mediaTrackingObject;
		this.initializationStartTime = initializationStartTime;
		this.duration = duration;
		this.mediaHeader = MediaHeader;
		this.hasHeader = hasHeader;
		this.hasRequestHeader = hasRequestHeader;
		this.hasMobileHeader = hasMobileHeader;
		this.hasMediaTrackingObject = hasMediaTrackingObject;
		this.hasInitializationStartTime = hasInitializationStartTime;
		this.hasDuration = hasDuration;
		this.hasMediaHeader = hasMediaHeader;
		this.cachedString = null;
	}

	/**
	 * Hands the whole job to readRecord, so the result is null whenever the processor does not
	 * return processed templates.
	 */
	@Override
	@Nullable
	public DataTemplate accept(@NonNull DataProcessor __dataProcessor) throws DataProcessorException
	{
		return readRecord(__dataProcessor);
	}

	/**
	 * Visits only fields whose has flag is true, announcing each by name and fixed position 0 to 6
	 * before its value, then closes the record. An unset field is not announced at all: with
	 * mobileHeader and mediaHeader absent the processor sees positions 0, 1, 3, 4 and 5.
	 */
	@Nullable
	private MediaInitializationEndEvent readRecord(@NonNull DataProcessor dataProcessor) throws DataProcessorException
	{
		dataProcessor.startRecord();
		EventHeader header;
		boolean __hasHeader = false;
		if (hasHeader) {
			dataProcessor.startRecordField("header", 0);
			// With a transitive processor the nested template is walked by its own method;
			// otherwise the processor takes it as one value. Either way a null result leaves the
			// local flag false.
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
		// The long is passed to processLong unchanged. An unset one becomes 0L and is never sent
		// to the processor.
		long initializationStartTime;
		if (hasInitializationStartTime) {
			dataProcessor.startRecordField("initializationStartTime", 4);
			initializationStartTime = this.initializationStartTime;
			dataProcessor.processLong(initializationStartTime);
		} else {
			initializationStartTime = 0L;
		}
		long duration;
		if (hasDuration) {
			dataProcessor.startRecordField("duration", 5);
			duration = this.duration;
			dataProcessor.processLong(duration);
		} else {
			duration = 0L;
		}
		MediaHeader mediaHeader;
		boolean __hasMediaHeader = false;
		if (hasMediaHeader) {
			dataProcessor.startRecordField("mediaHeader", 6);
			if (dataProcessor.shouldAcceptTransitively()) {
				mediaHeader = this.mediaHeader.writeTo(dataProcessor);
			} else {
				mediaHeader = dataProcessor.processDataTemplate(this.mediaHeader);
			}
			__hasMediaHeader = (mediaHeader != null);
		} else {
			mediaHeader = null;
		}
		dataProcessor.endRecord();
		// A processor that only reads gets null back after the walk, and no required-field check
		// runs.
		boolean shouldReturn = dataProcessor.returnsProcessedTemplate();
		MediaInitializationEndEvent entityValid = null;
		if (shouldReturn) {
			// The checks read this instance's own flags in the order header, requestHeader,
			// mediaTrackingObject, initializationStartTime, duration, so with several fields
			// missing the first in that order is reported. The catch rethrows a BuilderException
			// as the DataProcessorException this method declares.
			try {
				if (!hasHeader) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "header");
				}
				if (!hasRequestHeader) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "requestHeader");
				}
				if (!hasMediaTrackingObject) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "mediaTrackingObject");
				}
				if (!hasInitializationStartTime) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "initializationStartTime");
				}
				if (!hasDuration) {
					throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "duration");
				}
			} catch (BuilderException be) {
				throw new DataProcessorException(be);
			}
			// Nested fields take flags from the processed results. The two longs keep this
			// instance's flags, because their values are copied rather than processed.
			entityValid = new MediaInitializationEndEvent(header, UserRequestHeader, MobileHeader, mediaTrackingObject, initializationStartTime, duration, mediaHeader, __hasHeader, __hasRequestHeader, __hasMobileHeader, __hasMediaTrackingObject, hasInitializationStartTime, hasDuration, __hasMediaHeader);
		}
		return entityValid;
	}

	/**
	 * Compares the seven values in declaration order and stops at the first mismatch. The has
	 * flags are not compared, so an unset duration and a duration set to 0 compare equal. Only an
	 * object of exactly this class can match.
	 */
	@Override
	public boolean equals(@Nullable Object _other)
	{
		boolean returnStatus = false;
		if (this != _other) {
			if (_other != null && this.getClass() == _other.getClass()) {
				MediaInitializationEndEvent temp = (MediaInitializationEndEvent) _other;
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
									returnStatus = (this.duration == temp.duration);
									if (returnStatus) {
										returnStatus = (this.mediaHeader == null? temp.mediaHeader == null : this.mediaHeader.equals(temp.mediaHeader));
									}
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
	 * Seeds with the header's hash plus 527, then for each later field multiplies by 31 and adds
	 * that field's hash, with null counting as 0. With a header hash of 0 and a requestHeader hash
	 * of 5, the first two steps give 527 and then 31 * 527 + 5 = 16342.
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
			// Folds the long into an int by XOR of its high and low halves: 4294967298, which is
			// 2^32 + 2, gives 1 ^ 2 = 3.
			hashCode = (31 * hashCode + ((int)(this.initializationStartTime ^ (this.initializationStartTime >>> 32))));
			hashCode = (31 * hashCode + ((int)(this.duration ^ (this.duration >>> 32))));
			hashCode = (31 * hashCode + (this.mediaHeader == null? 0 : this.mediaHeader.hashCode()));
			// A result of zero or below is stored but fails the > 0 test above, so it is computed
			// again on each call.
			this.cachedHashCode = hashCode;
		}
		return hashCode;
	}

	/**
	 * Mutable collector for one event. The three headers go through setters that keep value and
	 * flag in step; the other fields and their flags are public and are assigned directly.
	 */
	public static class Builder
			implements TrackingEventBuilder, RecordTemplateBuilder<MediaInitializationEndEvent>
	{
		private EventHeader header = null;
		private UserRequestHeader requestHeader = null;
		private MobileHeader mobileHeader = null;
		/**
		 * Assigning one of these public fields does not set its has flag. Set the flag as well, or
		 * build() throws for a required field and readRecord skips an optional one.
		 */
		public TrackingObject mediaTrackingObject = null;
		public long initializationStartTime = 0L;
		public long duration = 0L;
		public MediaHeader mediaHeader = null;
		private boolean hasHeader = false;
		private boolean hasRequestHeader = false;
		private boolean hasMobileHeader = false;
		public boolean hasMediaTrackingObject = false;
		public boolean hasInitializationStartTime = false;
		public boolean hasDuration = false;
		public boolean hasMediaHeader = false;

		@Override
		@NonNull
		public final TrackingEventBuilder setHeader(EventHeader value)
		{
			// Passing null clears both the value and its flag, so a header can be unset again
			// before build().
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
		 * Follows the same null rule as setHeader: null unsets requestHeader and its flag, and
		 * build() then throws for it.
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
		 * mobileHeader is optional, so passing null only leaves it out of the built event and out
		 * of readRecord's walk.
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
		 * Flavor is fixed to RECORD, so the checks always run, in the same order as readRecord's.
		 * mobileHeader and mediaHeader are not checked and may be absent.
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
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "header");
					}
					if (!hasRequestHeader) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "requestHeader");
					}
					if (!hasMediaTrackingObject) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "mediaTrackingObject");
					}
					if (!hasInitializationStartTime) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "initializationStartTime");
					}
					if (!hasDuration) {
						throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.media.MediaInitializationEndEvent", "duration");
					}
					break;
				default:
					break;
			}
			// The new instance takes the builder's current references and flags. Reassigning the
			// builder's fields later does not change it, but nested objects are shared with the
			// builder, not copied.
			return new MediaInitializationEndEvent(this.header, this.requestHeader, this.mobileHeader, this.mediaTrackingObject, this.initializationStartTime, this.duration, this.mediaHeader, hasHeader, hasRequestHeader, hasMobileHeader, this.hasMediaTrackingObject, this.hasInitializationStartTime, this.hasDuration, this.hasMediaHeader);
		}
	}
}
