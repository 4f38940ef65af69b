/*
 * Holds one immutable mobile application session event: three headers, the application name, build
 * number, state change type, an optional build type and four optional integer sizes, each paired
 * with a has-flag telling whether it was supplied. The nested Builder gathers values and passes
 * them to the package-private constructor through buildEvent, which first checks that six required
 * fields are present. read walks a DataProcessor over the present fields in a fixed indexed order.
 * If the processor returns templates, read rechecks the required flags and builds a new event from
 * the processed headers. equals and hashCode compare field values only, never the has-flags, and
 * hashCode caches its result in a volatile field.
 */
package com.linkedin.gen.avro2pegasus.events.mobile;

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

public class MobileApplicationSessionEvent implements RecordTemplate
{
	/**
	 * Points at the builder's shared INSTANCE, so every use of BUILDER reaches the same object.
	 */
	public static final MobileApplicationSessionEventBuilder BUILDER = MobileApplicationSessionEventBuilder.INSTANCE;
	
	/**
	 * Memo for hashCode, where -1 means not yet computed. hashCode reuses only a positive value,
	 * so a computed hash of zero or below is recomputed on each call; volatile lets a value
	 * written by one thread be seen by others.
	 */
	private volatile int hashCodeCache = -1;
	
	@NonNull
	public final EventHeader header;
	@NonNull
	public final UserRequestHeader requestHeader;
	@NonNull
	public final MobileHeader mobileHeader;
	@NonNull
	public final String mobileApplicationName;
	@NonNull
	public final String buildNumber;
	@NonNull
	public final ApplicationStateChangeType applicationStateChangeType;
	@Nullable
	public final ApplicationBuildType applicationBuildType;
	
	/**
	 * Primitive ints cannot be null, so whether each was supplied is carried only by its has-flag;
	 * unset ones hold 0 when built through Builder.
	 */
	public final int deviceWidth;
	public final int deviceHeight;
	public final int windowWidth;
	public final int windowHeight;
	
	/**
	 * read uses these flags to decide which fields to emit; equals and hashCode ignore them.
	 */
	public final boolean hasHeader;
	public final boolean hasRequestHeader;
	public final boolean hasMobileHeader;
	public final boolean hasMobileApplicationName;
	public final boolean hasBuildNumber;
	public final boolean hasApplicationStateChangeType;
	public final boolean hasApplicationBuildType;
	
	public final boolean hasDeviceWidth;
	public final boolean hasDeviceHeight;
	public final boolean hasWindowWidth;
	public final boolean hasWindowHeight;
	
	private final String reserved;
	
	/**
	 * Delegates to read, so the result is null whenever the processor does not return processed
	 * templates.
	 */
	@Override
	@Nullable
	public DataTemplate accept(@NonNull DataProcessor processor) throws DataProcessorException
	{
		return read(processor);
	}
	
	/**
	 * Parameter order differs from field order: applicationBuildType follows mobileHeader, and
	 * hasApplicationBuildType follows hasMobileHeader, so callers must match this order. Values
	 * are stored as given, with no checks here.
	 */
	MobileApplicationSessionEvent(@NonNull EventHeader header, @NonNull UserRequestHeader requestHeader,
		@NonNull MobileHeader mobileHeader, @Nullable ApplicationBuildType applicationBuildType,
		@NonNull String mobileApplicationName, @NonNull String buildNumber,
		@NonNull ApplicationStateChangeType applicationStateChangeType,
		int deviceWidth, int deviceHeight, int windowWidth, int windowHeight,
		boolean hasHeader, boolean hasRequestHeader, boolean hasMobileHeader, boolean hasApplicationBuildType,
		boolean hasMobileApplicationName, boolean hasBuildNumber, boolean hasApplicationStateChangeType,
		boolean hasDeviceWidth, boolean hasDeviceHeight, boolean hasWindowWidth, boolean hasWindowHeight)
	{
		this.reserved = null;
		this.header = header;
		this.requestHeader = requestHeader;
		this.mobileHeader = mobileHeader;
		this.applicationBuildType = applicationBuildType;
		this.mobileApplicationName = mobileApplicationName;
		this.buildNumber = buildNumber;
		this.applicationStateChangeType = applicationStateChangeType;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		this.hasHeader = hasHeader;
		this.hasRequestHeader = hasRequestHeader;
		this.hasMobileHeader = hasMobileHeader;
		this.hasApplicationBuildType = hasApplicationBuildType;
		this.hasMobileApplicationName = hasMobileApplicationName;
		this.hasBuildNumber = hasBuildNumber;
		this.hasApplicationStateChangeType = hasApplicationStateChangeType;
		this.hasDeviceWidth = hasDeviceWidth;
		this.hasDeviceHeight = hasDeviceHeight;
		this.hasWindowWidth = hasWindowWidth;
		this.hasWindowHeight = hasWindowHeight;
	}
	
	@Nullable
	private MobileApplicationSessionEvent read(@NonNull DataProcessor processor) throws DataProcessorException
	{
		// startRecord and endRecord bracket every field call, so each field below is emitted
		// inside this one record.
		processor.startRecord();
		
		EventHeader _ROHeader = null;
		boolean _hasHeader = false;
		UserRequestHeader _ROUserRequestHeader = null;
		boolean _hasRequestHeader = false;
		MobileHeader _ROMobileHeader = null;
		boolean _hasMobileHeader = false;
		// Each field is emitted only when its has-flag is set, under its name and a fixed index
		// from 0 to 10 that follows this order.
		if (hasHeader)
		{
			processor.startRecordField("header", 0);
			
			// When the processor accepts transitively, the nested header walks the processor
			// itself; otherwise the processor handles it as a whole template. Either path may
			// yield null, which leaves the copy's has-flag false.
			if (processor.shouldAcceptTransitively())
			{
				_ROHeader = header.process(processor);
			}
			else
			{
				_ROHeader = processor.processDataTemplate(header);
			}
			
			_hasHeader = _ROHeader != null;
		}
		if (hasRequestHeader)
		{
			processor.startRecordField("requestHeader", 1);
			
			if (processor.shouldAcceptTransitively())
			{
				// The request header is walked through its write method, while the other two
				// headers use process.
				_ROUserRequestHeader = requestHeader.write(processor);
			}
			else
			{
				_ROUserRequestHeader = processor.processDataTemplate(requestHeader);
			}
			
			_hasRequestHeader = _ROUserRequestHeader != null;
		}
		if (hasMobileHeader)
		{
			processor.startRecordField("mobileHeader", 2);
			
			if (processor.shouldAcceptTransitively())
			{
				_ROMobileHeader = mobileHeader.process(processor);
			}
			else
			{
				_ROMobileHeader = processor.processDataTemplate(mobileHeader);
			}
			
			_hasMobileHeader = _ROMobileHeader != null;
		}
		// Enums, strings and ints are handed to the processor as values; the rebuilt copy takes
		// this instance's originals, not processor output.
		if (hasApplicationBuildType)
		{
			processor.startRecordField("applicationBuildType", 3);
			
			processor.processEnum(applicationBuildType);
		}
		if (hasMobileApplicationName)
		{
			processor.startRecordField("mobileApplicationName", 4);
			
			processor.processString(mobileApplicationName);
		}
		if (hasBuildNumber)
		{
			processor.startRecordField("buildNumber", 5);
			
			processor.processString(buildNumber);
		}
		if (hasApplicationStateChangeType)
		{
			processor.startRecordField("applicationStateChangeType", 6);
			
			processor.processEnum(applicationStateChangeType);
		}
		if (hasDeviceWidth)
		{
			processor.startRecordField("deviceWidth", 7);
			
			processor.processInt(deviceWidth);
		}
		if (hasDeviceHeight)
		{
			processor.startRecordField("deviceHeight", 8);
			
			processor.processInt(deviceHeight);
		}
		if (hasWindowWidth)
		{
			processor.startRecordField("windowWidth", 9);
			
			processor.processInt(windowWidth);
		}
		if (hasWindowHeight)
		{
			processor.startRecordField("windowHeight", 10);
			
			processor.processInt(windowHeight);
		}
		processor.endRecord();
		
		// A processor that only visits fields ends here with null and skips the required-field
		// checks below.
		if (!processor.returnsProcessedTemplate())
		{
			return null;
		}
		
		// These checks use this instance's has-flags, not the processed ones. Example: hasHeader
		// is true but process returns null, so _hasHeader is false and the copy gets a null header
		// with its flag false.
		try
		{
			if (!hasHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "header");
			if (!hasRequestHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "requestHeader");
			if (!hasMobileHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "mobileHeader");
			if (!hasMobileApplicationName) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "mobileApplicationName");
			if (!hasBuildNumber) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "buildNumber");
			if (!hasApplicationStateChangeType) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "applicationStateChangeType");
		}
		catch (BuilderException e)
		{
			// Wraps the failed check so that read and accept throw only DataProcessorException.
			throw new DataProcessorException(e);
		}
		
		return new MobileApplicationSessionEvent(_ROHeader, _ROUserRequestHeader, _ROMobileHeader,
			applicationBuildType, mobileApplicationName, buildNumber, applicationStateChangeType, deviceWidth,
			deviceHeight, windowWidth, windowHeight, _hasHeader, _hasRequestHeader, _hasMobileHeader, hasApplicationBuildType,
			hasMobileApplicationName, hasBuildNumber, hasApplicationStateChangeType, hasDeviceWidth, hasDeviceHeight, hasWindowWidth, hasWindowHeight);
	}
	
	/**
	 * Compares the nullable fields in declaration order and stops at the first mismatch; two nulls
	 * count as equal. Has-flags are not compared, so an event with deviceWidth set to 0 equals one
	 * where it was never set.
	 */
	@Override
	public boolean equals(@Nullable Object obj)
	{
		boolean result;
		
		if (this == obj)
		{
			result = true;
		}
		else if (obj == null || getClass() != obj.getClass())
		{
			result = false;
		}
		else
		{
			final MobileApplicationSessionEvent other = (MobileApplicationSessionEvent) obj;
			
			if (header != null ? header.equals(other.header) : other.header == null)
			{
				if (requestHeader != null ? requestHeader.equals(other.requestHeader) : other.requestHeader == null)
				{
					if (mobileHeader != null ? mobileHeader.equals(other.mobileHeader) : other.mobileHeader == null)
					{
						if (applicationBuildType != null ? applicationBuildType.equals(other.applicationBuildType) : other.applicationBuildType == null)
						{
							if (mobileApplicationName != null ? mobileApplicationName.equals(other.mobileApplicationName) : other.mobileApplicationName == null)
							{
								if (buildNumber != null ? buildNumber.equals(other.buildNumber) : other.buildNumber == null)
								{
									if (applicationStateChangeType != null ? applicationStateChangeType.equals(other.applicationStateChangeType) : other.applicationStateChangeType == null)
									{
										// The four ints are compared directly, and the last
										// comparison decides the result.
										if (deviceWidth != other.deviceWidth)
											result = false;
										else if (deviceHeight != other.deviceHeight)
											result = false;
										else if (windowWidth != other.windowWidth)
											result = false;
										else
											result = windowHeight == other.windowHeight;
									}
									else
									{
										result = false;
									}
								}
								else
								{
									result = false;
								}
							}
							else
							{
								result = false;
							}
						}
						else
						{
							result = false;
						}
					}
					else
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
			else
			{
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Folds the same fields that equals compares, so equal events get equal hashes.
	 */
	@Override
	public int hashCode()
	{
		int result;
		
		if (hashCodeCache > 0)
		{
			result = hashCodeCache;
		}
		else
		{
			// Uses the 17/31 fold. With a null header the first step gives 31 * 17 + 0 = 527; int
			// overflow wraps silently.
			result = 17;
			result = 31 * result + (header != null ? header.hashCode() : 0);
			result = 31 * result + (requestHeader != null ? requestHeader.hashCode() : 0);
			result = 31 * result + (mobileHeader != null ? mobileHeader.hashCode() : 0);
			result = 31 * result + (applicationBuildType != null ? applicationBuildType.hashCode() : 0);
			result = 31 * result + (mobileApplicationName != null ? mobileApplicationName.hashCode() : 0);
			result = 31 * result + (buildNumber != null ? buildNumber.hashCode() : 0);
			result = 31 * result + (applicationStateChangeType != null ? applicationStateChangeType.hashCode() : 0);
			result = 31 * result + deviceWidth;
			result = 31 * result + deviceHeight;
			result = 31 * result + windowWidth;
			result = 31 * result + windowHeight;
			
			// Threads that race here each compute the same value, so whichever write lands last is
			// correct.
			hashCodeCache = result;
		}
		
		return result;
	}
	
	/**
	 * Mutable and unsynchronized. The three headers are private and set only through the with and
	 * set methods, while the remaining fields are public and callers assign them directly. Callers
	 * must also set the matching has-flag, or buildEvent treats the value as missing.
	 */
	public static class Builder implements TrackingEventBuilder, RecordTemplateBuilder<MobileApplicationSessionEvent>
	{
		private EventHeader header = null;
		private UserRequestHeader requestHeader = null;
		private MobileHeader mobileHeader = null;
		public ApplicationBuildType applicationBuildType = null;
		public String mobileApplicationName = null;
		public String buildNumber = null;
		public ApplicationStateChangeType applicationStateChangeType = null;
		
		public int deviceWidth = 0;
		public int deviceHeight = 0;
		public int windowWidth = 0;
		public int windowHeight = 0;
		
		private boolean hasHeader = false;
		private boolean hasRequestHeader = false;
		private boolean hasMobileHeader = false;
		public boolean hasApplicationBuildType = false;
		public boolean hasMobileApplicationName = false;
		public boolean hasBuildNumber = false;
		public boolean hasApplicationStateChangeType = false;
		public boolean hasDeviceWidth = false;
		public boolean hasDeviceHeight = false;
		public boolean hasWindowWidth = false;
		public boolean hasWindowHeight = false;
		
		/**
		 * These three setters satisfy TrackingEventBuilder by forwarding to the matching with
		 * method and return this same builder.
		 */
		@Override
		@NonNull
		public final TrackingEventBuilder setHeader(EventHeader ROHeader)
		{
			return withHeader(ROHeader);
		}
		
		@Override
		@NonNull
		public final TrackingEventBuilder setRequestHeader(UserRequestHeader ROUserRequestHeader)
		{
			return withRequestHeader(ROUserRequestHeader);
		}
		
		@Override
		@NonNull
		public final TrackingEventBuilder setMobileHeader(MobileHeader ROMobileHeader)
		{
			return withMobileHeader(ROMobileHeader);
		}
		
		/**
		 * Returns the buildEvent result typed as RecordTemplate for the RecordTemplateBuilder
		 * interface.
		 */
		@Override
		@NonNull
		public final RecordTemplate build() throws MissingRecordFieldException
		{
			return buildEvent();
		}
		
		/**
		 * Passing null clears both the value and its flag, so a header given earlier can be unset.
		 */
		@NonNull
		public final Builder withHeader(EventHeader ROHeader)
		{
			if (ROHeader == null)
			{
				hasHeader = false;
				header = null;
			}
			else
			{
				hasHeader = true;
				header = ROHeader;
			}
			
			return this;
		}
		
		@NonNull
		public final Builder withRequestHeader(UserRequestHeader ROUserRequestHeader)
		{
			if (ROUserRequestHeader == null)
			{
				hasRequestHeader = false;
				requestHeader = null;
			}
			else
			{
				hasRequestHeader = true;
				requestHeader = ROUserRequestHeader;
			}
			
			return this;
		}
		
		@NonNull
		public final Builder withMobileHeader(MobileHeader ROMobileHeader)
		{
			if (ROMobileHeader == null)
			{
				hasMobileHeader = false;
				mobileHeader = null;
			}
			else
			{
				hasMobileHeader = true;
				mobileHeader = ROMobileHeader;
			}
			
			return this;
		}
		
		/**
		 * Throws for the first missing required field in the order header, requestHeader,
		 * mobileHeader, mobileApplicationName, buildNumber, applicationStateChangeType;
		 * applicationBuildType and the four ints are optional. Builder state is left unchanged, so
		 * the builder can be reused.
		 */
		@NonNull
		public final MobileApplicationSessionEvent buildEvent() throws MissingRecordFieldException
		{
			// The flavor is fixed to RECORD, so the RECORD branch and its checks always run.
			final RecordTemplate.Flavor flavor = RecordTemplate.Flavor.RECORD;
			
			switch (flavor)
			{
				case RECORD:
					if (!hasHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "header");
					if (!hasRequestHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "requestHeader");
					if (!hasMobileHeader) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "mobileHeader");
					if (!hasMobileApplicationName) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "mobileApplicationName");
					if (!hasBuildNumber) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "buildNumber");
					if (!hasApplicationStateChangeType) throw new MissingRecordFieldException("com.linkedin.gen.avro2pegasus.events.mobile.MobileApplicationSessionEvent", "applicationStateChangeType");
					break;
				default:
					break;
			}
			
			// Header objects are passed by reference, so the event and the builder hold the same
			// instances.
			return new MobileApplicationSessionEvent(header, requestHeader, mobileHeader, applicationBuildType, mobileApplicationName,
				buildNumber, applicationStateChangeType, deviceWidth, deviceHeight, windowWidth, windowHeight,
				hasHeader, hasRequestHeader, hasMobileHeader, hasApplicationBuildType, hasMobileApplicationName, hasBuildNumber,
				hasApplicationStateChangeType, hasDeviceWidth, hasDeviceHeight, hasWindowWidth, hasWindowHeight);
		}
	}
}
